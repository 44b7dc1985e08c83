/*
 * Classifies a native ad's material; a KS native video ad is expected to report kVideo.
 */
package sdk.ad.loader.base.types;

/**
 * The material of a native ad.
 */
public enum CreativeType {
    kSingleImage,
    kMultiImage,
    kVideo,
    // Baidu's: an app ad, a web (HTML5) ad
    kCreativeTypeAPP,
    kCreativeTypeHTML5
}
