package com.vivo.mobilead.model;

/**
 * The request's limit that an ad's config limit is checked against; -1 means no limit.
 */
public class AdParams {

    public int limit = -1;
}
