package com.vivo.unionsdk.open;

import java.util.Map;

/** The state of a game task (a quest tracked by the service app). */
public class GameTaskInfo {

    private String id;
    private String type;
    private String status;
    private int progress;
    private int currentPart;
    private int totalPart;
    private long leftTime;
    private long[] remindTimes;
    private Map<String, String> extraParams;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public int getTotalPart() {
        return totalPart;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public long[] getRemindTimes() {
        return remindTimes;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public static class Builder {
        private final GameTaskInfo info = new GameTaskInfo();

        public Builder setId(String v) {
            info.id = v;
            return this;
        }

        public Builder setType(String v) {
            info.type = v;
            return this;
        }

        public Builder setStatus(String v) {
            info.status = v;
            return this;
        }

        public Builder setProgress(int v) {
            info.progress = v;
            return this;
        }

        public Builder setCurrentPart(int v) {
            info.currentPart = v;
            return this;
        }

        public Builder setTotalPart(int v) {
            info.totalPart = v;
            return this;
        }

        public Builder setLeftTime(long v) {
            info.leftTime = v;
            return this;
        }

        public Builder setRemindTimes(long[] v) {
            info.remindTimes = v;
            return this;
        }

        public Builder setExtraParams(Map<String, String> v) {
            info.extraParams = v;
            return this;
        }

        public GameTaskInfo build() {
            return info;
        }
    }
}
