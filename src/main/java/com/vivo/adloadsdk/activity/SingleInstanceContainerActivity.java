package com.vivo.adloadsdk.activity;

import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/**
 * The container for a plugin page with the singleInstance launch mode (declared so in the manifest).
 */
public class SingleInstanceContainerActivity extends ContainerProxyActivity {
}
