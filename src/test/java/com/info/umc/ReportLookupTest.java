package com.info.umc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.info.umc.Activity.MainActivity;
import com.info.umc.Activity.ReportLokkupDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Report lookup: this phone's complaints and the replies about them. */
@RunWith(RobolectricTestRunner.class)
public class ReportLookupTest {

    private ListView openLookup(MainActivity activity) throws InterruptedException {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_ReportLookUp, 0);
        Device.waitUntil(() -> activity.findViewById(R.id.list_view_report_lookup) != null);
        return activity.findViewById(R.id.list_view_report_lookup);
    }

    @Test
    public void thisPhonesComplaintShowsWithItsReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "lookup-" + System.nanoTime();
        Device.install(app, phone);
        Server.complaint("someone-else", "1", "1", "Not mine", "");
        JSONObject complaint = Server.complaint(phone, "2", "3", "Overflowing drain", "drain.jpg,");
        Server.call("InsertCommentById", "Comment", "The drain is cleared.", "Id", complaint.getString("Id"), "UserName", "admin");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openLookup(activity);
        Device.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();

        ReportLokkupDetailActivity shown = Robolectric.buildActivity(ReportLokkupDetailActivity.class, detail).setup().get();
        assertEquals(complaint.getString("ComplaintNo1"), ((TextView) shown.findViewById(R.id.txt_complaint_no)).getText().toString());
        assertEquals("Overflowing drain", ((TextView) shown.findViewById(R.id.tv_complaint_descriptio)).getText().toString());
        ViewGroup replies = shown.findViewById(R.id.reply_list_layout);
        Device.waitUntil(() -> replies.getChildCount() == 1);
        assertEquals("The drain is cleared.", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_comment_list_adapter)).getText().toString());
        assertEquals("admin", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_name_commentlist)).getText().toString());
    }

    @Test
    public void aPhoneWithNoComplaintsIsToldSo() throws Exception {
        Device.install(RuntimeEnvironment.getApplication(), "lookup-none-" + System.nanoTime());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openLookup(activity);
        Device.waitUntil(() -> "No Record Found!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }
}
