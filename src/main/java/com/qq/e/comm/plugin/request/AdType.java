package com.qq.e.comm.plugin.request;

/**
 * The kinds of ad a placement serves; the id is the code that config keys and reports use.
 * The config readers pick a per-kind key by seven ordered checks (first to seventh type or kind);
 * they match the kinds in the order declared here.
 */
public enum AdType {
    SPLASH(1),
    BANNER(2),
    INTERSTITIAL(3),
    NATIVE(4),
    UNIFIED_BANNER(5),
    UNIFIED_INTERSTITIAL(6),
    UNIFIED_INTERSTITIAL_FULLSCREEN(7),
    REWARDVIDEOAD(8),
    INTERSTITIAL_AD(9),
    FULLSCREEN_VIDEO_AD(10),
    FEED(11),
    DRAW(12),
    NATIVE_EXPRESS(13),
    /** The kind of an ad whose type is not known (one rebuilt from a stored record). */
    UNKNOWN(0);

    /** The kind that a request asks one ad of (the other kinds' loaders take lists). */
    public static final AdType SINGLE_SLOT = SPLASH;

    /** The kind whose video ads may carry an end card: the native ad (the native video view
     * videoview.AdVideoView shows it). */
    public static final AdType ENDCARD_SUPPORTED = NATIVE;
    /** The kind a full-screen interstitial loads when the settings name none. */
    public static final AdType FULLSCREEN_DEFAULT = UNIFIED_INTERSTITIAL_FULLSCREEN;

    private final int id;
    public final int code;

    AdType(int id) {
        this.id = id;
        this.code = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name();
    }

    /** The kind's code as the per-kind settings keys name it (as SplashSettings' product id). */
    public String getKey() {
        return String.valueOf(id);
    }

    /** The name that per-type settings keys use. */
    public String getTypeName() {
        return name();
    }

    /** The kind a page's module names (its name, in any case), or null. */
    public static AdType fromName(String module) {
        for (AdType type : values()) {
            if (type.name().equalsIgnoreCase(module)) {
                return type;
            }
        }
        return null;
    }

    /** The height a request asks for when the page gives none: 1, as the splash loader's default. */
    public int getDefaultHeight() {
        return 1;
    }

    /** The kind with this id, or null. */
    public static AdType fromValue(int value) {
        for (AdType type : values()) {
            if (type.id == value) {
                return type;
            }
        }
        return null;
    }

    public boolean isSplash() {
        return this == SPLASH;
    }

    /** Kinds whose dropped ads are reported once more with the request's slot count (splash, as
     * adloader2.AdEventReporter reports the slot count of splash requests only). */
    public boolean isExtraReportEnabled() {
        return isSplash();
    }

    /** The kind with the special interaction and report mode: splash, as adloader2.AdEventReporter
     * treats it. */
    public boolean isSpecialType() {
        return isSplash();
    }

    public boolean isBanner() {
        return this == BANNER || this == UNIFIED_BANNER;
    }

    /** The full-screen unified interstitial is an interstitial too (fs.ad.strategy's interstitial
     * strategy reports for that subtype only). */
    public boolean isInterstitial() {
        return this == INTERSTITIAL || this == UNIFIED_INTERSTITIAL || this == UNIFIED_INTERSTITIAL_FULLSCREEN
                || this == INTERSTITIAL_AD;
    }

    public boolean isFullScreenVideo() {
        return this == UNIFIED_INTERSTITIAL_FULLSCREEN || this == FULLSCREEN_VIDEO_AD;
    }

    public boolean isRewardVideo() {
        return this == REWARDVIDEOAD;
    }

    public boolean isUnifiedNative() {
        return this == NATIVE;
    }

    /** The native ad's video view reports its size on a click. */
    public boolean reportsViewSize() {
        return isUnifiedNative();
    }

    public boolean isNativeExpress() {
        return this == NATIVE_EXPRESS;
    }

    public boolean isDrawVideo() {
        return this == DRAW;
    }

    /** Video ads that run a countdown to the reward or the close button. */
    public boolean hasTimedCountdown() {
        return isRewardVideo() || isFullScreenVideo();
    }

    /** The splash skip countdown. */
    public boolean hasBasicCountdown() {
        return isSplash();
    }

    /** Template-driven kinds whose landing type is a configured URL. */
    public boolean hasUrl() {
        return isRewardVideo() || isFullScreenVideo();
    }

    /** Kinds whose landing type is the ad's key. */
    public boolean hasKey() {
        return isSplash() || isInterstitial();
    }

    /** Full-screen kinds report status 2, other placements in a view 1. */
    public boolean isSecondaryType() {
        return isRewardVideo() || isFullScreenVideo() || isInterstitial();
    }

    public boolean isPrimaryType() {
        return isSplash() || isBanner() || isUnifiedNative();
    }

    public boolean isFirstType() {
        return ordinal() == 0;
    }

    public boolean isSecondType() {
        return ordinal() == 1;
    }

    public boolean isThirdType() {
        return ordinal() == 2;
    }

    public boolean isFourthType() {
        return ordinal() == 3;
    }

    public boolean isFifthType() {
        return ordinal() == 4;
    }

    public boolean isSixthType() {
        return ordinal() == 5;
    }

    public boolean isSeventhType() {
        return ordinal() == 6;
    }

    public boolean isFirstKind() {
        return isFirstType();
    }

    public boolean isSecondKind() {
        return isSecondType();
    }

    public boolean isThirdKind() {
        return isThirdType();
    }

    public boolean isFourthKind() {
        return isFourthType();
    }

    public boolean isFifthKind() {
        return isFifthType();
    }

    public boolean isSixthKind() {
        return isSixthType();
    }

    public boolean isSeventhKind() {
        return isSeventhType();
    }
}
