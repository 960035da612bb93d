package com.zk.adengine.lk_sdkwrapper;

import com.wrapper.ZkViewSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A host's ActionCallBack that keeps what it was told, one line per call. */
class RecordingCallBack implements ZkViewSDK.ActionCallBack {
    final List<String> calls = new ArrayList<>();
    Map lastInfo;

    @Override public void preLoadInfo(Map extras, Map info) { lastInfo = info; calls.add("preLoadInfo " + info); }
    @Override public void onLoadSuccess(Map extras, String extra, int type, Map params) { calls.add("onLoadSuccess"); }
    @Override public void onLoadFailed(Map extras, String message, Map params) { calls.add("onLoadFailed " + message); }
    @Override public void doAdClick(Map extras, String code, ZkViewSDK.Event event, int kind, String value, int type, Map params) { calls.add("doAdClick " + code); }
    @Override public void doAction(Map extras, String code, ZkViewSDK.Event event, String value, int type, Map params) { calls.add("doAction " + code); }
    @Override public void onSceneExpose(Map extras, String scene, String id, int type, Map params) { calls.add("onSceneExpose " + scene); }
    @Override public void doOtherAction(Map extras, String action, ZkViewSDK.Event event, int type, Map params) { calls.add("doOtherAction " + action); }
    @Override public void onVideoStart(Map extras, String id, int type, int pos, Map data) { calls.add("onVideoStart " + id); }
    @Override public void onVideoPause(Map extras, String id, int type, int pos, int duration, Map data) { calls.add("onVideoPause " + id); }
    @Override public void onVideoProgress(Map extras, String id, int type, int pos, int duration, Map data) { calls.add("onVideoProgress " + id); }
    @Override public void onVideoPlayEnd(Map extras, String id, int type, int pos, int duration, Map data) { calls.add("onVideoPlayEnd " + id); }
}
