/*
 * Declaration order fixes ordinals 0, 1 and 2, so inserting a constant shifts stored ordinals.
 */
package mobi.sdk.ads.api.enums;

/**
 * What a click on an ad does: open a web page or download an app.
 */
public enum InteractType {
    kWeb,
    kDownloadApp,
    // an ad without a button (interact type 2: the screens hide the download button)
    kNone
}
