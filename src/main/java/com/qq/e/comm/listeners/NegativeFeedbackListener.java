package com.qq.e.comm.listeners;

/**
 * Told when the user has given negative feedback on an ad.
 */
public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
