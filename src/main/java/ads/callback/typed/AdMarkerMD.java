/*
 * Empty marker interface that only extends AdMarkerF, adding no methods.
 */
package ads.callback.typed;

import ads.callback.AdMarkerF;

public interface AdMarkerMD extends AdMarkerF {
}
