package com.bytedance.sdk.component.request;

import com.bytedance.sdk.component.scene.listener.TaskListener;

/**
 * A TaskListener that RequestTask keeps in its primary slot and tells first.
 */
public interface PrimaryListener extends TaskListener {
}
