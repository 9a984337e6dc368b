/*
 * Drives the plugin under Robolectric with no Flutter engine. send builds a fresh activity for
 * each call and hands the method call straight to the handler on its messenger. installStore fakes
 * a store package whose referrer service binds to a chosen binder.
 */
package com.id.flutter

import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.os.Looper
import com.google.android.finsky.externalreferrer.GetInstallReferrerService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The start: the app under Robolectric; the Play Store only with -Dreferrer=...
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // Without the property no store package is installed, so the referrer call runs with no
        // store present.
        System.getProperty("referrer")?.let { installStore(it) }
        for (method in listOf("getPlatformVersion", "getInstallReferrer", "getInstalledApp")) println("$method: ${send(method)}")
    }
}

// Starts MainActivity, sends one call as Dart would, returns the reply.
fun send(method: String): Any? {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    var reply: Any? = null
    // Reaches the handler registered for this channel during setup; if none was registered,
    // getValue throws.
    activity.messenger.send("install_referrer", MethodCall(method), object : MethodChannel.Result {
        override fun success(result: Any?) { reply = result }
        override fun notImplemented() { reply = "notImplemented" }
    })
    // Runs queued main-looper work so a reply posted later arrives before returning; a call that
    // is never answered returns null.
    shadowOf(Looper.getMainLooper()).idle()
    return reply
}

// Installs the Play Store holding this referrer for the install.
fun installStore(referrer: String, binder: IBinder = GetInstallReferrerService(referrer)) {
    val app = RuntimeEnvironment.getApplication()
    val service = ServiceInfo().apply { packageName = "com.android.vending"; name = GetInstallReferrerService::class.java.name }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = service.packageName
        longVersionCode = 80837300
        services = arrayOf(service)
    })
    // Every bindService to this component receives binder, so a test can pass a binder that is not
    // a referrer service.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(service.packageName, service.name), binder)
}
