package com.tencent.turingfd.sdk.ams.au;

import com.common.decrypt_string;

/**
 * The SDK's hidden strings, by id, each hidden like every other literal of the code.
 */
public final class StringTable {

    public static final int DESCRIPTOR_ID = 1;
    public static final int SIGNATURE_ID = 2;
    public static final int CONFIG_KEY_ID = 3;
    public static final int COLLECT_VALUES_ID = 4;
    public static final int VALUE_SET_ID = 5;
    public static final int SWITCHES_ID = 6;
    public static final int SERVICE_ACTION_ID = 7;
    public static final int DEVICE_ID_KEY = 8;
    public static final int INSTALL_ID_KEY = 9;
    public static final int[] permissionData = {10};
    public static final int[] metaDataKeyData = {11};
    public static final int[] featureNameData = {12};

    private StringTable() {
    }

    public static String get(int id) {
        return decrypt_string.decrypt(new int[]{id});
    }

    public static String decode(int[] data) {
        return decrypt_string.decrypt(data);
    }
}
