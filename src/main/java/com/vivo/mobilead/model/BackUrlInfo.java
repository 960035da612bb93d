package com.vivo.mobilead.model;

/**
 * The media's way back from an ad's landing page, handed along with the ad's click model.
 */
public class BackUrlInfo {
}
