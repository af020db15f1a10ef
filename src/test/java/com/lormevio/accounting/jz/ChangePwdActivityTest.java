/*
 * Tests the password-change screen against the ApiServer, which keeps passwords in a
 * users.properties file in a temporary folder. Each test writes that file, starts the server and
 * points HttpHelper at it. submit fills the three fields and presses confirm, and password reads
 * the file back to see what the server stored. A registered user's change must start SyncService,
 * upload the user's budgets and log the user out; a guest's change starts no sync; invalid input
 * or a wrong old password leaves the file unchanged and starts no service.
 */
package com.lormevio.accounting.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lormevio.accounting.R;
import com.lormevio.accounting.TestUtil;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.service.DataRepository;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ApiServer server;
    private File dir;
    private Application app;

    @Before
    public void setUp() throws Exception {
        dir = tmp.newFolder();
        // Two accounts are written: u1001 is used as a registered user and g1 as a guest.
        Files.writeString(new File(dir, "users.properties").toPath(), "u1001=oldpass1\ng1=guestpw1\n");
        server = ApiServer.start(0, dir);
        // Every HttpHelper call made during the test reaches this server through resolve.
        System.setProperty("accounting.api.url", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from calling a server that has stopped.
        server.stop();
        System.clearProperty("accounting.api.url");
    }

    private ChangePwdActivity submit(String oldPwd, String newPwd, String again) {
        // Each call builds a fresh activity, so field contents never carry over between cases.
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.new_pwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.ensure_new_pwd)).setText(again);
        activity.findViewById(R.id.make_sure_change).performClick();
        return activity;
    }

    private String password(String user) throws Exception {
        Properties users = new Properties();
        // The file is read anew on each call, so the result reflects the server's latest write.
        try (FileReader in = new FileReader(new File(dir, "users.properties"))) {
            users.load(in);
        }
        return users.getProperty(user);
    }

    @Test
    public void registeredUserChangesPasswordSyncsAndIsLoggedOut() throws Exception {
        // The second constructor argument marks the user as registered; guestGetsNoSync passes
        // false.
        JZApp.setCurrentUser(new User("u1001", true));
        Budget budget = new Budget("b1");
        budget.setUser(JZApp.getCurrentUser());
        budget.setBudgetMoney(800);
        // A stored budget gives the sync something to upload; it is checked later in the synced
        // file.
        DataRepository.getInstance().getBudgetService().saveBudget(app, budget).toBlocking().first();

        ChangePwdActivity activity = submit("oldpass1", "abc123", "abc123");
        TestUtil.settle(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", password("u1001"));
        // The latest dialog is the progress shown while the sync runs, and it must be dismissed
        // once the activity finishes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The host runs the service that the screen started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds SyncService with the
        // captured intent and runs its start command itself.
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
        TestUtil.settle(activity::isFinishing);

        assertFalse(progress.isShowing());
        // After the sync the current user is an unregistered one with a different id.
        assertFalse(JZApp.getCurrentUser().isUserRegistered());
        assertFalse("u1001".equals(JZApp.getCurrentUser().getUserId()));
        // The server writes uploaded budgets under sync/u1001; the row carries the budget id as
        // ibid, along with the 800 amount.
        String synced = Files.readString(new File(dir, "sync/u1001/bk_user_budget.json").toPath());
        assertTrue(synced, synced.contains("\"ibid\":\"b1\"") && synced.contains("800"));
    }

    @Test
    public void guestGetsNoSync() {
        JZApp.setCurrentUser(new User("g1", false));
        ChangePwdActivity activity = submit("guestpw1", "abc123", "abc123");
        TestUtil.settle(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A guest still gets the success toast, but no service starts and the screen stays open.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void invalidInputOrWrongOldPasswordChangesNothing() throws Exception {
        JZApp.setCurrentUser(new User("u1001", true));
        // The cases are an empty old password, digits only, letters only, a mismatched
        // confirmation and a wrong old password, each with its own toast.
        String[][] cases = {
                {"", "abc123", "abc123", "密码不能为空"},
                {"oldpass1", "123456", "123456", "请输入6-15位字母、数字组合"},
                {"oldpass1", "abcdef", "abcdef", "请输入6-15位字母、数字组合"},
                {"oldpass1", "abc123", "abc124", "两次输入的密码不一致"},
                {"wrong1", "abc123", "abc123", "原密码错误"},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            submit(c[0], c[1], c[2]);
            // Waiting for each case's toast lets any server answer arrive before the next case
            // starts.
            TestUtil.settle(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        TestUtil.settle();
        // After all five cases the stored password is unchanged and no sync has started.
        assertEquals("oldpass1", password("u1001"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
