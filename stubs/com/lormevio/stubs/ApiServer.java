/*
 * Stand-in for the app's remote API (https://api.bookkeeping.example), whose source is not
 * published; for local runs and tests. Point the app at it with the system property
 * accounting.api.url=http://127.0.0.1:<port>. Users and passwords come from stubs/users.properties
 * (copied into the data dir on first start); synced rows and sent mails are files in the data dir.
 */
package com.lormevio.stubs;

import com.jsoniter.JsonIterator;
import com.jsoniter.ValueType;
import com.jsoniter.any.Any;
import com.jsoniter.output.JsonStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class ApiServer {
    /** The initial users, relative to the project directory. */
    public static final File USERS_SEED = new File("stubs/users.properties");
    private static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

    private final HttpServer server;
    private final File dataDir;
    private final File usersFile;
    private final Properties users = new Properties();

    private ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.usersFile = new File(dataDir, "users.properties");
        Files.createDirectories(dataDir.toPath());
        if (!usersFile.exists()) {
            Files.copy(USERS_SEED.toPath(), usersFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (Reader in = Files.newBufferedReader(usersFile.toPath(), StandardCharsets.UTF_8)) {
            users.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/user/modify.go", this::modify);
        route("/sync/syncData.go", this::syncData);
        route("/user/sendChargeEmail.go", this::sendChargeEmail);
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        ApiServer api = new ApiServer(port, dataDir);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "target/stub-server");
        ApiServer api = start(port, dir);
        System.out.println("ApiServer on http://127.0.0.1:" + api.port() + " (data: " + dir.getAbsolutePath() + ")");
    }

    private interface Handler {
        String[] handle(Map<String, String> form) throws IOException;
    }

    /** Every endpoint takes a POSTed url-encoded form and answers {"code":N,"desc":"..."}. */
    private void route(String path, Handler handler) {
        server.createContext(path, ex -> {
            String[] answer;
            try {
                if (!"POST".equals(ex.getRequestMethod())) {
                    answer = fail("只支持POST");
                } else {
                    synchronized (this) {
                        answer = handler.handle(readForm(ex));
                    }
                }
            } catch (Exception e) {
                answer = new String[]{"2", "服务器错误: " + e.getMessage()};
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("code", Integer.parseInt(answer[0]));
            json.put("desc", answer[1]);
            byte[] out = JsonStream.serialize(json).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String[] ok() {
        return new String[]{"0", "ok"};
    }

    private static String[] fail(String desc) {
        return new String[]{"1", desc};
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(Any row, String key) {
        Any v = row.get(key);
        return v.valueType() == ValueType.STRING || v.valueType() == ValueType.NUMBER ? v.toString() : "";
    }

    private String[] modify(Map<String, String> f) throws IOException {
        String user = f.get("PARAM_USER_ID");
        String oldValue = f.get("oldValue");
        String newValue = f.get("newValue");
        if (blank(user) || !users.containsKey(user)) return fail("用户不存在");
        if (!users.getProperty(user).equals(oldValue)) return fail("原密码错误");
        if (blank(newValue)) return fail("新密码不能为空");
        users.setProperty(user, newValue);
        try (Writer out = Files.newBufferedWriter(usersFile.toPath(), StandardCharsets.UTF_8)) {
            users.store(out, "ApiServer users, userId=password");
        }
        return ok();
    }

    private File userDir(String user) {
        return new File(new File(dataDir, "sync"), user.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    private String[] syncData(Map<String, String> f) throws IOException {
        String user = f.get("cuserId");
        String data = f.get("data");
        if (blank(user) || blank(data)) return fail("缺少参数cuserId或data");
        Map<String, Any> tables = JsonIterator.deserialize(data).asMap();
        File dir = userDir(user);
        Files.createDirectories(dir.toPath());
        for (Map.Entry<String, Any> t : tables.entrySet()) {
            String json = JsonStream.serialize(t.getValue().asList());
            File file = new File(dir, t.getKey().replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        return ok();
    }

    private String[] sendChargeEmail(Map<String, String> f) throws IOException {
        String user = f.get("cuserId"), begin = f.get("beginDate"), end = f.get("endDate"), email = f.get("email");
        if (blank(user) || blank(begin) || blank(end) || blank(email)) {
            return fail("缺少参数: cuserId, beginDate, endDate, email 都不能为空");
        }
        if (!email.matches(EMAIL)) return fail("邮箱格式不正确");
        LocalDate from, to;
        try {
            from = LocalDate.parse(begin);
            to = LocalDate.parse(end);
        } catch (DateTimeParseException e) {
            return fail("日期格式不正确，应为yyyy-MM-dd");
        }
        if (from.isAfter(to)) return fail("开始日期不能晚于结束日期");

        StringBuilder mail = new StringBuilder()
                .append("To: ").append(email).append('\n')
                .append("Subject: 记账数据 ").append(begin).append(" 至 ").append(end).append("\n\n");
        File charges = new File(userDir(user), "bk_user_charge.json");
        double sum = 0;
        int count = 0;
        if (charges.exists()) {
            for (Any row : JsonIterator.deserialize(Files.readAllBytes(charges.toPath())).asList()) {
                String date = text(row, "cbilldate");
                if (date.length() < 10) continue;
                LocalDate day = LocalDate.parse(date.substring(0, 10));
                if (day.isBefore(from) || day.isAfter(to)) continue;
                double money = row.toDouble("imoney");
                sum += money;
                count++;
                mail.append(date).append('\t').append(String.format(Locale.ROOT, "%.2f", money)).append('\t')
                        .append(text(row, "ibillid")).append('\t').append(text(row, "cmemo")).append('\n');
            }
        }
        if (count == 0) mail.append("该时间段内没有记账记录\n");
        mail.append(String.format(Locale.ROOT, "合计: %d笔 %.2f\n", count, sum));

        File outbox = new File(dataDir, "outbox");
        Files.createDirectories(outbox.toPath());
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
        File file = new File(outbox, stamp + "_" + email.replaceAll("[^A-Za-z0-9@._-]", "_") + ".eml");
        Files.write(file.toPath(), mail.toString().getBytes(StandardCharsets.UTF_8));
        return ok();
    }
}
