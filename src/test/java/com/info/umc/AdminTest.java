/*
 * Robolectric tests that drive the admin screens through their views, with setText and
 * performClick, against the Server helper. Background replies are awaited with Device.waitUntil.
 * Results are then checked in toasts, dialogs, started intents, shared preferences, and in what
 * Server returns afterwards. setUp installs the device as "admin-phone" before each test. The
 * MediaStoreImages shadow makes MediaStore.Images.Media.getBitmap decode the file behind the Uri,
 * so the photo-and-crop path handles a real image. Descriptions end in System.nanoTime() so each
 * test finds its own complaints among the others stored on the server.
 */
package com.info.umc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.info.umc.Activity.LoginActivity;
import com.info.umc.Activity.LoginComplaintDetailActivity;
import com.info.umc.Activity.LoginComplaintListActivity;
import com.info.umc.Commanfunction.ParseServerResponse;
import com.info.umc.Commanfunction.SharedPreferencesUtil;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Admin login, the complaint list by role, a complaint's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AdminTest.MediaStoreImages.class)
public class AdminTest {
    /** The phone's media store: reads the image at the Uri, where Robolectric gives a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream; decodeStream returns null when the data is not
            // an image.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each one starts with the same device installed.
        Device.install(app, "admin-phone");
    }

    private LoginActivity login(String user, String password, boolean keep) {
        // setup() runs create, start and resume, so the views exist before they are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_email)).setText(user);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(keep);
        // The click only starts the login; callers wait for its outcome, which arrives later.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** What the login screen stores for a signed-in admin. */
    private void signedIn(String user, String password) throws Exception {
        // Lets list tests start already signed in as the given account without going through the
        // login screen.
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON,
                Server.call("Login", "UserName", user, "Password", password).toString());
    }

    private List<String> listedDescriptions(LoginComplaintListActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list_view_complaint);
        // Waits for at least one row, so it only suits lists that will contain something.
        Device.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return listedDescriptionsNow(activity);
    }

    @Test
    public void anAdminLogsInToTheComplaintListAndStaysLoggedIn() throws Exception {
        LoginActivity activity = login("admin", "admin123", true);
        Device.waitUntil(() -> activity.isFinishing());
        assertEquals(LoginComplaintListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Checking "keep me logged in" on a successful login stores "1".
        assertEquals("1", SharedPreferencesUtil.getSharedPrefer(app, SharedPreferencesUtil.KEEP_ME_LOGIN));

        // A fresh login screen sees the stored flag and forwards to the list during setup, without
        // any clicks.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(next.isFinishing());
        assertEquals(LoginComplaintListActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // The empty user name is reported first; the next call fills the name so that the password
        // check is the one that fails.
        login("", "", false);
        assertEquals("UserName Required!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        login("admin", "", false);
        assertEquals("Password required!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        LoginActivity wrong = login("admin", "wrong", true);
        Device.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid EmailId or Password!", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        // After the failed login the flag reads "0", even though the box was checked.
        assertEquals("0", SharedPreferencesUtil.getSharedPrefer(app, SharedPreferencesUtil.KEEP_ME_LOGIN));

        // With the server unreachable, the toast names the connection, not the credentials.
        Server.unreachable(() -> {
            login("admin", "admin123", false);
            Device.waitUntil(() -> "Please check your internet connection!".equals(ShadowToast.getTextOfLatestToast()));
        });
        // A Details entry holding only id and username makes parseLoginResponse return null.
        assertNull(ParseServerResponse.parseLoginResponse(new JSONObject("{\"Result\":\"True\",\"Details\":[{\"id\":\"1\",\"username\":\"admin\"}]}")));
    }

    @Test
    public void eachRoleSeesItsComplaintsAndPullToRefreshReloads() throws Exception {
        String zoneOne = "Zone one ward two " + System.nanoTime();
        String wardThree = "Zone two ward three " + System.nanoTime();
        // The second and third arguments place the complaint: zone 1 ward 2 here, zone 2 ward 3 on
        // the next line.
        Server.complaint("role-phone", "1", "2", zoneOne, "");
        Server.complaint("role-phone", "2", "3", wardThree, "");

        // The plain admin account sees complaints from both zones.
        signedIn("admin", "admin123");
        LoginComplaintListActivity all = Robolectric.buildActivity(LoginComplaintListActivity.class).setup().get();
        List<String> seen = listedDescriptions(all);
        assertTrue(seen.contains(zoneOne) && seen.contains(wardThree));

        // zone1 sees zone 1's complaint only, and ward3 below sees ward 3's only.
        signedIn("zone1", "zone123");
        seen = listedDescriptions(Robolectric.buildActivity(LoginComplaintListActivity.class).setup().get());
        assertTrue(seen.contains(zoneOne) && !seen.contains(wardThree));

        signedIn("ward3", "ward123");
        LoginComplaintListActivity ward = Robolectric.buildActivity(LoginComplaintListActivity.class).setup().get();
        seen = listedDescriptions(ward);
        assertTrue(!seen.contains(zoneOne) && seen.contains(wardThree));

        String later = "Later in ward three " + System.nanoTime();
        Server.complaint("role-phone", "2", "3", later, "");
        // Calls the pull-to-refresh handler directly. The wait below uses listedDescriptionsNow
        // because the list already has rows.
        ward.onRefresh();
        Device.waitUntil(() -> listedDescriptionsNow(ward).contains(later));
    }

    private static List<String> listedDescriptionsNow(LoginComplaintListActivity activity) {
        ListView list = activity.findViewById(R.id.list_view_complaint);
        List<String> descriptions = new ArrayList<>();
        // getView with a null convertView reads each row's text without laying out the ListView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            descriptions.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_complaint)).getText().toString());
        }
        return descriptions;
    }

    /** Opens the complaint from the admin's list, as a tap on its row does. */
    private Intent detailOf(String description) throws Exception {
        LoginComplaintListActivity list = Robolectric.buildActivity(LoginComplaintListActivity.class).setup().get();
        int row = listedDescriptions(list).indexOf(description);
        ((ListView) list.findViewById(R.id.list_view_complaint)).performItemClick(null, row, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    private LoginComplaintDetailActivity open(Intent detail) throws InterruptedException {
        LoginComplaintDetailActivity activity = Robolectric.buildActivity(LoginComplaintDetailActivity.class, detail).setup().get();
        Device.waitUntil(() -> true);
        return activity;
    }

    private void waitForSuccess(Activity activity) throws InterruptedException {
        // A successful action finishes the screen and then shows the success toast.
        Device.waitUntil(() -> activity.isFinishing());
        assertEquals("Your Information added successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdminCommentsSetsTheStatusAndAttachesACroppedPhoto() throws Exception {
        String description = "Pothole on the ring road " + System.nanoTime();
        // "a.jpg,b.jpg," has a trailing comma, yet the pager below counts 2 pages, so the empty
        // piece after the last comma adds no page.
        String id = Server.complaint("detail-phone", "1", "1", description, "a.jpg,b.jpg,").getString("Id");
        signedIn("admin", "admin123");
        // One intent is reused to open a fresh detail screen for each action, since each success
        // finishes its screen.
        Intent detail = detailOf(description);

        LoginComplaintDetailActivity commenting = open(detail);
        assertEquals(2, ((ViewPager) commenting.findViewById(R.id.pager)).getAdapter().getCount());
        ((EditText) commenting.findViewById(R.id.edt_comment)).setText("Team sent.");
        commenting.findViewById(R.id.btnUpdateComment).performClick();
        waitForSuccess(commenting);
        LoginComplaintDetailActivity reopened = open(detail);
        ViewGroup comments = reopened.findViewById(R.id.comment_list_layout);
        // The reopened screen loads the single stored comment, signed by "admin".
        Device.waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("admin", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_name_commentlist)).getText().toString());

        LoginComplaintDetailActivity status = open(detail);
        status.findViewById(R.id.edt_selectStatus).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist)).performItemClick(null, 4, 0);
        status.findViewById(R.id.btnUpdate_status).performClick();
        waitForSuccess(status);

        LoginComplaintDetailActivity photo = open(detail);
        photo.findViewById(R.id.IV_complaint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        // The gallery button starts a pick-for-result; the captured intent is what the reply below
        // answers.
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "site.jpg");
        // A 1200x900 photo comes back from crop and upload as 900x900, so the stored image is a
        // square the size of the shorter side.
        Bitmap site = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        site.eraseColor(0xFF996633);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            site.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file Uri is what the MediaStoreImages shadow decodes.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        // Runs the crop screen on the crop intent and feeds its result code and data back to the
        // detail screen.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
        shadowOf(photo).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        photo.findViewById(R.id.btnUpload_Image).performClick();
        waitForSuccess(photo);

        // Reads the stored complaint back by its Id to check the status set above.
        JSONObject stored = Server.call("GetZoneWardImeiNoComplaints", "ZoneId", "0", "WardId", "0", "ImeiNo", "0", "Id", id)
                .getJSONArray("Complaints").getJSONObject(0);
        assertEquals("Action Taken", stored.getString("status"));
        JSONArray storedComments = Server.call("GetCommentByCompId", "Id", id).getJSONArray("Comment");
        assertEquals("Team sent.", storedComments.getJSONObject(0).getString("Comment"));
        // Downloads the uploaded file by its stored name to check its size.
        byte[] uploaded = Server.get("http://complaints.example/manage/ComplaintDoc/" + stored.getString("UploadImageByAdmin"));
        Bitmap served = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(900, served.getWidth());
        assertEquals(900, served.getHeight());
    }

    private static long swipeTimers() {
        // java.util.Timer names its threads "Timer-" plus a number, so this counts live timers.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theDetailAsksForAStatusACommentAndAPhotoFirst() throws Exception {
        String description = "Broken bench " + System.nanoTime();
        Server.complaint("detail-phone", "1", "1", description, "");
        signedIn("admin", "admin123");
        // Baseline taken before the detail screen can start a timer.
        long timers = swipeTimers();
        ActivityController<LoginComplaintDetailActivity> screen = Robolectric.buildActivity(LoginComplaintDetailActivity.class, detailOf(description)).setup();
        LoginComplaintDetailActivity activity = screen.get();
        Device.waitUntil(() -> true);
        // With nothing selected, written or attached, each button shows an alert and the screen
        // stays open: status, then comment, then photo.
        activity.findViewById(R.id.btnUpdate_status).performClick();
        assertEquals("Please Select Status.", alertText());
        activity.findViewById(R.id.btnUpdateComment).performClick();
        assertEquals("Please Write Comment.", alertText());
        activity.findViewById(R.id.btnUpload_Image).performClick();
        assertEquals("Please Capture or Select Image.", alertText());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_comment)).setText("On it.");
        // With a comment written but no server, the failure toast is "Please try again later!",
        // and the screen stays open.
        Server.unreachable(() -> {
            activity.findViewById(R.id.btnUpdateComment).performClick();
            Device.waitUntil(() -> "Please try again later!".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(activity.isFinishing());
        // Destroying the screen must bring the timer count back to the baseline.
        screen.destroy();
        Device.waitUntil(() -> swipeTimers() == timers);
    }

    private static String alertText() {
        // The detail screen's alerts are custom dialogs with a txtMsg view, unlike the login
        // screen's AlertDialog messages.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMsg)).getText().toString();
    }
}
