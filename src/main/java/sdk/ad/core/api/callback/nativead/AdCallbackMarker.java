/*
 * Declares no methods and only serves as a marker type.
 */
package sdk.ad.core.api.callback.nativead;

public interface AdCallbackMarker
{

}
