/*
 * Plain data holder handed to IOAIDCallback.onOaidResult, carrying the OAID together with the
 * certificate name, library name and SDK version that OaidManager.onOAIDResult copies in.
 */
package com.valtevio.oaid;

import com.common.decrypt_string;

/**
 * Every field starts as null. OaidManager sets all four before the callback runs, but any of them
 * can still be null, for example assetsFileName when init skipped mCertName.
 */
public class OaidParam {

    private  String oaid;
    private  String assetsFileName;
    private  String oaidLibraryName;
    private  String oaidVersion;

    public OaidParam() {
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAssetsFileName() {
        return assetsFileName;
    }

    public void setAssetsFileName(String assetsFileName) {
        this.assetsFileName = assetsFileName;
    }

    public String getOaidLibraryName() {
        return oaidLibraryName;
    }

    public void setOaidLibraryName(String oaidLibraryName) {
        this.oaidLibraryName = oaidLibraryName;
    }

    public String getOaidVersion() {
        return oaidVersion;
    }

    public void setOaidVersion(String oaidVersion) {
        this.oaidVersion = oaidVersion;
    }

    @Override
    public String toString() {
        // Lists the four fields inside braces, each value followed by a closing quote; a null
        // field prints as the text null.
        return decrypt_string.decrypt(new int[]{33820,83,125,117,120,76,125,110,125,113,103,115,125,117,120,33,59}) + oaid + "'" +
                decrypt_string.decrypt(new int[]{849,125,113,48,34,34,52,37,34,23,56,61,52,31,48,60,52,108,118}) + assetsFileName + "'" +
                decrypt_string.decrypt(new int[]{45202,190,178,253,243,251,246,222,251,240,224,243,224,235,220,243,255,247,175,181}) + oaidLibraryName + "'" +
                decrypt_string.decrypt(new int[]{45873,29,17,94,80,88,85,103,84,67,66,88,94,95,12,22}) + oaidVersion + "'}";
    }
}
