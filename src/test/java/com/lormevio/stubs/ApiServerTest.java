package com.lormevio.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApiServerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ApiServer server;
    private File dir;

    @Before public void setUp() throws Exception {
        dir = tmp.newFolder();
        server = ApiServer.start(0, dir);
    }

    @After public void tearDown() {
        server.stop();
    }

    private String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(new URL("http://127.0.0.1:" + server.port() + path))
                .post(form.build()).build();
        try (Response res = new OkHttpClient().newCall(req).execute()) {
            return res.body().string();
        }
    }

    @Test public void modifyChecksOldPassword() throws Exception {
        String u = "PARAM_USER_ID";
        assertTrue(post("/user/modify.go", u, "u1001", "oldValue", "nope", "newValue", "abc123")
                .contains("\"code\":1"));
        assertTrue(post("/user/modify.go", u, "u1001", "oldValue", "oldpass1", "newValue", "abc123")
                .contains("\"code\":0"));
        assertTrue(post("/user/modify.go", u, "u1001", "oldValue", "oldpass1", "newValue", "x1y2z3")
                .contains("\"code\":1"));
        assertTrue(post("/user/modify.go", u, "u1001", "oldValue", "abc123", "newValue", "x1y2z3")
                .contains("\"code\":0"));
    }

    @Test public void chargeEmailListsSyncedChargesInRange() throws Exception {
        String data = "{\"bk_user_charge\":["
                + "{\"cbilldate\":\"2024-01-05\",\"imoney\":12.5,\"ibillid\":\"b1\",\"cmemo\":\"lunch\"},"
                + "{\"cbilldate\":\"2024-01-31\",\"imoney\":7.5,\"ibillid\":\"b2\",\"cmemo\":\"bus\"},"
                + "{\"cbilldate\":\"2024-02-01\",\"imoney\":99,\"ibillid\":\"b3\",\"cmemo\":\"late\"}]}";
        assertTrue(post("/sync/syncData.go", "cuserId", "u1001", "data", data).contains("\"code\":0"));
        assertTrue(post("/user/sendChargeEmail.go", "cuserId", "u1001", "beginDate", "2024-01-01",
                "endDate", "2024-01-31", "email", "bad-address").contains("\"code\":1"));
        assertTrue(post("/user/sendChargeEmail.go", "cuserId", "u1001", "beginDate", "2024-01-01",
                "endDate", "2024-01-31", "email", "me@example.com").contains("\"code\":0"));

        File[] mails = new File(dir, "outbox").listFiles();
        assertEquals(1, mails.length);
        String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(mail.contains("To: me@example.com"));
        assertTrue(mail.contains("lunch") && mail.contains("bus"));
        assertFalse(mail.contains("late"));
        assertTrue(mail.contains("20.00"));
    }
}
