/*
 * Tests the data-export screen for a registered user against the ApiServer, which writes each sent
 * mail as a file in an outbox folder. open waits until the screen shows either its empty state or
 * its content. runStarted checks which activity was started and builds it, and pick drives the
 * date-picker screen and feeds its result back. The main test adds one record through the record
 * screen and one older charge directly, picks a range, runs SyncService and mails the range; the
 * other test checks that empty or malformed addresses send nothing.
 */
package com.lormevio.accounting.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.TestUtil;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.stubs.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DataExportActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ApiServer server;
    private File outbox;

    @Before
    public void setUp() throws Exception {
        File dir = tmp.newFolder();
        server = ApiServer.start(0, dir);
        // Mails are written here; the folder may not exist until the first mail is sent.
        outbox = new File(dir, "outbox");
        System.setProperty("accounting.api.url", "http://127.0.0.1:" + server.port());
        // A fixed registered user; the sync step logs it out, and the test logs it back in.
        JZApp.setCurrentUser(new User("u1001", true));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("accounting.api.url");
    }

    private DataExportActivity open() {
        DataExportActivity activity = Robolectric.buildActivity(DataExportActivity.class).setup().get();
        // Loading counts as done once either view is visible, whichever state the data leads to.
        TestUtil.settle(() -> activity.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Runs the screen that an activity started. */
    private <T extends Activity> T runStarted(Intent intent, Class<T> type) {
        // Fails before building anything if the intent targets a different activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the picker of that field, turns it to the day and confirms. */
    private void pick(DataExportActivity activity, int field, Date day) {
        activity.findViewById(field).performClick();
        // The same intent is passed to receiveResult later, so the result is matched to this
        // request.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DataExportSegmentPickActivity picker = runStarted(intent, DataExportSegmentPickActivity.class);
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.date_confirm).performClick();
        // Hands the picker's result code and data to the export screen, as a device would on
        // return.
        shadowOf(activity).receiveResult(intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void addsARecordThenMailsTheSyncedRange() throws Exception {
        DataExportActivity activity = open();
        // With no records yet, the content view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());

        activity.findViewById(R.id.take_account).performClick();
        AddRecordActivity record = runStarted(shadowOf(activity).getNextStartedActivity(), AddRecordActivity.class);
        TestUtil.settle();
        ((EditText) record.findViewById(R.id.record_money)).setText("25.5");
        record.findViewById(R.id.record_save).performClick();
        TestUtil.settle(record::isFinishing);

        // an older record: the sentence names its day as soon as the screen opens
        Date twelveDaysAgo = new Date(System.currentTimeMillis() - 12 * 86400000L);
        TestUtil.charge("u1001", "1001", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(twelveDaysAgo), 8.75);
        // Reopening the screen reloads the records, so the start sentence names the older day,
        // with a line break after the year.
        activity = open();
        String desc = ((TextView) activity.findViewById(R.id.account_start_desc)).getText().toString();
        assertTrue(desc, desc.contains(new SimpleDateFormat("yyyy年\nMM月dd日", Locale.CHINA).format(twelveDaysAgo)));
        pick(activity, R.id.start_time, twelveDaysAgo);
        // The range runs from the older charge's day to today, so both records fall inside it.
        pick(activity, R.id.end_time, new Date());
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        assertEquals(day.format(twelveDaysAgo) + " " + day.format(new Date()), ((TextView) activity.findViewById(R.id.start_time)).getText()
                + " " + ((TextView) activity.findViewById(R.id.end_time)).getText());

        // The records are uploaded through SyncService before the mail is requested. Its finish is
        // detected by the user no longer being registered, after which u1001 is set again.
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        TestUtil.settle(() -> !JZApp.getCurrentUser().isUserRegistered());
        JZApp.setCurrentUser(new User("u1001", true));

        ((EditText) activity.findViewById(R.id.email_address)).setText("me@example.com");
        activity.findViewById(R.id.commit).performClick();
        TestUtil.settle(() -> "已发送到邮箱,请到邮箱中查看".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one mail file is expected, and it must hold the address and both amounts.
        File[] mails = outbox.listFiles();
        assertEquals(1, mails.length);
        String mail = Files.readString(mails[0].toPath());
        assertTrue(mail, mail.contains("me@example.com") && mail.contains("25.5") && mail.contains("8.75"));
    }

    @Test
    public void badAddressSendsNothing() {
        DataExportActivity activity = open();
        EditText email = activity.findViewById(R.id.email_address);
        // Empty and malformed addresses each set a toast and the field's error, both with the same
        // text.
        for (String[] c : new String[][]{{"", "请输入邮箱地址"}, {"not-an-email", "邮箱格式不正确"}}) {
            email.setText(c[0]);
            activity.findViewById(R.id.commit).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(c[1], email.getError().toString());
        }
        TestUtil.settle();
        // listFiles returns null when the outbox folder was never created, and that also counts as
        // nothing sent.
        assertTrue(outbox.listFiles() == null || outbox.listFiles().length == 0);
    }
}
