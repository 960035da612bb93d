package com.vivo.mobilead.model.report;

/**
 * The scenes under which third-party tracking is reported: a track event that an ad's H5 page sends.
 */
public class ReportConstants {
    public static final int TRACK_SCENE = 1;
}
