/*
 * Marker interface with no methods; HttpClient casts it to ResponseDispatcher before every call.
 */
package http;

public interface RequestCallback {
}
