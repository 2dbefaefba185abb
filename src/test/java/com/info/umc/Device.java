/*
 * Sets up the Robolectric device that every test here relies on, then helps tests wait for the
 * app's work to finish. install grants the app every permission its package requests, registers
 * MediaScanner for the MediaStore authority, marks external storage as mounted and sets the id the
 * telephony service reports. Call install before building any activity, as each test class does in
 * its setUp. waitUntil drains the main looper repeatedly until a condition holds or 15 seconds
 * pass, so results posted back to the main thread get delivered while it waits.
 */
package com.info.umc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import java.util.function.BooleanSupplier;

/** Plays the phone's part: the app is installed with its permissions, the phone
 * has an id and its storage is mounted. */
public final class Device {
    private Device() {
    }

    /**
     * The deviceId passed here is what TelephonyManager reports afterwards, so a test that passes
     * a unique id can later find records stored under it.
     */
    public static void install(Application app, String deviceId) throws Exception {
        // Reads the permissions the package declares and grants all of them through the shadow, so
        // permission checks in the app pass.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // Registers MediaScanner under MediaStore.AUTHORITY, so a call the app makes against that
        // authority reaches the call method below.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /** The phone's media scanner, asked for a file a camera is to write: it answers the file itself. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The other operations do nothing: query and getType return null, insert returns no Uri,
         * and delete and update report zero rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main thread until the condition holds: background work posts its results there. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 seconds of wall time. The condition is checked after each idle, so
        // waitUntil(() -> true) returns after one drain and serves only to flush pending
        // main-thread work.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The timeout is checked only after the condition has failed, so a condition that
            // becomes true on the last pass still returns normally.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            // Sleeps 20 ms between passes so background threads can make progress before the
            // looper is drained again.
            Thread.sleep(20);
        }
    }
}
