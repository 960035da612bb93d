package com.bytedance.sdk.component.adexpress.dynamic;

/** What an ad page tells the rendered template view: a countdown text changed, sound muted or on. */
public interface DynamicViewCallback {

    void onTextChanged(CharSequence text, int start, int lengthBefore, boolean fromUser);

    void setSoundMute(boolean muted);
}
