/*
 * Empty marker interface with no members for implementers to supply.
 */
package ads.callback;

public interface AdMarkerF {
}
