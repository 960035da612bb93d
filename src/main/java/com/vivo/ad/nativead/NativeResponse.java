package com.vivo.ad.nativead;

import com.vivo.mobilead.unified.IBidding;

/**
 * One native ad handed to the media: its price and the media's bidding notices.
 */
public interface NativeResponse extends IBidding {
}
