/*
 * Turns paired sensor samples and stored records into angle summaries: a circular mean
 * orientation, fixed-width angle histograms, and per-hour record counts. Angles are in degrees
 * within 0 to 360, and records are read through their JSON fields, with missing values treated as
 * zero.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorStatistics {

    /**
     * Pairs sample i of the acceleration lists with sample i of the magnetic lists, up to the
     * shorter of the two X lists; the Y and Z lists must be at least that long. Each pair goes
     * through getRotationMatrix and getOrientation. The sines and cosines of the three radian
     * angles are then summed, so meanAngle can average them around the circle.
     */
    public static float[] averageOrientation(
            List<Float> accX,
            List<Float> accY,
            List<Float> accZ,
            List<Float> gyroX,
            List<Float> gyroY,
            List<Float> gyroZ) {
        int size = Math.min(accX.size(), gyroX.size());
        float totalX = 0, totalY = 0, totalZ = 0;
        float cosX = 0, cosY = 0, cosZ = 0;
        for (int i = 0; i < size; i++) {
            float[] gravity = new float[] {
                    accX.get(i), accY.get(i), accZ.get(i)
            };
            float[] geomagnetic = new float[] {
                    gyroX.get(i), gyroY.get(i), gyroZ.get(i)
            };
            float[] R = new float[9];
            float[] I = new float[3];
            // A false result leaves R as allocated, all zeros, and getOrientation still runs on
            // it.
            SensorManager.getRotationMatrix(R, null, gravity, geomagnetic);
            SensorManager.getOrientation(R, I);
            totalX += (float) Math.sin(I[0]);
            totalY += (float) Math.sin(I[1]);
            totalZ += (float) Math.sin(I[2]);
            cosX += (float) Math.cos(I[0]);
            cosY += (float) Math.cos(I[1]);
            cosZ += (float) Math.cos(I[2]);
        }
        float avgX = meanAngle(totalX, cosX);
        float avgY = meanAngle(totalY, cosY);
        float avgZ = meanAngle(totalZ, cosZ);
        return new float[] { avgX, avgY, avgZ };
    }

    /**
     * atan2 of the summed sines and cosines gives the mean direction. Adding 360 and taking the
     * remainder maps -90 to 270 and keeps 45 at 45. With no samples both sums are 0, so the result
     * is 0.
     */
    private static float meanAngle(float sumSin, float sumCos) {
        return ((float) Math.toDegrees(Math.atan2(sumSin, sumCos)) + 360) % 360;
    }

    /**
     * Records without a three-element angle array keep 0 in all three positions, so they land in
     * the first bin of each histogram.
     */
    public static int[][] buildHistograms(List<JSONObject> dataList,
                                          long rollInterval,
                                          long normalInterval)
            throws JSONException {
        int size = dataList.size();
        double[] xRoll = new double[size], yPitch = new double[size],
                zYaw = new double[size];
        for (int i = 0; i < size; i++) {
            JSONObject item = dataList.get(i);
            JSONArray arr = item
                    .optJSONArray(decrypt_string.decrypt(new int[] { 53125, 243, 228, 233 }));
            if (arr != null && arr.length() == 3) {
                xRoll[i] = arr.getDouble(0);
                yPitch[i] = arr.getDouble(1);
                zYaw[i] = arr.getDouble(2);
            }
        }
        int[] xRess = histogram(xRoll, rollInterval),
                yRess = histogram(yPitch, normalInterval),
                zRess = histogram(zYaw, normalInterval);
        return new int[][] { xRess, yRess, zRess };
    }

    /**
     * Splits 0 to 360 into 360/interval bins, truncated. Interval 50 gives 7 bins, and the 10
     * leftover degrees join the last bin through the min clamp, so 355 goes to index 6.
     */
    public static int[] histogram(double[] values, long interval) {
        if (interval <= 0 || interval > 360) {
            return new int[] {};
        }
        int intervals = (int) (360 / interval);
        int[] result = new int[intervals];
        for (double value : values) {
            int index = Math.min((int) (value / interval), intervals - 1);
            result[index]++;
        }
        return result;
    }

    /**
     * 统计记录的小时分布
     * 
     * @param records     记录列表
     * @param windowHours 时间窗口大小（小时）
     * @return 每小时的记录数数组
     */
    public static int[] hourlyHistogram(LinkedList<JSONObject> records,
                                        int windowHours) {
        // Unlike the NetworkHelper counts, each record adds one to its slot, so a slot counts
        // records per hour. Example: window 3 with records at epoch hours 100, 101, 101 and 102
        // (last) gives [1, 2, 1].
        int[] result = new int[windowHours];
        if (records.size() < 1) {
            return result;
        }

        // 以最后一条记录所在小时为基准
        JSONObject lastRecord = records.getLast();
        final int currentHour = (int) (lastRecord.optLong(decrypt_string.decrypt(new int[] { 65498, 174 }), 0)
                / 1000 / 60 / 60);
        for (JSONObject record : records) {
            long timestamp = record.optLong(decrypt_string.decrypt(new int[] { 65498, 174 }), 0);

            int hoursDiff = currentHour - (int) (timestamp / 1000 / 60 / 60);
            if (hoursDiff >= 0 && hoursDiff < windowHours) {
                // 索引0表示最新的一个小时，索引windowHours-1表示最旧的一个小时
                result[hoursDiff]++;
            }
        }
        return result;
    }

}
