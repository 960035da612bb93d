/*
 * Mutable holder of the identifiers and flags that the player passes to a behaviour report. The
 * constructor fills most string fields with one decoded default and sets playerType to 1.
 */
package com.vivo.mobilead.player;

import com.common.decrypt_string;

public class ReportParams {
    public String adId;
    public String requestId;
    public String sessionId;
    public String playId;
    public int playerType;
    public boolean finished;
    public String pageId;
    public String contentId;
    public String extraInfo;
    /**
     * The constructor leaves reportExtra and finished unset, so they start as null and false.
     */
    public String reportExtra;

    public ReportParams() {
        String defaultValue = decrypt_string.decrypt(new int[]{59297});
        adId = defaultValue;
        requestId = defaultValue;
        sessionId = defaultValue;
        playId = defaultValue;
        playerType = 1;
        pageId = defaultValue;
        contentId = defaultValue;
        extraInfo = defaultValue;
    }
}
