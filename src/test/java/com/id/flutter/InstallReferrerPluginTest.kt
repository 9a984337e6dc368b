/*
 * Checks the plugin's replies through send: the version string and an unknown method, the referrer
 * under several store setups, and the installed-app list.
 */
package com.id.flutter

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallReferrerPluginTest {
    @Test
    fun platformVersionAndUnknownMethod() {
        assertEquals("Android ${Build.VERSION.RELEASE}", send("getPlatformVersion"))
        assertEquals("notImplemented", send("getBatteryLevel"))
    }

    @Test
    fun referrer() {
        // With no store package installed, or with an empty referrer, the reply is not set.
        assertEquals("not set", send("getInstallReferrer"))
        installStore("")
        assertEquals("not set", send("getInstallReferrer"))
        installStore("utm_source=mail")
        assertEquals("utm_source=mail", send("getInstallReferrer"))
        installStore("", Binder()) // no referrer service: reading throws
        assertEquals("not set", send("getInstallReferrer"))
        // Binding now throws SecurityException, and the reply must still be not set.
        shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(SecurityException())
        assertEquals("not set", send("getInstallReferrer"))
    }

    @Test
    fun installedApps() {
        val labels = listOf("Mail", "Maps")
        for (label in labels) shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.$label"
            // nonLocalizedLabel makes loadLabel return this label, so app_name matches it.
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.$label"; nonLocalizedLabel = label }
        })
        val apps = send("getInstalledApp") as List<*>
        // Uses contains rather than equality, since the list may hold other installed packages.
        for (label in labels) assertTrue(apps.contains(mapOf("app_name" to label, "package_name" to "com.example.$label")))
    }
}
