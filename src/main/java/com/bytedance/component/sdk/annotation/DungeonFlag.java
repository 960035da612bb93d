package com.bytedance.component.sdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that collects facts for fraud checks; it changes nothing at run time.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface DungeonFlag {
}
