package com.info.umc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.function.BooleanSupplier;

/** Plays the phone's part: the app is installed with its permissions and the phone has an id. */
public final class Device {
    private Device() {
    }

    public static void install(Application app, String deviceId) throws Exception {
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /** Runs the main thread until the condition holds: background work posts its results there. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
