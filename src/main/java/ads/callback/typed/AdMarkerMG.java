/*
 * Empty marker interface that only extends AdMarkerJ, adding no methods.
 */
package ads.callback.typed;

import ads.callback.AdMarkerJ;

public interface AdMarkerMG extends AdMarkerJ {
}
