/*
 * Identifies platforms by ordinal, so the order of the constants must stay fixed. kInMobiPlatform
 * is 5, and no AdSourceType has that id.
 */
package sdk.ad.loader.base.types;

/**
 * The platform an ad comes from. The ordinal is the platform id of the server's sort lists and of the union app id
 * map; kABPlatform (the SDK's own ads) is 0.
 */
public enum AdPlatform {
    kABPlatform,
    kGDTPlatform,
    kTTPlatform,
    kBDPlatform,
    kKSPlatform,
    kInMobiPlatform
}
