/*
 * Logs the progress of image requests at debug level. Every message is tagged with a per-instance
 * label built from a fixed prefix plus a running instance number. The loader calls onStart and
 * onFinish around each stage: onStart stores the start time, and onFinish logs the time since then
 * plus a running total. Both use describeEvent to turn a stage name into readable text. The first
 * onStart of each instance also logs the image URL, width and height.
 */
package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.component.imageloader.ImageRequestInfo;
import com.bytedance.sdk.component.imageloader.RequestListener;
import com.bytedance.sdk.component.ci.image.ErrorResult;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

public class RequestTimingListener implements RequestListener {
    /**
     * This is set after the first onStart, so the URL and size line is written once per listener
     * instance.
     */
    private boolean logged;
    private String tag;
    /**
     * All instances share this counter, and each constructor increments it, so the first listener
     * gets suffix 1, the second suffix 2, and so on.
     */
    private static int instanceCount;
    /**
     * Sum in milliseconds of every stage duration measured by this instance.
     */
    private long totalElapsed;
    /**
     * Only one start time is kept, so if stages overlap, onFinish measures from whichever onStart
     * ran last.
     */
    private long lastStartTime = 0;

    public RequestTimingListener() {
        instanceCount++;
        this.tag = decrypt_string.decrypt(new int[]{30868,253,249,245,243,241,203,230,241,229,225,241,231,224,203}) + instanceCount;
    }

    @ATSMethod(1)
    @Override
    public void onStart(String stage, ImageRequestInfo requestInfo) {
        if (!logged) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{37707,2,38,42,44,46,7,36,42,47,46,57,24,63,46,59}), decrypt_string.decrypt(new int[]{38600,187,188,169,186,188,232}) + tag
                    + decrypt_string.decrypt(new int[]{34793,201,155,140,152,156,140,154,157,211})
                    + requestInfo.getImageUrl() + decrypt_string.decrypt(new int[]{32959,147,159,200,214,219,203,215,133})
                    + requestInfo.getWidth() + decrypt_string.decrypt(new int[]{48583,235,175,162,174,160,175,179,253})
                    + requestInfo.getHeight());
            logged = true;
        }

        // The stamp is taken after the one-time detail log, so writing that log does not count
        // toward the stage time.
        lastStartTime = System.currentTimeMillis();

        LogUtils.debug(
                decrypt_string.decrypt(new int[]{37707,2,38,42,44,46,7,36,42,47,46,57,24,63,46,59}), tag + decrypt_string.decrypt(new int[]{29949,221,76797,77110,199})
                        + describeEvent(stage, requestInfo)
        );
    }

    @ATSMethod(2)
    @Override
    public void onFinish(String stage, ImageRequestInfo requestInfo) {
        // Example: onStart at 10,000 ms and onFinish at 10,250 ms give elapsed 250. If earlier
        // stages totalled 400, totalElapsed becomes 650, and both numbers go into the message.
        long elapsed = System.currentTimeMillis() - lastStartTime;
        totalElapsed += elapsed;

        String msg = tag + decrypt_string.decrypt(new int[]{59927,55,103620,101704,45}) + describeEvent(stage, requestInfo)
                + decrypt_string.decrypt(new int[]{46943,115,79688,119465,84037}) + elapsed
                + decrypt_string.decrypt(new int[]{59984,112,61,35}) + decrypt_string.decrypt(new int[]{45953,85133,161,119738,79904,85147}) + totalElapsed + decrypt_string.decrypt(new int[]{12899,110,105});

        LogUtils.debug(decrypt_string.decrypt(new int[]{45613,100,64,76,74,72,97,66,76,73,72,95,126,89,72,93}), msg);
    }

    // 将阶段名转换为日志中的描述，未知阶段原样返回
    private String describeEvent(String stage,ImageRequestInfo rinfo){
        // A null stage is returned as null before any comparison, which keeps the equals calls
        // below from running on null.
        if (stage == null) {
            return stage;
        }
        // Stage names are matched exactly and case-sensitively against fixed strings. Each match
        // returns a fixed description, and the first matching branch wins.
        if (stage.equals(decrypt_string.decrypt(new int[]{17688,107,109,123,123,125,107,107}))) {
            return decrypt_string.decrypt(new int[]{60559,102047,114192});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{18824,250,233,255,215,235,233,235,224,237}))) {
            return decrypt_string.decrypt(new int[]{8966,83171,108772,84,71,81,94851,96350,89109,96350});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{59894,159,155,151,145,147,169,130,143,134,147}))) {
            return decrypt_string.decrypt(new int[]{64680,110220,104709,109142,102127,98515,109347,66482});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{11957,209,220,198,222,234,214,212,214,221,208}))) {
            return decrypt_string.decrypt(new int[]{61297,100500,91283,101110,106887,102498,111657});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{30044,56,57,63,51,56,57}))) {
            return decrypt_string.decrypt(new int[]{29609,129610,68520});
        }
        // Error detail is added only when the info is an ImageRequest with a non-null ErrorResult.
        // The text then carries the error code, the error message, and the cause's message, or
        // fixed text when there is no cause. In every other case a fixed description is returned.
        if (stage.equals(decrypt_string.decrypt(new int[]{5183,89,94,86,83,90,91}))) {
            if(rinfo instanceof ImageRequest){
                ImageRequest request = ((ImageRequest) rinfo);
                ErrorResult errRes = request.getErrorResult();
                if(errRes !=null){
                    Throwable th = errRes.getCause();
                    String msg = decrypt_string.decrypt(new int[]{21253,68148,122400,109599,102,106,97,96,63})+errRes.getCode()+decrypt_string.decrypt(new int[]{3758,130,142,195,221,201,148})+errRes.getMessage()+
                            decrypt_string.decrypt(new int[]{11936,140,128,197,216,195,197,208,212,201,207,206,154}) +(th==null? decrypt_string.decrypt(new int[]{37516,226,249,224,224,172,129,134}):th.getMessage());
                    return msg;
                }
            }
            return decrypt_string.decrypt(new int[]{49919,105422,85978});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{65068,79,68,73,79,71,115,72,89,92,64,69,79,77,88,73}))) {
            return decrypt_string.decrypt(new int[]{32865,125089,124804,70060,121196,68502,125987});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{31104,237,229,237,239,242,249,223,227,225,227,232,229}))) {
            return decrypt_string.decrypt(new int[]{49749,107952,84407,23,60,33,56,52,37,103376,104717,113990,104717});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{32849,63,52,37,14,35,52,32,36,52,34,37}))) {
            return decrypt_string.decrypt(new int[]{27864,124719,65690,70537,70148});
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{55708,251,249,242,249,238,253,232,249,195,247,249,229}))) {
            // The only branch besides the error branch whose text depends on the request: it
            // appends rinfo.getLoadSource() to a fixed prefix.
            return decrypt_string.decrypt(new int[]{789,95754,90373,94,80,76,47})+rinfo.getLoadSource();
        }
        if (stage.equals(decrypt_string.decrypt(new int[]{55381,54,52,54,61,48,10,37,58,57,60,54,44}))) {
            return decrypt_string.decrypt(new int[]{31166,73307,127580,67245,74470,66280,68827});
        }
        // Stage names that match no branch are logged exactly as received.
        return stage;

    }
}
