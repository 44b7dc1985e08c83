/*
 * Empty marker interface; it declares no methods for implementers.
 */
package ads.callback;

public interface AdMarkerB {
}
