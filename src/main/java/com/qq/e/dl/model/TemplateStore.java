package com.qq.e.dl.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsed templates by id. load parses a template's text and keeps it; a failed parse keeps
 * nothing and leaves its error code (TemplateParser's) for lastError.
 */
public class TemplateStore {
    private final Map<String, Template> templates = new ConcurrentHashMap<>();
    private volatile int lastError;

    public Template get(String id) {
        return id == null ? null : templates.get(id);
    }

    public Template load(String id, String content) {
        if (id == null) {
            return null;
        }
        TemplateParser parser = new TemplateParser();
        TemplateInfo root = parser.parse(content);
        if (root == null) {
            lastError = parser.errorCode;
            return null;
        }
        Template template = new Template(id, root);
        templates.put(id, template);
        return template;
    }

    public int lastError() {
        return lastError;
    }
}
