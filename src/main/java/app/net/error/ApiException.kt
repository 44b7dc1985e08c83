/*
 * Signals an API-level error; it is a NetException, hence an IOException.
 */
package app.net.error

class ApiException(message: String) : NetException(message) {

}
