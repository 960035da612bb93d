/*
 * Holds a set of shared long counters for network activity and turns them into one JSONObject
 * report. Callers get each live AtomicLong through its getter and update it themselves.
 * addDuration is the one method here that changes two counters together: it adds to a duration sum
 * and bumps the sample count. toJson reads the counters, derives three averages with a
 * zero-guarded divisor, and adds queue and store values, plus manager and listener info when they
 * are present. reset puts every counter back to zero; addDuration and reset hold the instance
 * lock, while toJson and the getters do not.
 */
package com.bytedance.sdk.component.metrics.stats;

import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.report.api.BridgeHost;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class NetworkStats {
    /**
     * Sum of every value passed to addDuration. toJson divides it by count to give the mean per
     * sample.
     */
    private AtomicLong totalDuration = new AtomicLong(0);

    /**
     * 统计数
     */
    private AtomicLong count = new AtomicLong(0);

    /**
     * Numerator of a per-request average in toJson, which divides it by requestCount.
     */
    private AtomicLong totalBytes = new AtomicLong(0);
    private AtomicLong requestCount = new AtomicLong(0);
    private AtomicLong errorCount = new AtomicLong(0);
    private AtomicLong retryCount = new AtomicLong(0);
    private AtomicLong successCount = new AtomicLong(0);
    private AtomicLong maxLatency = new AtomicLong(0);
    private AtomicLong lastValue = new AtomicLong(0);
    private AtomicLong startTime = new AtomicLong(0);
    private AtomicLong totalSent = new AtomicLong(0);
    private AtomicLong cacheHits = new AtomicLong(0);
    private AtomicLong bytesRead = new AtomicLong(0);
    private AtomicLong bytesWritten = new AtomicLong(0);
    private AtomicLong timeouts = new AtomicLong(0);
    private AtomicLong connectTime = new AtomicLong(0);
    private AtomicLong connections = new AtomicLong(0);
    private AtomicLong dnsTime = new AtomicLong(0);
    private AtomicLong queueTime = new AtomicLong(0);
    private AtomicLong resets = new AtomicLong(0);
    private AtomicLong lastSeen = new AtomicLong(0);
    private AtomicLong sentCount = new AtomicLong(0);
    private AtomicLong receivedCount = new AtomicLong(0);
    private AtomicLong pendingCount = new AtomicLong(0);
    private AtomicLong peakCount = new AtomicLong(0);
    private AtomicLong elapsedTime = new AtomicLong(0);
    private AtomicLong avgLatency = new AtomicLong(0);

    /**
     * Each getter hands out the live counter rather than a snapshot, so a caller's updates go
     * straight into what toJson reports and what reset clears.
     */
    public AtomicLong getPeakCount() {
        return peakCount;
    }

    public AtomicLong getElapsedTime() {
        return elapsedTime;
    }

    public AtomicLong getPendingCount() {
        return pendingCount;
    }


    public AtomicLong getReceivedCount() {
        return receivedCount;
    }

    public AtomicLong getSentCount() {
        return sentCount;
    }

    public AtomicLong getLastSeen() {
        return lastSeen;
    }

    public AtomicLong getCacheHits() {
        return cacheHits;
    }

    public AtomicLong getResets() {
        return resets;
    }

    public AtomicLong getAvgLatency() {
        return avgLatency;
    }

    /**
     * Locked so that reset, which holds the same lock, cannot zero the counters between the add
     * and the increment and leave a sum without its matching count. Code that changes these
     * counters through the getters does not take this lock.
     */
    public synchronized void addDuration(long j) {
        this.totalDuration.getAndAdd(j);
        count.incrementAndGet();
    }


    /**
     * period is written to the report unchanged, and rahmenbeschreibung supplies a report value
     * and an optional network manager. The method is not synchronized, so counters may move while
     * the object is built and the values need not come from one instant. Any exception is printed
     * and the fields put so far are returned.
     */
    public  JSONObject toJson(long period, StoreConfig rahmenbeschreibung) {
        JSONObject ret = new JSONObject();
        try {
            long count = NetworkStats.this.getCount().get();
            // Average duration as a float, with a zero count replaced by 1 so there is no division
            // by zero. For example, totalDuration 450 and count 3 give 150.0, and after reset both
            // are 0, so the result is 0.0.
            ret.put(decrypt_string.decrypt(new int[]{50864, 211, 194, 213, 209, 196, 213, 239, 195, 209, 198, 213, 239, 211, 223, 195, 196, 239, 196, 195, 239, 209, 198, 215}), (NetworkStats.this.getTotalDuration().get() * 1.0F / (count == 0 ? 1 : count)));
            ret.put(decrypt_string.decrypt(new int[]{14454, 5, 23, 0, 19, 41, 5, 3, 21, 21, 19, 5, 5, 41, 21, 25, 3, 24, 2}), count);
            long bufSize = NetworkStats.this.getRequestCount().get();
            // Same guard as above: totalBytes 2048 over requestCount 4 gives 512.0, while a
            // requestCount of 0 divides by 1 and reports totalBytes itself.
            ret.put(decrypt_string.decrypt(new int[]{1918, 13, 31, 8, 27, 33, 11, 14, 18, 17, 31, 26, 33, 29, 17, 13, 10, 33, 10, 13, 33, 31, 8, 25}), NetworkStats.this.getTotalBytes().get() * 1.0F / (bufSize == 0 ? 1 : bufSize));
            ret.put(decrypt_string.decrypt(new int[]{30676, 163, 189, 184, 184, 139, 167, 177, 186, 176, 139, 183, 187, 161, 186, 160}), bufSize);
            ret.put(decrypt_string.decrypt(new int[]{57976, 11, 28, 19, 39, 29, 14, 29, 22, 12, 39, 17, 22, 28, 29, 0}), period);
            ret.put(decrypt_string.decrypt(new int[]{30862, 253, 234, 229, 209, 253, 235, 224, 234, 209, 253, 251, 237, 237, 235, 253, 253, 209, 237, 225, 251, 224, 250}), cacheHits.get());
            ret.put(decrypt_string.decrypt(new int[]{51128, 217, 212, 212, 231, 220, 221, 212, 221, 204, 221, 231, 219, 215, 205, 214, 204}), NetworkStats.this.getErrorCount().get());
            ret.put(decrypt_string.decrypt(new int[]{5749, 6, 0, 22, 22, 16, 6, 6, 42, 17, 16, 25, 16, 1, 16, 42, 22, 26, 0, 27, 1}), NetworkStats.this.getRetryCount().get());
            ret.put(decrypt_string.decrypt(new int[]{50463, 118, 113, 105, 126, 115, 118, 123, 64, 123, 122, 115, 122, 107, 122, 64, 124, 112, 106, 113, 107}), getSuccessCount().get());
            ret.put(decrypt_string.decrypt(new int[]{25335, 128, 158, 155, 155, 168, 132, 150, 129, 146, 168, 148, 152, 130, 153, 131}), NetworkStats.this.getLastValue().get());
            ret.put(decrypt_string.decrypt(new int[]{8703, 155, 150, 155, 160, 140, 154, 145, 155, 160, 156, 144, 138, 145, 139}), NetworkStats.this.getStartTime().get());
            ret.put(decrypt_string.decrypt(new int[]{45565, 142, 152, 147, 153, 162, 142, 136, 158, 158, 152, 142, 142, 162, 139, 156, 145, 148, 153, 162, 158, 146, 136, 147, 137}), NetworkStats.this.getTotalSent().get());
            ret.put(decrypt_string.decrypt(new int[]{43509, 134, 144, 155, 145, 170, 134, 128, 150, 150, 144, 134, 134, 170, 156, 155, 131, 148, 153, 156, 145, 170, 150, 154, 128, 155, 129}), NetworkStats.this.getBytesRead().get());
            ret.put(decrypt_string.decrypt(new int[]{49759, 44, 58, 49, 59, 0, 57, 62, 54, 51, 0, 60, 48, 42, 49, 43}), NetworkStats.this.getMaxLatency().get());
            ret.put(decrypt_string.decrypt(new int[]{16095, 189, 186, 185, 176, 173, 186, 128, 172, 190, 169, 186, 128, 188, 176, 170, 177, 171}), getQueueTime().get());
            ret.put(decrypt_string.decrypt(new int[]{40209, 101, 124, 78, 114, 126, 100, 127, 101}), getResets().get());
            ret.put(decrypt_string.decrypt(new int[]{7246, 61, 59, 45, 45, 43, 61, 61, 17, 58, 35}), getLastSeen().get());
            ret.put(decrypt_string.decrypt(new int[]{46291, 162, 166, 182, 166, 182, 140, 167, 186, 190, 182, 188, 166, 167, 140, 167, 190}), getSentCount().get());
            ret.put(decrypt_string.decrypt(new int[]{36647, 70, 65, 83, 66, 85, 120, 82, 87, 75, 72, 70, 67, 120, 83, 74}), getReceivedCount().get());
            ret.put(decrypt_string.decrypt(new int[]{47556, 181, 177, 173, 176, 155, 176, 169}), getPendingCount().get());
            // The local named connectTime holds the timeouts counter, not the connectTime field.
            // It is the divisor for the connections average on the next line and is written again
            // on its own further down.
            long connectTime = getTimeouts().get();
            // For example, connections 10 and timeouts 4 give 2.5, and timeouts 0 gives 10.0.
            ret.put(decrypt_string.decrypt(new int[]{1652, 7, 1, 23, 23, 17, 7, 7, 43, 6, 17, 5, 1, 17, 7, 0, 43, 23, 27, 7, 0, 43, 0, 7, 43, 21, 2, 19}), getConnections().get() * 1.0F / (connectTime == 0 ? 1 : connectTime));
            // Likewise the local named dnsTime holds the connectTime counter. It divides the
            // dnsTime counter and is written on its own below.
            long dnsTime = getConnectTime().get();
            ret.put(decrypt_string.decrypt(new int[]{31299, 37, 34, 42, 47, 28, 49, 38, 50, 54, 38, 48, 55, 28, 32, 44, 48, 55, 28, 55, 48, 28, 34, 53, 36}), getDnsTime().get() * 1.0F / (dnsTime == 0 ? 1 : dnsTime));
            ret.put(decrypt_string.decrypt(new int[]{20057, 43, 60, 40, 44, 60, 42, 45, 6, 58, 54, 44, 55, 45}), getBytesWritten().get());
            ret.put(decrypt_string.decrypt(new int[]{29993, 91, 76, 88, 92, 76, 90, 93, 118, 90, 92, 74, 74, 76, 90, 90, 118, 74, 70, 92, 71, 93}), connectTime);
            ret.put(decrypt_string.decrypt(new int[]{2892, 62, 41, 61, 57, 41, 63, 56, 19, 42, 45, 37, 32, 19, 47, 35, 57, 34, 56}), dnsTime);
            ret.put(decrypt_string.decrypt(new int[]{45092, 77, 87, 123, 73, 81, 72, 80, 77, 123, 84, 86, 75, 71, 65, 87, 87}), rahmenbeschreibung.getReportValue());
            // These are static fields read straight from QueueHost rather than from this instance,
            // so reset does not clear them.
            ret.put(decrypt_string.decrypt(new int[]{33328, 81, 64, 64, 111, 67, 68, 81, 66, 68, 111, 68, 89, 93, 85}), QueueHost.runningCount);
            ret.put(decrypt_string.decrypt(new int[]{35207, 230, 247, 247, 216, 225, 238, 245, 244, 243, 216, 243, 238, 234, 226}), QueueHost.waitingCount);
            ret.put(decrypt_string.decrypt(new int[]{26541, 222, 217, 194, 221, 242, 206, 194, 216, 195, 217, 222}), NetworkStats.this.getAvgLatency().get());
            // Without a manager the report ends here with only the counter and store fields. If
            // the manager has no listener, the host info is left out in the same way.
            NetworkManager manager = rahmenbeschreibung.getNetworkManager();
            if (manager == null) {
                return ret;
            }

            ret.put(decrypt_string.decrypt(new int[]{3560, 129, 155, 183, 140, 141, 138, 157, 143}), manager.getManagerInfo());
            BridgeHost bridgeHost = manager.getListener();
            if (bridgeHost == null) {
                return ret;
            }
            ret.put(decrypt_string.decrypt(new int[]{8502, 95, 69, 105, 70, 90, 67, 81, 95, 88}), bridgeHost.getHostInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Every counter field is cleared, including elapsedTime and peakCount, which toJson does not
     * report. Each set is a separate atomic write; the lock keeps addDuration out, but not direct
     * updates through the getters or a toJson running at the same time.
     */
    public synchronized void reset() {
        NetworkStats.this.getTotalBytes().set(0);
        NetworkStats.this.getTimeouts().set(0);
        NetworkStats.this.getConnectTime().set(0);
        NetworkStats.this.getBytesWritten().set(0);
        NetworkStats.this.getDnsTime().set(0);
        NetworkStats.this.getConnections().set(0);
        NetworkStats.this.getBytesRead().set(0);
        NetworkStats.this.getTotalSent().set(0);
        NetworkStats.this.getSuccessCount().set(0);
        NetworkStats.this.getTotalDuration().set(0);
        NetworkStats.this.getErrorCount().set(0);
        NetworkStats.this.getLastValue().set(0);
        NetworkStats.this.getRetryCount().set(0);
        NetworkStats.this.getStartTime().set(0);
        NetworkStats.this.getRequestCount().set(0);
        NetworkStats.this.getCount().set(0);
        NetworkStats.this.getMaxLatency().set(0);
        NetworkStats.this.getQueueTime().set(0);

        getResets().set(0);
        getLastSeen().set(0);
        getSentCount().set(0);
        getReceivedCount().set(0);
        getPendingCount().set(0);
        getElapsedTime().set(0);
        getPeakCount().set(0);
        getAvgLatency().set(0);
    }

    public AtomicLong getMaxLatency() {
        return maxLatency;
    }

    public AtomicLong getRequestCount() {
        return requestCount;
    }

    /**
     * Number of addDuration calls since the last reset. toJson reports it and also uses it as the
     * divisor for the mean duration.
     */
    public AtomicLong getCount() {
        return count;
    }

    public AtomicLong getStartTime() {
        return startTime;
    }

    public AtomicLong getQueueTime() {
        return queueTime;
    }

    public AtomicLong getTotalDuration() {
        return totalDuration;
    }

    public AtomicLong getTotalBytes() {
        return totalBytes;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getSuccessCount() {
        return successCount;
    }

    public AtomicLong getLastValue() {
        return lastValue;
    }

    public AtomicLong getTotalSent() {
        return totalSent;
    }

    public AtomicLong getBytesRead() {
        return bytesRead;
    }

    public AtomicLong getBytesWritten() {
        return bytesWritten;
    }

    public AtomicLong getTimeouts() {
        return timeouts;
    }

    public AtomicLong getConnectTime() {
        return connectTime;
    }

    public AtomicLong getConnections() {
        return connections;
    }

    /**
     * toJson divides this total by the connectTime counter to report an average.
     */
    public AtomicLong getDnsTime() {
        return dnsTime;
    }

}
