/*
 * Generic base for login platforms, typed by the result they deliver.
 */
package app.sso.core

abstract class Platform<T>
