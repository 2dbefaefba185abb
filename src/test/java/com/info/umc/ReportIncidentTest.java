/*
 * Exercises the report-an-incident form end to end under Robolectric with native graphics, so
 * bitmaps are real and can be compressed and decoded. setUp gives each test a unique device id and
 * an enabled GPS provider with a last known fix, then builds ReportAnIncidentActivity. The
 * OneLineAddress shadow makes geocoding return one fixed address. The helpers play the camera, the
 * gallery and the video recorder by answering the activity's for-result intents with files they
 * write. sendAndReadAcknowledgment taps send and waits for the acknowledgment dialog, and the
 * first test then reads the stored complaint back from Server by device id to check the uploaded
 * text, photos and video.
 */
package com.info.umc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.info.umc.Activity.Gcm_demo_clientActivity;
import com.info.umc.Activity.ReportAnIncidentActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Report an incident: the form, its photos and video, the upload and the acknowledgment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ReportIncidentTest.OneLineAddress.class)
public class ReportIncidentTest {
    /** The phone's geocoder: one address line for any place. */
    @Implements(Geocoder.class)
    public static class OneLineAddress {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 Freeganj Road, Ujjain");
            return Collections.singletonList(address);
        }
    }

    Application app;
    String phone;
    ActivityController<ReportAnIncidentActivity> screen;
    ReportAnIncidentActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives each test its own device id, so the later complaint lookup by
        // ImeiNo finds only the report sent in that test.
        phone = "report-" + System.nanoTime();
        Device.install(app, phone);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last known fix of 23.18, 75.78 before the activity is built,
        // and the first test expects the address and latitude fields to be filled already.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.18);
        here.setLongitude(75.78);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The controller is kept, not just the activity, so the GPS test can destroy the screen
        // later.
        screen = Robolectric.buildActivity(ReportAnIncidentActivity.class).setup();
        activity = screen.get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Opens the category dialog, waits until its list has any entries, then taps the given
     * position. fillForm uses position 1, which the upload test expects to come back as Street
     * Light.
     */
    private void selectCategory(int position) throws InterruptedException {
        field(R.id.edt_selectCategory).performClick();
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist);
        Device.waitUntil(() -> categories.getAdapter().getCount() > 0);
        categories.performItemClick(null, position, 0);
    }

    /**
     * Returns the message of the latest dialog, used both for validation alerts and for the
     * acknowledgment.
     */
    private String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMsg)).getText().toString();
    }

    /**
     * Writes a 1200 by 900 single-colour JPEG at quality 90, creating parent directories first.
     * The upload test expects each stored copy to decode as 800 by 800, not at this size.
     */
    private static void writePicture(File file, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The camera: writes its picture where the app asked and answers OK. */
    private void takePhoto() throws Exception {
        // The picture is written at the path of the EXTRA_OUTPUT Uri the app put in its capture
        // intent, before OK is delivered, so the file exists when the app handles the result. The
        // result intent carries no data.
        activity.findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        writePicture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xFF3366CC);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** The gallery: answers with a picture the user picked. */
    private void pickPhoto() throws Exception {
        activity.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Unlike the camera, the gallery answer carries the picked file's Uri as its data. The
        // nanoTime name keeps repeated picks from overwriting one another.
        File picked = new File(app.getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
        writePicture(picked, 0xFF33AA55);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** The camera's video: a few bytes where the app asked, answered OK. */
    private File recordVideo() throws Exception {
        activity.findViewById(R.id.btnVedio).performClick();
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The video is written where the app's EXTRA_OUTPUT points, and the file is returned so
        // the upload test can look for it on the server by name.
        File video = new File(((Uri) record.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, new Intent());
        return video;
    }

    /**
     * Fills every field that validation requires and chooses category position 1. Only the
     * description varies, so one test can pass a blank one.
     */
    private void fillForm(String description) throws InterruptedException {
        selectCategory(1);
        field(R.id.edtDescription).setText(description);
        field(R.id.edtFullName).setText("Asha Devi");
        field(R.id.edtContactNo).setText("9000000000");
        field(R.id.edtZoneNo).setText("1");
        field(R.id.edtWardNo).setText("2");
    }

    /**
     * Waits until the latest dialog has a title reading Acknowledgment, tolerating moments when no
     * dialog exists yet, then returns that dialog's message.
     */
    private String sendAndReadAcknowledgment() throws InterruptedException {
        activity.findViewById(R.id.btnSend).performClick();
        Device.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog == null ? null : dialog.findViewById(R.id.txtTitle);
            return title != null && title.getText().toString().equals("Acknowledgment");
        });
        return alertText();
    }

    @Test
    public void aReportWithPhotosAndVideoReachesTheServerAndIsAcknowledged() throws Exception {
        // The address is expected with a trailing space after the geocoder's line, and the
        // latitude as the fix's value.
        assertEquals("12 Freeganj Road, Ujjain ", field(R.id.edtAddress).getText().toString());
        assertEquals("23.18", field(R.id.edtLat).getText().toString());
        fillForm("Garbage heap near the bus stand");
        takePhoto();
        pickPhoto();
        File video = recordVideo();
        // The first child of listImg holds one view per attached photo: one taken plus one picked
        // makes 2, and the video adds none.
        assertEquals(2, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.listImg)).getChildAt(0)).getChildCount());

        String acknowledgment = sendAndReadAcknowledgment();

        // Fetches complaints for zone 0, ward 0, this test's device id and id 0, then takes the
        // first one; the acknowledgment must quote its ComplaintNo1.
        JSONObject stored = Server.call("GetZoneWardImeiNoComplaints", "ZoneId", "0", "WardId", "0", "ImeiNo", phone, "Id", "0")
                .getJSONArray("Complaints").getJSONObject(0);
        assertTrue(acknowledgment.contains(stored.getString("ComplaintNo1")));
        assertEquals("Garbage heap near the bus stand", stored.getString("Description"));
        assertEquals("Street Light", stored.getString("CategoryName"));
        assertEquals("Zone 1 Madhav Nagar", stored.getString("ZoneName"));
        // UMCImage holds comma-separated stored file names, one per photo, so two photos give two
        // names, and each is downloaded and decoded to check its size.
        String[] photos = stored.getString("UMCImage").split(",");
        assertEquals(2, photos.length);
        for (String photo : photos) {
            byte[] uploaded = Server.get("http://images.example/UMC/manage/ComplaintDoc/" + photo);
            Bitmap served = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
            assertEquals(800, served.getWidth());
            assertEquals(800, served.getHeight());
        }
        // The video must be retrievable from the server under the same file name the recorder
        // helper wrote.
        assertNotNull(Server.get("http://complaints.example/manage/ComplaintDoc/" + video.getName()));

        // The first posted notification's content intent must open Gcm_demo_clientActivity with
        // the delivery message, and OK must finish that screen.
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent opened = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        Gcm_demo_clientActivity shown = Robolectric.buildActivity(Gcm_demo_clientActivity.class, opened).setup().get();
        assertEquals("Your information is delivered.", ((TextView) shown.findViewById(R.id.txtMsg)).getText().toString());
        shown.findViewById(R.id.btnOk).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aVideoOnlyReportIsAcknowledgedWithoutAskingToTryAgain() throws Exception {
        fillForm("Open manhole on the main road");
        recordVideo();
        sendAndReadAcknowledgment();
        // A report with only a video and no photos must still be acknowledged, and must never show
        // the retry toast.
        assertFalse(ShadowToast.showedToast("Please try again..."));
    }

    @Test
    public void aRefusedReportShowsTheServersMessage() throws Exception {
        // The description is only spaces, which gets past local validation, and the server's
        // refusal message must then appear in the acknowledgment dialog.
        fillForm("   ");
        assertEquals("Please describe the incident.", sendAndReadAcknowledgment());
    }

    @Test
    public void aReportThatCantBeSentAsksToTryAgain() throws Exception {
        fillForm("Water logging in the lane");
        // Both the send and the wait run inside Server.unreachable, so the failure toast must
        // appear before the block ends.
        Server.unreachable(() -> {
            activity.findViewById(R.id.btnSend).performClick();
            Device.waitUntil(() -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void leavingTheFormStopsItsGpsUpdates() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The built activity registers itself for location updates, and destroying its controller
        // must remove it from the listeners.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().contains(activity));
        screen.destroy();
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().contains(activity));
    }

    @Test
    public void validationAlertsComeInTheFormsOrder() throws Exception {
        // Each send after filling one more field must report the next missing field, in the order
        // category, message, name, contact number.
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Please Select Category.", alertText());
        selectCategory(0);
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Please Enter Message.", alertText());
        field(R.id.edtDescription).setText("Broken street light");
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Please Enter Name.", alertText());
        field(R.id.edtFullName).setText("Asha Devi");
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Please Enter Contact No.", alertText());
    }

    @Test
    public void noMoreThanFivePhotosAttach() throws Exception {
        // Five picks reach the limit, after which the camera and the gallery each refuse with a
        // toast of their own.
        for (int i = 0; i < 5; i++) {
            pickPhoto();
        }
        assertEquals(5, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.listImg)).getChildAt(0)).getChildCount());
        activity.findViewById(R.id.btnCamera).performClick();
        assertEquals("Max number of upload image exceeded.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnGallery).performClick();
        assertEquals("You have already attached max limit of Photo", ShadowToast.getTextOfLatestToast());
        // Neither refused tap may queue an activity for result; pickPhoto had already consumed the
        // five earlier requests, so the queue is empty.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
