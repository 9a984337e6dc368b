/*
 * Answers calls from Flutter on the "install_referrer" method channel with a platform version
 * string, the Play install referrer, or the value from AppInfo.getInstalledApp. registerWith must
 * run first, because it stores the registrar in the companion and every context lookup goes
 * through that field. The referrer path is asynchronous: it builds a referrer client, starts a
 * connection, and answers the channel result only from the setup callback. Each response code
 * other than OK, and each caught exception, is answered as a success carrying "not set" rather
 * than as an error.
 */
package id.install_referrer

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class InstallReferrerPlugin : MethodChannel.MethodCallHandler{

    companion object {

        /**
         * Set by registerWith and read on each call that needs a context, so reading it before
         * registration throws UninitializedPropertyAccessException.
         */
        lateinit var mRegistrar: PluginRegistry.Registrar

        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            mRegistrar = registrar
            val channel = MethodChannel(registrar.messenger(), "install_referrer")
            // Each registration attaches a new handler instance, and the state that handler needs
            // lives in the companion.
            channel.setMethodCallHandler(InstallReferrerPlugin())
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "getInstallReferrer"){
            // GET INSTALL REFERRER INFO
            Log.e("InstallReferrerPlugin ", "onMethodCall getInstallReferrer");
            try {
                val referrerClient = InstallReferrerClient.newBuilder(mRegistrar.context()).build()
                // startConnection returns at once, and the result is answered later inside
                // onInstallReferrerSetupFinished.
                referrerClient.startConnection(object : InstallReferrerStateListener {

                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                try {
                                    val response = referrerClient.installReferrer
                                    val referrerUrl = response.installReferrer
                                    // An empty or null referrer gives the same "not set" answer as
                                    // an unavailable service, so callers cannot tell these cases
                                    // apart.
                                    if (!TextUtils.isEmpty(referrerUrl)) {
                                        Log.e("InstallReferrerPlugin", referrerUrl)
                                        result.success(referrerUrl)
                                    } else {
                                        result.success("not set")
                                    }
                                    // Closed after the referrer has been read and answered.
                                    referrerClient.endConnection()
                                } catch (e: Exception) {
                                    Log.e("InstallReferrerPlugin", e.toString());
                                    result.success("not set")
                                    referrerClient.endConnection()
                                }
                            }
                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                Log.d("InstallReferrerPlugin", "FEATURE_NOT_SUPPORTED")
                                result.success("not set")
                            }
                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                Log.d("InstallReferrerPlugin", "SERVICE_UNAVAILABLE")
                                result.success("not set")
                            }
                            else -> result.success("not set")
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {

                    }
                })
            }catch (e: Exception){
                // Catches exceptions thrown while building the client or starting the connection,
                // while the callback handles its own exceptions.
                Log.e("InstallReferrerPlugin", e.toString())
                result.success("not set")
            }

        }else if(call.method == "getInstalledApp"){
            // The value from AppInfo.getInstalledApp is passed back to Flutter unchanged.
            result.success(AppInfo.getInstalledApp(mRegistrar.context()));
        }else
        {
            result.notImplemented()
        }
    }
}
