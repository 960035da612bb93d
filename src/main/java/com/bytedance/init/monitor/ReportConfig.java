/*
 * Holds report settings whose defaults are all set in the constructor: reporting enabled, two host
 * strings, a buffer size of 512, a sample rate of 1, and upload and debug output turned off.
 * Getters are provided for the hosts, buffer size, sample rate and debug flag.
 */
package com.bytedance.init.monitor;

import com.bytedance.crash.task.dispatch.queue.TaskDispatcher;
import com.common.decrypt_string;

public class ReportConfig {
    private String primaryHost;
    private String secondaryHost;
    private int maxBufferSize;
    private int sampleRate;
    private boolean enabled;
    private boolean debugEnabled;

    private static TaskDispatcher dispatcher;
    private boolean uploadEnabled;

    /**
     * Every new instance starts from the same defaults; enabled and uploadEnabled have no getter
     * in this class.
     */
    public ReportConfig() {
        this.enabled = true;
        this.primaryHost = decrypt_string.decrypt(new int[]{60208, 88, 68, 68, 64, 67, 10, 31, 31, 81, 64, 93, 92, 95, 87, 30, 67, 94, 67, 67, 84, 91, 30, 83, 95, 93, 31, 81, 64, 93, 31, 83, 95, 92, 92, 85, 83, 68, 31, 83, 66, 81, 67, 88, 31});
        this.secondaryHost = decrypt_string.decrypt(new int[]{58091, 131, 159, 159, 155, 152, 209, 196, 196, 138, 155, 134, 155, 135, 158, 152, 197, 157, 132, 135, 136, 142, 152, 197, 136, 132, 134, 196, 134, 132, 133, 130, 159, 132, 153, 196, 136, 132, 135, 135, 142, 136, 159, 196, 136, 196, 152, 142, 152, 152, 130, 132, 133});
        this.maxBufferSize = 512;
        this.sampleRate = 1;
        this.uploadEnabled = false;
        this.debugEnabled = false;
    }

    public String getPrimaryHost() {
        return primaryHost;
    }

    public String getSecondaryHost() {
        return secondaryHost;
    }

    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

}
