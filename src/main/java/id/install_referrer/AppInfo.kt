/*
 * Builds a list with one map per installed application, holding its display label under app_name
 * and its package name under package_name.
 */
package id.install_referrer

import android.content.Context

object AppInfo {
    fun getInstalledApp(context: Context): List<Map<String, String>> {
        val pm = context.packageManager
        return pm.getInstalledApplications(0).map {
            mapOf("app_name" to it.loadLabel(pm).toString(), "package_name" to it.packageName)
        }
    }
}
