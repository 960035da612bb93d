/*
 * Holds the process-wide stat channel info, data stats, stat cache and an externally assigned
 * controller. Counted events go through recordStat into the cache for a later flush. reportEvent
 * and reportEventWithParam instead build a record at once with buildRecord and send it only when
 * controller is set.
 */
package com.efs.sdk.base.core.stat;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;

/*
 * 统计类的管理器，收到"统计"数据时进行缓存
 */
public final class StatManager {

    public StatChannelInfo bucket;

    public DataStat dataStat;

    public StatCache cache;

    /**
     * Assigned from outside; while it is null, the report methods send nothing.
     */
    public ControllerCenter controller;

    /**
     * The argument is ignored; this constructor gives InstanceHolder a package-visible route to
     * the private constructor.
     */
    StatManager(byte ignored) {
        this();
    }

    private StatManager() {
        bucket = new StatChannelInfo();
        dataStat = new DataStat();
        cache = new StatCache();
    }

    public final void recordStat(String category, String action, String label) {
        cache.increment(category, action, label);
    }

    public final void reportEvent(int i) {
        ControllerCenter controllerCenter = controller;
        if (controllerCenter != null) {
            controllerCenter.send(buildRecord(decrypt_string.decrypt(
                new int[]{5082, 188, 182, 181, 173, 133, 182, 179, 183, 179, 174}), i));
        }
    }

    public final void reportEventWithParam(int i, String value) {
        ControllerCenter controllerCenter = controller;
        // This passes when either controller is set or the global stat switch is on, yet the
        // record is sent only when controller is non-null.
        if (controllerCenter != null || ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
            StatRecord statRecord = buildRecord(decrypt_string.decrypt(
                new int[]{49736, 46, 36, 39, 63, 23, 36, 33, 37, 33, 60, 23, 60, 49, 56, 45}), i);
            statRecord.put(
                decrypt_string.decrypt(new int[]{36607, 156, 144, 155, 154}), value);
            if (controllerCenter != null) {
                controllerCenter.send(statRecord);
            }
        }
    }

    /**
     * Every record built here carries the bucket's current keyTypes2, with i stored as an Integer
     * under a fixed key.
     */
    public final StatRecord buildRecord(String name, int i) {
        String keyTypes = bucket.keyTypes2;
        StatRecord statRecord = new StatRecord(decrypt_string.decrypt(
            new int[]{45271, 178, 177, 164, 136, 180, 184, 165, 178}), name, keyTypes);
        statRecord.put(decrypt_string.decrypt(
            new int[]{60130, 129, 148, 135, 144}), Integer.valueOf(i));
        return statRecord;
    }

    /**
     * instance is created once, when InstanceHolder is first initialized, and the JVM does that
     * under its own lock, so getInstance needs no synchronization.
     */
    public static final class InstanceHolder {
        private static final StatManager instance =
            new StatManager((byte) 0);

        public static StatManager getInstance() {
            return instance;
        }
    }
}
