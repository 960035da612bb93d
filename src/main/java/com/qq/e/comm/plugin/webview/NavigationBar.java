package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The floating bar over a landing page: its back and forward buttons move through the page's
 * history; the page hides it while scrolling down and shows it while scrolling up.
 */
class NavigationBar extends LinearLayout {
    interface Listener {
        void onBack();

        void onForward();

        void onShow();

        void onDismiss();
    }

    private final HistoryNavigator navigator;
    private Listener listener;

    NavigationBar(Context context, HistoryNavigator navigator) {
        super(context);
        this.navigator = navigator;
        setOrientation(HORIZONTAL);
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationBar.this.navigator.canGoBack()) {
                    NavigationBar.this.navigator.goBack();
                }
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        Button forward = new Button(context);
        forward.setText("Forward");
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationBar.this.navigator.canGoForward()) {
                    NavigationBar.this.navigator.goForward();
                }
                if (listener != null) {
                    listener.onForward();
                }
            }
        });
        addView(back);
        addView(forward);
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
