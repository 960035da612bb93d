package com.vivo.adloadsdk.activity;

import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/**
 * The container for a plugin page with the singleTask launch mode (declared so in the manifest).
 */
public class SingleTaskContainerActivity extends ContainerProxyActivity {
}
