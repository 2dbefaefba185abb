/*
 * When the instance ID token is refreshed, this starts RegistrationIntentservice to get a new
 * token and register it with the server.
 */
package com.info.umc.Service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent it = new Intent(this, RegistrationIntentservice.class);
        startService(it);
    }
}
