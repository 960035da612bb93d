package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.LoaderManager;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Does the ad flows' requests (AdCallbacks) against the ad server, whose address is the system
 * property {@value #URL_PROPERTY} (without the setting a request fails
 * with code -1). An ad load posts the slot as JSON (slot_id, slot_type, payload, and the
 * request_id, or the ad_type with the session's extras under extra) to the address, with the
 * caller's timeout where it gives one; the answer is JSON with "code" (0 is success),
 * "message" and "ads", each ad read by AdParser. A bid check posts card_height and
 * shake_threshold to the address's /validate and reads "valid", "expired_at" and "server_time".
 * A resource's config request posts the resource to the address's /resource and hands the whole
 * answer on. A landing page request posts the click info, ratio, shake_threshold and mode to the
 * address's /landing within the caller's timeout and hands the JSON answer on. The answers come on the network client's thread.
 */
public final class AdRequester implements AdCallbacks {
    public static final String URL_PROPERTY = "adsdk.ad.url";
    private static final AdRequester INSTANCE = new AdRequester();

    /** The ads of the last answer that came back. */
    private static volatile List<AdModel> lastAds = new ArrayList<>();

    private AdRequester() {
    }

    public static AdRequester getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadAd(AdSlot slot, String requestId, int timeoutSeconds, RequestCallback callback) {
        JSONObject body = slotJson(slot);
        try {
            body.put("request_id", requestId);
        } catch (JSONException ignored) {
            // A string always goes in.
        }
        load(body, timeoutSeconds, callback);
    }

    @Override
    public void requestAds(AdSlot slot, SessionState session, int adType, RequestCallback callback) {
        JSONObject body = slotJson(slot);
        try {
            body.put("ad_type", adType);
            body.put("extra", session == null ? null : session.extras);
        } catch (JSONException ignored) {
            // An int and an object always go in.
        }
        load(body, 0, callback);
    }

    private static JSONObject slotJson(AdSlot slot) {
        JSONObject body = new JSONObject();
        try {
            if (slot != null) {
                body.put("slot_id", slot.getSlotId());
                body.put("slot_type", slot.getSlotType());
                body.put("payload", slot.getPayload());
            }
        } catch (JSONException ignored) {
            // Only non-finite numbers fail here, and the body holds none.
        }
        return body;
    }

    private static void load(JSONObject body, int timeoutSeconds, final RequestCallback callback) {
        final AdEventRecord record = new AdEventRecord();
        record.setCreateTime(System.currentTimeMillis());
        post(System.getProperty(URL_PROPERTY), body, timeoutSeconds, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                record.setLoadTime(System.currentTimeMillis() - record.getCreateTime());
                int code = answer.optInt("code", -1);
                if (code != 0) {
                    fail(code, answer.optString("message"));
                    return;
                }
                List<AdModel> ads = new ArrayList<>();
                JSONArray list = answer.optJSONArray("ads");
                for (int i = 0; list != null && i < list.length(); i++) {
                    AdModel ad = AdParser.parse(list.optJSONObject(i));
                    if (ad != null) {
                        ads.add(ad);
                    }
                }
                lastAds = ads;
                if (callback != null) {
                    callback.onSuccess(new AdLoadResponse(ads), record);
                }
            }

            @Override
            public void fail(int code, String message) {
                record.setCode(code);
                record.setMessage(message);
                if (callback != null) {
                    callback.onError(code, message, record);
                }
            }
        });
    }

    @Override
    public void requestValidation(int cardHeight, int shakeThreshold, final ValidateCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("card_height", cardHeight);
            body.put("shake_threshold", shakeThreshold);
        } catch (JSONException ignored) {
            // Ints always go in.
        }
        String url = System.getProperty(URL_PROPERTY);
        post(TextUtils.isEmpty(url) ? null : url + "/validate", body, 0, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (callback != null) {
                    callback.onValidated(answer.optBoolean("valid"), answer.optLong("expired_at"),
                            answer.optLong("server_time"));
                }
            }

            @Override
            public void fail(int code, String message) {
                if (callback != null) {
                    callback.onValidated(false, 0, 0);
                }
            }
        });
    }

    /** Posts the reward check to the ad server's /reward_verify; its answer's data tells whether it is granted. */
    @Override
    public void verifyReward(JSONObject params, final RewardVerifyCallback callback) {
        String url = System.getProperty(URL_PROPERTY);
        post(TextUtils.isEmpty(url) ? null : url + "/reward_verify", params, 0, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (callback != null) {
                    callback.onSuccess(new AdResponse.RewardResult(answer));
                }
            }

            @Override
            public void fail(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public void fetchAd(JSONObject resource, final Callback<AdResponseData> callback) {
        String url = System.getProperty(URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            callback.onError(-1, "no ad server");
            return;
        }
        HttpRequest request = new LoaderManager.Builder().build().newHttpRequest();
        request.setUrl(url + "/resource");
        request.setJsonBody(resource);
        request.execute(new LoadCallback() {
            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                callback.onError(-2, e == null ? null : e.getMessage());
            }

            @Override
            public void onResponse(BaseRequest baseRequest, AdResponseData response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void requestLandingPage(ReportInfo2 clickInfo, float ratio, int shakeThreshold, final Callback<JSONObject> callback, int mode, long timeoutMs) {
        JSONObject body = new JSONObject();
        try {
            body.put("click_info", clickInfo == null ? null : clickInfo.toJson());
            body.put("ratio", (double) ratio);
            body.put("shake_threshold", shakeThreshold);
            body.put("mode", mode);
        } catch (JSONException ignored) {
            // A finite ratio and ints always go in.
        }
        String url = System.getProperty(URL_PROPERTY);
        post(TextUtils.isEmpty(url) ? null : url + "/landing", body, (int) ((timeoutMs + 999) / 1000), new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                callback.onSuccess(answer);
            }

            @Override
            public void fail(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    private static void post(String url, JSONObject body, int timeoutSeconds, final Answer answer) {
        if (TextUtils.isEmpty(url)) {
            answer.fail(-1, "no ad server");
            return;
        }
        LoaderManager.Builder builder = new LoaderManager.Builder();
        if (timeoutSeconds > 0) {
            builder.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS).setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
        }
        HttpRequest request = builder.build().newHttpRequest();
        request.setUrl(url);
        request.setJsonBody(body);
        request.execute(new LoadCallback() {
            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                answer.fail(-2, e == null ? null : e.getMessage());
            }

            @Override
            public void onResponse(BaseRequest baseRequest, AdResponseData response) {
                if (response == null || !response.isSuccess()) {
                    answer.fail(response == null ? -2 : response.getCode(), response == null ? null : response.getMessage());
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(String.valueOf(response.getBody()));
                } catch (JSONException e) {
                    answer.fail(-3, e.getMessage());
                    return;
                }
                answer.onAnswer(json);
            }
        });
    }

    private interface Answer {
        void onAnswer(JSONObject answer);

        void fail(int code, String message);
    }

    @Override
    public Object getAdObject(int index) {
        List<AdModel> ads = lastAds;
        return index >= 0 && index < ads.size() ? ads.get(index) : null;
    }
}
