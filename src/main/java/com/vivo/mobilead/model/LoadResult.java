package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What a material load produced: a bitmap, or the raw bytes with their cache file, or an error.
 */
public class LoadResult {

    public GalbeTecError error;
    public Bitmap bitmap;
    public byte[] data;
    public File file;
}
