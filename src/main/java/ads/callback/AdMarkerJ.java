/*
 * Empty marker interface that has no methods for implementers.
 */
package ads.callback;

public interface AdMarkerJ {
}
