/*
 * Lazily creates one process-wide Tencent SDK client from the QQ_APPID manifest meta-data and
 * exposes it through tencent, which throws NullPointerException until initialize has stored an
 * instance. initialize reads the app id, creates the client while holding a lock on the Tencent
 * class, logs and records the file-provider authority, and attaches that authority to the client.
 * isQqInstalled probes three QQ client package names.
 */
package app.sdk.qq

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.tencent.open.log.SLog
import com.tencent.tauth.Tencent

object QqSdkHelper {

    private var tencentInstance: Tencent? = null

    val tencent: Tencent get() = tencentInstance!!

    fun initialize(context: Context) {
        // Returns once an instance exists, so later calls keep the first client and its app id.
        if (tencentInstance != null) return
        val appContext = context.applicationContext
        val applicationInfo = appContext.packageManager.getApplicationInfo(
            appContext.packageName,
            PackageManager.GET_META_DATA
        )
        // Throws IllegalArgumentException if the key is missing; otherwise the first two
        // characters of the value are dropped before use.
        val appId = requireNotNull(applicationInfo.metaData.getString("QQ_APPID")) {
            "QQ_APPID is not found in manifest meta data"
        }.substring(2)

        // For example, package com.example yields com.example.fileprovider.
        val authority = "${context.packageName}.fileprovider"
        tencentInstance = synchronized(Tencent::class.java) {
            val instance: Tencent? = Tencent.createInstance(appId, appContext)
            SLog.info(
                "openSDK_LOG.Tencent",
                "createInstance()  -- start, appId = $appId, authorities=$authority"
            )
            Tencent.record(
                "createInstance_authority",
                "appid",
                appId,
                "authorities",
                authority
            )
            // When createInstance returns null, nothing is stored, so the next initialize call tries again.
            if (null == instance) {
                SLog.info(
                    "openSDK_LOG.Tencent",
                    "null == tencent set mAuthorities fail"
                )
            } else {
                instance.authorities = authority
            }
            instance
        }
    }

    private fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
        val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(packageName, 0)
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isQqInstalled(context: Context): Boolean {
        return isPackageInstalled(context, "com.tencent.mobileqq")
                || isPackageInstalled(context, "com.tencent.tim")
                || isPackageInstalled(context, "com.tencent.qqlite")
    }

}
