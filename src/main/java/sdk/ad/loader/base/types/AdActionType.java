/*
 * Names the clickable parts of a native ad view. getFlag sends each part as its ordinal, so ITEM
 * is 0 and DOWNLOAD is 4, and reordering the constants changes every flag sent.
 */
package sdk.ad.loader.base.types;

/**
 * The parts of a native ad's view that take a click.
 */
public enum AdActionType {
    ITEM,
    TITLE,
    DESCRIPTION,
    ICON,
    DOWNLOAD;

    /** The clicked part as the click report sends it. */
    public int getFlag() {
        return ordinal();
    }
}
