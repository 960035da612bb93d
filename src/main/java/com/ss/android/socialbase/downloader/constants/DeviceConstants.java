package com.ss.android.socialbase.downloader.constants;

import com.common.decrypt_string;

/**
 * Device facts the download code compares against.
 */
public class DeviceConstants {
    /** The lowercase maker keyword, the same one RomDetector.isVendorBrand checks. */
    public static final String MANUFACTURER_KEYWORD = decrypt_string.decrypt(new int[]{8777, 33, 38, 39, 38, 59});
}
