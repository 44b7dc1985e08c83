/*
 * Maps each ad kind to the integer used to look up the server's sort list. For example,
 * REWARD_VIDEO_AD is 3 in AdFactory and DRAW_VIDEO_AD is 7 in draw ad reports.
 */
package ad.type;

/**
 * Ad kinds; the ad type is the key of the server's per-type sort lists (1 and up).
 */
public enum AdType {
    SPLASH_AD(1),
    NATIVE_AD(2),
    REWARD_VIDEO_AD(3),
    BANNER_AD(4),
    INTERSTITIAL(5),
    FULLSCREEN_VIDEO_AD(6),
    DRAW_VIDEO_AD(7),
    CRASH(8);

    private final int adType;

    AdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
