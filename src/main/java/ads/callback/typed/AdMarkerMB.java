/*
 * Empty marker interface that only extends AdMarkerD, adding no methods.
 */
package ads.callback.typed;

import ads.callback.AdMarkerD;

public interface AdMarkerMB extends AdMarkerD {
}
