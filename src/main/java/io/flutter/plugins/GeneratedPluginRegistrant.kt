/*
 * Hooks InstallReferrerPlugin into the given registry, through a registrar keyed by the plugin's
 * class name.
 */
package io.flutter.plugins

import id.install_referrer.InstallReferrerPlugin
import io.flutter.plugin.common.PluginRegistry

object GeneratedPluginRegistrant {
    fun registerWith(registry: PluginRegistry) {
        InstallReferrerPlugin.registerWith(registry.registrarFor("id.install_referrer.InstallReferrerPlugin"))
    }
}
