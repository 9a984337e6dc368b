// Stand-in for Flutter's method channels: no engine or Dart side runs here; send is the host's way in.
package io.flutter.plugin.common

import android.content.Context

class BinaryMessenger {
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) =
        handlers.getValue(channel).onMethodCall(call, result)
}

class MethodCall(val method: String)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Lacks Flutter's error callback, so calls here can only succeed or be reported as not
     * implemented.
     */
    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }
}

interface PluginRegistry {
    interface Registrar {
        fun messenger(): BinaryMessenger
        fun context(): Context
    }

    fun registrarFor(pluginKey: String): Registrar
}
