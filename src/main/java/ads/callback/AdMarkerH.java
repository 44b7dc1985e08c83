/*
 * Empty marker interface; it carries no methods or fields whatsoever.
 */
package ads.callback;

public interface AdMarkerH {
}
