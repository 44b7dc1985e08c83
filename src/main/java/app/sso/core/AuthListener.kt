package app.sso.core

/**
 * # AuthListener
 *
 * Login state callback listener.
 */
interface AuthListener<T> {

    /**
     * Every failure arrives as a PlatformException, so the platform name is in the message.
     */
    fun onError(error: PlatformException)

    fun onCancel()

    fun onSuccess(result: T)
}
