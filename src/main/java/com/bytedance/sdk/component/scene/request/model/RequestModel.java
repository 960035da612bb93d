package com.bytedance.sdk.component.scene.request.model;

/**
 * Base of the models that AnnotationInjector fills from request params.
 */
public class RequestModel {
}
