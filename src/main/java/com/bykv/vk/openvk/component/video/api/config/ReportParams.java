/*
 * Holds the measurements of one video report and turns them into a JSONObject. Numeric fields
 * start at Integer.MIN_VALUE as an "unset" marker, and toJson writes a value only when it passes
 * that value's own range check, so unset fields are left out. Callers fill the object through the
 * setters and then call toJson once it is complete.
 */
package com.bykv.vk.openvk.component.video.api.config;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportParams {

    private String name;

    private String url;

    /**
     * The sentinel values are negative, so each check in toJson rejects them; a setter must store
     * a real value before that field is written.
     */
    private long startTime = Integer.MIN_VALUE;

    private int offset = Integer.MIN_VALUE;

    private long endTime = Integer.MIN_VALUE;

    private double speed = Integer.MIN_VALUE;

    private double ratio = Integer.MIN_VALUE;

    private int errorCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(name)) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{}), name);
            }
            if (!TextUtils.isEmpty(url)) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{}), url);
            }
            // Zero counts as unset for startTime, speed and ratio. Offset and endTime accept zero,
            // so an offset of 0 is reported but a startTime of 0 is not.
            if (startTime > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), startTime);
            }
            if (offset >= 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), offset);
            }
            if (endTime >= 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), endTime);
            }
            if (speed > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), speed);
            }
            if (ratio > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), ratio);
            }
            // setErrorCode clamps negatives to 0, so this leaves out both unset and negative
            // codes; for example, setErrorCode(-5) stores 0 and nothing is written.
            if (errorCode > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), errorCode);
            }
            return jsonObject;
        } catch (Exception e) {
            VideoLogger.debug(e.getMessage());
        }
        return null;
    }

    public void setErrorCode(int i) {
        this.errorCode = i >= 0 ? i : 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
