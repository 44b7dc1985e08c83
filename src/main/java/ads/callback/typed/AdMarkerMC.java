/*
 * Empty marker interface that only extends AdMarkerE, adding no methods.
 */
package ads.callback.typed;

import ads.callback.AdMarkerE;

public interface AdMarkerMC extends AdMarkerE {
}
