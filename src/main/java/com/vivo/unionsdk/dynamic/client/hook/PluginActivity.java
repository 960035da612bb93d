package com.vivo.unionsdk.dynamic.client.hook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.ui.BaseWebActivity;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity that hosts the SDK's pages (web pay page, pay dialog, notices). The intent names
 * the page class in the extra "page"; every other string extra becomes the page's parameters.
 */
public class PluginActivity extends Activity {

    public static final String EXTRA_PAGE = "page";

    private BaseWebActivity page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        String pageClass = params.remove(EXTRA_PAGE);
        try {
            page = (BaseWebActivity) Class.forName(pageClass).getConstructor(Activity.class, Map.class)
                    .newInstance(this, params);
        } catch (Exception e) {
            LOG.e("PluginActivity", "no page " + pageClass, e);
            finish();
            return;
        }
        BaseWebActivity.dispatch(page, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            BaseWebActivity.dispatch(page, 1);
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            BaseWebActivity.dispatch(page, 2);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            BaseWebActivity.dispatchPermissions(page, requestCode, permissions, grantResults);
        }
    }
}
