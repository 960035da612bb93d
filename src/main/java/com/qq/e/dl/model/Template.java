package com.qq.e.dl.model;

/** A parsed template kept under its id, as DynamicViewLoader renders it. */
public class Template extends ModelInfo {
    public Template(String name, TemplateInfo template) {
        super(name, template);
    }
}
