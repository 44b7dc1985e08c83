/*
 * Empty marker interface that only extends AdMarkerC, adding no methods.
 */
package ads.callback.typed;

import ads.callback.AdMarkerC;

public interface AdMarkerMA extends AdMarkerC {
}
