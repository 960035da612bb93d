package com.qq.e.comm.plugin.config;

/**
 * One mediation source's load result, sent by its loader to the chain: the ad, the event type (1 a
 * failed load, 3 a loaded ad that may compete), the status (the bid price of a loaded ad, -1 on
 * failure), the ad id or token, the load time in ms, the error code and the error message.
 */
public class AdEventRecord<T> {

	private T ad;
	private int eventType;
	private int status;
	private String message;
	private Integer duration;
	private Integer code;
	private String extra;

	public void setAd(T ad) {
		this.ad = ad;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public T getAd() {
		return ad;
	}

	/** The event type: 3 is a loaded ad, which the chain counts as shown. */
	public int getShowCount() {
		return eventType;
	}

	public int getStatus() {
		return status;
	}

	/** The load time in ms. */
	public Integer getScore() {
		return duration;
	}

	public Integer getPrice() {
		return code;
	}

	public String getToken() {
		return message;
	}

	public String getExtra() {
		return extra;
	}
}
