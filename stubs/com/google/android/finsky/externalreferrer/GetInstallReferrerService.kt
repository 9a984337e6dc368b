// Stand-in for the Play Store's install referrer service: answers with the referrer it holds.
package com.google.android.finsky.externalreferrer

import android.os.Bundle

class GetInstallReferrerService(private val referrer: String) : IGetInstallReferrerService.Stub() {
    override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
}
