package sdk.ad.loader.base.types;

/**
 * The material of a native ad.
 */
public enum CreativeType {
    kSingleImage,
    kMultiImage,
    kVideo
}
