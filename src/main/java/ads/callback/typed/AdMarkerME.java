/*
 * Empty marker interface that only extends AdMarkerH, adding no methods.
 */
package ads.callback.typed;

import ads.callback.AdMarkerH;

public interface AdMarkerME extends AdMarkerH {
}
