/*
 * Carries another throwable as cause of a RuntimeException.
 */
package app.update.error

class WrappedException(throwable: Throwable) : RuntimeException(throwable)
