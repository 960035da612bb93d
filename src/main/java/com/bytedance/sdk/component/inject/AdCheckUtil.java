package com.bytedance.sdk.component.inject;

/**
 * Holds AnnotationInjector's single instance.
 */
abstract class AdCheckUtil {
    static volatile AnnotationInjector instance;
}
