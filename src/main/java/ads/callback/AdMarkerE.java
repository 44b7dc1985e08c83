/*
 * Empty marker interface that declares no methods and no constants.
 */
package ads.callback;

public interface AdMarkerE {
}
