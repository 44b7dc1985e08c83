/*
 * Empty marker interface; implementing it requires no methods at all.
 */
package ads.callback;

public interface AdMarkerD {
}
