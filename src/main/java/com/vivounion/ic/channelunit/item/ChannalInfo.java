package com.vivounion.ic.channelunit.item;

/** The result of reading the game's channel: the channel, or the failure (no channel, or the exception). */
public class ChannalInfo {

    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    /** True when a channel was read. */
    public boolean isRight() {
        return channel != null && !channel.isEmpty() && mException == null;
    }
}
