/*
 * Empty marker interface with no methods to implement or call.
 */
package ads.callback;

public interface AdMarkerC {
}
