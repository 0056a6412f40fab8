package com.seldeno.homeca.common.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK is initialised with (InitialActivity); the SDK runs its connection in
 * it, so the app adds nothing of its own.
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so the service is only started, never bound.
        return null;
    }
}
