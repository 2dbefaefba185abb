/*
 * Stand-in for Google Play Services' InstanceID (push is not rebuilt here): an id and a token made
 * once on the device and kept in its preferences.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getId() {
        return kept("id");
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return kept("token|" + authorizedEntity + "|" + scope);
    }

    private synchronized String kept(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            preferences.edit().putString(key, value).commit();
        }
        return value;
    }
}
