/*
 * Gives each network an explicit platform id instead of relying on its ordinal. The ids 0 to 4
 * match AdPlatform's first five constants, whatever order these constants are in.
 */
package sdk.ad.loader.source;

/**
 * The network of an adapter factory. Its platform type is the id of the same platform in AdPlatform.
 */
public enum AdSourceType {
    ADBRIGHT(0),
    GDT(1),
    TT(2),
    BD(3),
    KS(4);

    private final int platformType;

    AdSourceType(int platformType) {
        this.platformType = platformType;
    }

    public int getPlatformType() {
        return platformType;
    }
}
