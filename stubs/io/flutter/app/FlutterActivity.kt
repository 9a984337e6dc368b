// Stand-in for Flutter's v1 FlutterActivity: no engine runs here, it only holds the messenger.
package io.flutter.app

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry

open class FlutterActivity : Activity(), PluginRegistry {
    val messenger = BinaryMessenger()

    /**
     * Ignores pluginKey; Flutter's registry throws on reused keys.
     */
    override fun registrarFor(pluginKey: String) = object : PluginRegistry.Registrar {
        override fun messenger() = messenger
        override fun context() = applicationContext
    }
}
