package sdk.ad.loader.base.types;

/**
 * The parts of a native ad's view that take a click.
 */
public enum AdActionType {
    ITEM,
    TITLE,
    DESCRIPTION,
    ICON,
    DOWNLOAD
}
