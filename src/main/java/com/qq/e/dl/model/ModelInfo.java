package com.qq.e.dl.model;

/** A parsed template as the layout engine renders it: its id and its root node. */
public class ModelInfo {
    public final String name;
    public final TemplateInfo template;

    public ModelInfo(String name, TemplateInfo template) {
        this.name = name;
        this.template = template;
    }
}
