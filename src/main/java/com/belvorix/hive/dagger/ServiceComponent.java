package com.belvorix.hive.dagger;

import com.belvorix.hive.app.fcm.FcmTokenService;

/**
 * Injects the services whose fields carry no @Inject (FcmTokenService); HiveApplication hands it
 * out through getServiceComponent().
 */
public interface ServiceComponent {
    /**
     * One inject overload per service type; another service needs its own method.
     */
    void inject(FcmTokenService service);
}
