/*
 * On each Firebase instance ID token refresh, injects dependencies from the application's service
 * component, then asks the profile manager to refresh the push token.
 */
package com.belvorix.hive.app.fcm

import android.app.Application
import com.belvorix.hive.HiveApplication
import com.belvorix.hive.dagger.ServiceComponent
import com.belvorix.hive.analytics.ProfileManager
import com.google.firebase.iid.FirebaseInstanceIdService

class FcmTokenService: FirebaseInstanceIdService() {

    /**
     * Filled in by inject in onTokenRefresh, which must run before refreshPushToken reads it.
     */
    lateinit var profileManager: ProfileManager

    override fun onTokenRefresh() {
        super.onTokenRefresh()
        val app = application as HiveApplication
        val component: ServiceComponent? = app.getServiceComponent()
        component?.inject(this)
        timber.log.Timber.d("TokenId refreshed")
        profileManager.refreshPushToken()
    }
}
