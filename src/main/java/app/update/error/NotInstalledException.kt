/*
 * Signals that install() must be called before use.
 */
package app.update.error

class NotInstalledException : RuntimeException("please call 'install()' first")
