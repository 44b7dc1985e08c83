/*
 * Holds one process-wide push setup. init keeps the callback, opens the "push" preferences, runs
 * the initializers (which fill providers through register) and starts the first provider.
 * Providers then use the reg-id store, the background thread and the notify and message methods,
 * and these report through the callback. Before init, the store and callback are null: loads
 * return an empty string, saves and clears do nothing, and events are dropped.
 */
package app.lib.android.push.core

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors

/**
 * The push core: the vendors' providers, the app's callback and the store of registration ids ("reg_id_<vendor>").
 */
object PushRegistry {
    /**
     * Insertion order decides which provider init starts; registering a name again swaps the
     * provider but keeps its place.
     */
    val providers: MutableMap<String, BasePushProvider> = LinkedHashMap()
    private var callback: PushCallback? = null
    private var store: SharedPreferences? = null
    /**
     * There is one thread, so blocks run one at a time in the order they were submitted.
     */
    private val background = Executors.newSingleThreadExecutor()
    private val notificationIds = mutableListOf<Int>()

    /**
     * Runs the initializers in order and starts the first provider they registered: a vendor that supports the
     * device comes before the ones that register everywhere. A registration id it already has is reported at once.
     */
    fun init(context: Context, callback: PushCallback, vararg initializers: PushInitializer) {
        val app = context.applicationContext
        this.callback = callback
        // The store is opened before the initializers run, so a provider can already load its
        // saved id while it registers.
        store = app.getSharedPreferences("push", Context.MODE_PRIVATE)
        initializers.forEach { it.initialize(app) }
        // If no provider registered, init stops here; the callback and store stay set.
        val (vendor, provider) = providers.entries.firstOrNull() ?: return
        provider.start()
        val regId = provider.getRegId()
        if (regId.isNotEmpty()) notifyRegistered(vendor, regId)
    }

    fun register(name: String, provider: BasePushProvider) {
        providers[name] = provider
    }

    fun providerNames(): Iterable<String> = providers.keys

    fun runOnBackground(block: () -> Unit) {
        background.execute(block)
    }

    /**
     * The value is null before init or for an unknown key, and both cases come back as an empty
     * string.
     */
    fun loadRegId(key: String): String = store?.getString(key, null).orEmpty()

    fun saveRegId(key: String, regId: String) {
        store?.edit()?.putString(key, regId)?.apply()
    }

    fun clearRegId(key: String) {
        store?.edit()?.remove(key)?.apply()
    }

    fun notifyRegistered(vendor: String, regId: String) {
        callback?.onRegistered(vendor, regId)
    }

    fun addNotificationId(id: Int) {
        notificationIds.add(id)
    }

    /**
     * A message the vendor hands to the app (pass-through or data message): the callback shows it.
     */
    fun onMessageReceived(context: Context, message: String?) {
        callback?.onMessageReceived(context, message.orEmpty())
    }

    /**
     * The vendor showed a notification itself.
     */
    fun onNotificationArrived(context: Context, message: String?, notificationId: Int) {
        // This only records the id; the callback is not told.
        addNotificationId(notificationId)
    }

    fun handleNotificationClick(context: Context, message: String?, notificationId: Int, openActivity: Boolean) {
        callback?.onNotificationClicked(context, message.orEmpty(), notificationId, openActivity)
    }
}
