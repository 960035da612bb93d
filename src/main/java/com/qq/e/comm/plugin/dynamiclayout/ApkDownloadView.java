/*
 * Drives a rounded progress button for an app download or install and reports its state as JSON
 * through sendMessage. The ad arrives through applyAttribute as pendingAd and is bound at most
 * once, in onPrepared. Binding reads the current status from ApkDownloadManager, reports it, and
 * registers the node as a listener. Later status callbacks are reposted through ThreadUtil.post
 * into updateProgress, which picks a label from the ad's settings, clamps the progress and writes
 * fields under per-node keys. The Container forwards its visibility changes back to the node.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AppConfig;
import com.qq.e.comm.plugin.widget.RoundProgressView;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.resolver.ValueResolver;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;
import com.qq.e.dl.value.DataValueParser;

import org.json.JSONObject;

class ApkDownloadView extends BaseViewNode<ApkDownloadView.Container> implements ApkStatusListener {

    static class Container extends RoundProgressView implements HostedView<ApkDownloadView> {

        /**
         * Null until bindHost runs; visibility changes before that are ignored.
         */
        private ApkDownloadView adView;

        public Container(Context context) {
            super(context);
            this.setRounded(true);
        }

        @Override
        public void bindHost(ApkDownloadView viewNode) {
            this.adView = viewNode;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (adView != null) {
                adView.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

    static class Factory implements ViewNode.ViewBuilder {

        @Override
        public ViewNode build(DlContext dlContext) {
            return new ApkDownloadView(dlContext);
        }
    }

    private ApkDownloadView(DlContext dlContext) {
        super(dlContext);
    }

    /**
     * Set by attribute id 6; when true, labels for codes 4 and 128 get the clamped progress number
     * appended.
     */
    private boolean showProgress = false;
    /**
     * Every label in updateProgress is read from this object, and updateProgress is only reached
     * after bindAd has set it, either directly or through the listener that bindAd adds
     * afterwards.
     */
    private AppConfig buttonLabels;
    private AdInfo2 pendingAd;
    private String packageName;
    private JSONObject reportData;
    private JSONObject reportRoot;
    /**
     * Keeps onPrepared from binding twice, so the listener is added at most once per node.
     */
    private boolean adBound = false;
    /**
     * downloadFlag and installFlag each hold 0 or 1. changeDownloadState and changeInstallState
     * flip them and report whether a flip happened, so their report fields are written only on a
     * change.
     */
    private int downloadFlag = 0;
    private int installFlag = 0;

    /**
     * The five report keys; attribute id 7 replaces all of them with forms that end in the given
     * value.
     */
    private String keyStatus = decrypt_string.decrypt(new int[]{344,60,43,12,32,44});
    private String keyProgress = decrypt_string.decrypt(new int[]{1849,93,105,75,86});
    private String keyCount = decrypt_string.decrypt(new int[]{8874,206,217,254,210,222,252,195,217});
    private String keyCountDown = decrypt_string.decrypt(new int[]{36724,26,27,6,32,12,0,34,29,7});
    private String keyExtra = decrypt_string.decrypt(new int[]{2364,82,83,82,89,120,80,106,85,79});

    private void bindAd(AdInfo2 adInfo2) {
        // Returns without binding when the template flag is off, the detail is missing, or its
        // name is empty; in those cases no listener is added and nothing is reported.
        if (!adInfo2.shouldUseTemplate() || adInfo2.getExtra() == null) {
            return;
        }
        AdDetail adDetail = adInfo2.getExtra();
        packageName = adDetail.getName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        buttonLabels = adInfo2.getSettings();
        // The callback key is stored with setConfigKey, and codes 0, 16 and 64 read it back as
        // their label.
        buttonLabels.setConfigKey(adInfo2.getCallbackKey());

        ApkDownloadManager apkDownloadManager = ApkDownloadManager.getInstance();
        int status = apkDownloadManager.queryStatus(packageName);
        // Reports the current status once before listening, using the detail's index as the
        // starting progress.
        updateProgress(status, adDetail.getIndex());

        apkDownloadManager.addListener(packageName, this);
    }

    /**
     * The index parameter carries a status code. For example, code 4 with progress 150 becomes 99
     * and code 4 with -5 becomes 0; when showProgress is set, the number is inserted between two
     * fixed strings after the label.
     */
    private void updateProgress(int index, int progress) {

        String status = null;
        // Codes 0, 1, 8, 16 and 64 force progress to 100, codes 4 and 128 clamp it to 0 through
        // 99, and code 32 keeps it as passed. Any other code leaves status null and returns below
        // without reporting.
        switch (index){
            case 0:
                status = buttonLabels.getConfigKey();
                progress = 100;
                break;
            case 4:
            case 128:
                status = buttonLabels.getName();
                if(progress>99){
                    progress = 99;
                }else {
                    progress =Math.max(progress,0);
                }
                if (showProgress) {
                    status += decrypt_string.decrypt(new int[]{59435,11})
                            + progress + decrypt_string.decrypt(new int[]{20390,131});
                }
                break;
            case 8:
                status = buttonLabels.getUrl();
                progress = 100;
                break;
            case 32:
                status = buttonLabels.getVersion();
                break;
            case 1:
                status = buttonLabels.getPackageName();
                progress = 100;
                break;
            case 16:
            case 64:
                status = buttonLabels.getConfigKey();
                progress = 100;
                break;
            default:
                break;
        }
        // An empty label, including one missing from the settings, means nothing is reported.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // Nothing is sent unless getEnvironment returns non-null. Both JSON objects are created on
        // first use and reused by later calls.
        if (getEnvironment() != null) {
            if (reportRoot == null) {
                reportRoot = new JSONObject();
            }
            if (reportData == null) {
                reportData = new JSONObject();
            }
            try {
                // Codes 0, 16 and 64 move downloadFlag to 0 and write 0 under keyCountDown and 2
                // under keyCount; any other code moves it to 1 and writes 2 and 0. Because the
                // flag starts at 0, a first call with code 0 writes neither field.
                if (changeDownloadState(index)) {
                    if (downloadFlag == 0) {
                        reportData.putOpt(keyCountDown, 0);
                        reportData.putOpt(keyCount, 2);
                    } else if (downloadFlag == 1) {
                        reportData.putOpt(keyCountDown, 2);
                        reportData.putOpt(keyCount, 0);
                    }
                }
                // Code 4 sets installFlag to 1 and writes 2 under keyExtra; a later code other
                // than 4 sets it back to 0 and writes 0. Since reportData is reused, values from
                // earlier changes stay in it until they are overwritten.
                if (changeInstallState(index)) {
                    if (installFlag == 0) {
                        reportData.putOpt(keyExtra, 0);
                    } else if (installFlag == 1) {
                        reportData.putOpt(keyExtra, 2);
                    }
                }
                reportData.putOpt(keyStatus, status);
                reportData.putOpt(keyProgress, progress);
                // reportData is nested under a fixed key, and the same root object is sent on
                // every call.
                reportRoot.putOpt(decrypt_string.decrypt(new int[]{2860,72,64,101,66,74,67}), reportData);
                sendMessage(reportRoot);
            } catch (Exception e) {
                // reporting is best effort
            }
        }
    }

    /**
     * Returns true only when the flag changes; starting from 0, calls with 4, 4 and 8 give true,
     * false, true.
     */
    private boolean changeInstallState(int status) {
        if (status == 4) {
            if (installFlag == 1) {
                return false;
            }
            installFlag = 1;
            return true;
        } else {
            if (installFlag == 0) {
                return false;
            }
            installFlag = 0;
            return true;
        }
    }

    /**
     * Returns true only when the flag changes; starting from 0, calls with 8, 0 and 0 give true,
     * true, false.
     */
    private boolean changeDownloadState(int status) {
        if (status == 0 || status == 16 || status == 64) {
            if (downloadFlag == 0) {
                return false;
            }
            downloadFlag = 0;
            return true;
        } else {
            if (downloadFlag == 1) {
                return false;
            }
            downloadFlag = 1;
            return true;
        }
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        // The ad is only stored by applyAttribute and bound here, and adBound keeps a repeated
        // onPrepared from adding a second listener.
        if (pendingAd != null && !adBound) {
            bindAd(pendingAd);
            adBound = true;
        }
    }

    @Override
    protected boolean applyAttribute(String name, DataValue dataValue) {
        int attributeId;
        switch (name.hashCode()) {
            case -2058910792:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{29916,190,181,178,184,152,189,168,189,143,169,186,186,181,164})) ? 6 : -1;
                break;
            case -1780721904:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{41063,5,6,21,36,8,11,8,21})) ? 1 : -1;
                break;
            case -1169023802:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{11939,194,199,238,204,199,198,207})) ? 7 : -1;
                break;
            case -1001078227:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{4588,156,158,131,139,158,137,159,159})) ? 0 : -1;
                break;
            case 632070269:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{15882,122,120,101,109,120,111,121,121,77,120,107,110,99,111,100,126})) ? 4 : -1;
                break;
            case 939293290:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{56663,53,54,37,21,48,5,54,51,62,34,36})) ? 2 : -1;
                break;
            case 1823658654:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{50155,137,138,153,185,132,158,133,143,174,133,138,137,135,142})) ? 3 : -1;
                break;
            case 1851310235:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{55382,37,62,57,33,6,36,57,49,36,51,37,37,6,51,36,53,51,56,34})) ? 5 : -1;
                break;
            default:
                attributeId = -1;
                break;
        }
        switch (attributeId) {
            case 0:
                syncing.setProgress(dataValue.getIntValue());
                return true;
            case 1:
                bindAnimation(dataValue);
                return true;
            case 2:
                // The radius is an expression evaluated against the container's width and height,
                // then narrowed to float.
                syncing.setCornerRadius((float) dataValue.getExpr().calculate(layoutParams.getContainerWidth(),
                        layoutParams.getContainerHeight()));
                return true;
            case 3:
                syncing.setRounded(dataValue.getIntValue() > 0);
                return true;
            case 4:
                // Parsing is asynchronous, so the shader colors may be set after this method has
                // already returned true.
                DataValueParser.parseColorArrayAsync(dataValue, getDlContext().getEventListener(), new DataValueParser.ArrayCallback() {
                    @Override
                    public void onResult(Object[] value) {
                        syncing.setShaderColors(value);
                    }
                });
                return true;
            case 5:
                showProgress = dataValue.getIntValue() > 0;
                return true;
            case 6:
                // An empty value leaves the current keys unchanged.
                String index = dataValue.toString();
                if (!TextUtils.isEmpty(index)){
                    keyStatus = decrypt_string.decrypt(new int[]{58747,31,8,47,3,15})+index;
                    keyProgress = decrypt_string.decrypt(new int[]{4210,22,34,0,29})+index;
                    keyCount = decrypt_string.decrypt(new int[]{2143,59,44,11,39,43,9,54,44})+index;
                    keyCountDown = decrypt_string.decrypt(new int[]{62175,177,176,173,139,167,171,137,182,172})+index;
                    keyExtra = decrypt_string.decrypt(new int[]{26700,34,35,34,41,8,32,26,37,63})+index;
                }
                return true;
            case 7:
                // The raw value must be an AdInfo2; it is kept until onPrepared binds it.
                pendingAd = (AdInfo2) dataValue.getRawValue();
                return true;
        }
        return super.applyAttribute(name, dataValue);
    }

    @Override
    protected Container createView(DlContext dlContext) {
        Container container = new Container(dlContext.getAppContext());
        // Sets the progress range to 0 through 100.
        container.setMax(100);
        container.setProgressColor(DataValueParser.parseColor(ValueParser.parse(decrypt_string.decrypt(new int[]{5897,42,63,63,79,79,79,79,79,79}))));
        container.setBackgroundColor(DataValueParser.parseColor(ValueParser.parse(decrypt_string.decrypt(new int[]{44192,131,147,147,230,230,230,230,230,230}))));
        return container;
    }

    @Override
    protected void loadBackgroundColor(String value) {
        // This node routes the resolved background value to the progress color;
        // applyBackgroundColor below sets the actual background.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ValueResolver.resolve(getDlContext().getEventListener(), value, new ValueResolver.ValueCallback() {
            @Override
            public void onValue(int color) {
                ApkDownloadView.this.syncing.setProgressColor(color);
            }
        });
    }

    protected void bindAnimation(DataValue dataValue) {
        DataValueParser.parseColorAsync(dataValue, getDlContext().getEventListener(), new DataValueParser.IntCallback() {
            @Override
            public void onResult(int aChar) {
                ApkDownloadView.this.syncing.setProgressColor(aChar);
            }
        });
    }

    @Override
    public void applyBackgroundColor(int color) {
        syncing.setBackgroundColor(color);
    }

    @Override
    public void onStatusChanged(String pkgName, int index, int progress, long date) {
        // packageName is set and non-empty before bindAd adds the listener; callbacks for any
        // other package are ignored.
        if (!packageName.equals(pkgName)) {
            return;
        }
        // The update is posted rather than run inline, so updateProgress and its flag changes run
        // through ThreadUtil instead of on the callback's thread.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                ApkDownloadView.this.updateProgress(index, progress);
            }
        });
    }
}
