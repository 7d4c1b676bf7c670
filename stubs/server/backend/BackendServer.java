/*
 * Stand-in for the app's backend (the server behind Global.HeaderHOST / Global.DEFAULT_HOST),
 * which cannot be had here. Plain Java on the JDK's built-in HTTP server with in-memory state
 * seeded from /backend/seed.json. It answers the 52 APIManager endpoints, the picture upload
 * /api/Index/upload and GETs of uploaded files, following the calls in api/APIManager.java.
 * The SMS gateway is not rebuilt: each code is printed to stdout and readable through lastCode().
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter TAOSHU = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();

    private final HttpServer http;
    private final String host;
    private final Map<String, Function<Req, JSONObject>> routes = new HashMap<>();
    private final Random random = new Random();

    // Fixed content from the seed.
    private final JSONObject settings;
    private final JSONArray ads, departments, banners, gonggao, lawClasses, laws, caseClasses, cases;
    private final Map<String, Subject> subjects = new LinkedHashMap<>();
    private final Map<String, Question> questions = new LinkedHashMap<>();
    private final Map<String, Exam> exams = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();

    // Changing state.
    private final List<User> users = new ArrayList<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();      // key mobile + "/" + type
    private final Map<String, String> lastCodes = new HashMap<>();      // mobile -> last code
    private final List<Answer> answers = new ArrayList<>();
    private final Map<String, List<String>> collections = new HashMap<>(); // uid -> sids, oldest first
    private final Map<String, Set<LocalDate>> dailyDays = new HashMap<>();
    private final Map<String, Paper> papers = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Application> applications = new ArrayList<>();
    private final Set<String> reads = new HashSet<>();                  // uid + "/" + aid
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextUid, nextFeedbackId, nextFile = 1, nextPaper = 1;

    // ---------------------------------------------------------------- start / stop

    public static synchronized BackendServer start(int port) {
        BackendServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        try {
            BackendServer server = new BackendServer(port);
            RUNNING.put(port, server);
            return server;
        } catch (IOException e) {
            throw new RuntimeException("backend could not start on port " + port, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + port);
        new CountDownLatch(1).await();
    }

    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile == null ? "" : mobile.trim());
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            RUNNING.remove(http.getAddress().getPort());
        }
    }

    private BackendServer(int port) throws IOException {
        host = "http://127.0.0.1:" + port;
        JSONObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IOException("/backend/seed.json is not on the classpath");
            }
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        settings = seed.getJSONObject("settings");
        ads = seed.getJSONArray("ads");
        departments = seed.getJSONArray("departments");
        banners = seed.getJSONArray("banners");
        gonggao = seed.getJSONArray("gonggao");
        lawClasses = seed.getJSONArray("law_classes");
        laws = seed.getJSONArray("laws");
        caseClasses = seed.getJSONArray("case_classes");
        cases = seed.getJSONArray("cases");
        for (JSONObject o : objects(seed, "subjects")) {
            Subject s = new Subject();
            s.kid = o.getString("kid");
            s.name = o.getString("name");
            s.level = o.getIntValue("level");
            s.key = o.getBooleanValue("key");
            s.classify = o.getBooleanValue("classify");
            subjects.put(s.kid, s);
        }
        for (JSONObject o : objects(seed, "questions")) {
            Question q = new Question();
            q.sid = o.getString("sid");
            q.kid = o.getString("kid");
            q.type = o.getIntValue("type");
            q.title = o.getString("title");
            q.a = str(o, "answer_a");
            q.b = str(o, "answer_b");
            q.c = str(o, "answer_c");
            q.d = str(o, "answer_d");
            char[] letters = o.getString("answer").toCharArray();
            Arrays.sort(letters);
            q.answer = new String(letters);
            q.introduction = str(o, "introduction");
            questions.put(q.sid, q);
        }
        for (JSONObject o : objects(seed, "exams")) {
            Exam e = new Exam();
            e.tid = o.getString("tid");
            e.title = o.getString("title");
            e.examTime = o.getIntValue("exam_time");
            e.examScore = o.getIntValue("exam_score");
            e.begin = o.getString("exam_bgtime");
            e.end = o.getString("exam_egtime");
            e.sids = o.getJSONArray("sids").toJavaList(String.class);
            exams.put(e.tid, e);
        }
        for (JSONObject o : objects(seed, "messages")) {
            Message m = new Message();
            m.aid = o.getString("aid");
            m.type = o.getString("type");
            m.title = o.getString("title");
            m.introduction = str(o, "introduction");
            m.createTime = o.getString("create_time");
            m.tid = str(o, "tid");
            messages.add(m);
        }
        for (JSONObject o : objects(seed, "users")) {
            User u = new User();
            u.uid = o.getString("uid");
            u.mobile = o.getString("mobile");
            u.password = o.getString("password");
            u.username = str(o, "username");
            u.avatar = str(o, "avatar");
            u.did = str(o, "did");
            u.zid = str(o, "zid");
            u.status = o.getIntValue("status");
            users.add(u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid));
        }
        nextUid++;
        for (JSONObject o : objects(seed, "applications")) {
            Application a = new Application();
            a.uid = o.getString("uid");
            a.tid = o.getString("tid");
            a.applyTime = o.getString("apply_time");
            applications.add(a);
        }
        for (JSONObject o : objects(seed, "message_reads")) {
            reads.add(o.getString("uid") + "/" + o.getString("aid"));
        }
        for (JSONObject o : objects(seed, "feedback")) {
            Feedback f = new Feedback();
            f.id = o.getString("id");
            f.uid = o.getString("uid");
            f.wenti = o.getString("wenti");
            f.piclist = str(o, "piclist");
            f.status = o.getIntValue("status");
            f.replyContent = str(o, "reply_content");
            f.replyTime = str(o, "reply_time");
            f.createTime = o.getString("create_time");
            feedbacks.add(f);
            nextFeedbackId = Math.max(nextFeedbackId, Integer.parseInt(f.id));
        }
        nextFeedbackId++;
        for (JSONObject o : objects(seed, "collections")) {
            collectionsOf(o.getString("uid")).add(o.getString("sid"));
        }
        for (JSONObject o : objects(seed, "answers")) {
            Answer a = new Answer();
            a.uid = o.getString("uid");
            a.sid = o.getString("sid");
            a.kid = o.getString("kid");
            a.correct = o.getBooleanValue("correct");
            a.date = LocalDate.parse(o.getString("date"));
            a.source = o.getString("source");
            answers.add(a);
        }
        for (JSONObject o : objects(seed, "records")) {
            Record r = new Record();
            r.uid = o.getString("uid");
            r.taoshu = o.getString("taoshu");
            r.examType = o.getString("exam_type");
            r.examId = o.getString("exam_id");
            r.score = o.getIntValue("score");
            r.examTimes = o.getLongValue("exam_times");
            r.weida = o.getString("weida_shiti");
            r.cuowu = o.getString("cuowu_shiti");
            r.count = o.getString("count_shiti");
            r.createTime = o.getLongValue("create_time");
            records.add(r);
        }

        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- routing

    private void addRoutes() {
        routes.put("/api/ad/v1", this::adSet);
        routes.put("/api/user/smsverification", this::smsVerification);
        routes.put("/api/user/userregister", this::register);
        routes.put("/api/user/login", this::login);
        routes.put("/api/user/changemobile", this::changeMobile);
        routes.put("/api/user/forgotpassword", this::forgotPassword);
        routes.put("/api/user/changepassword", this::changePassword);
        routes.put("/api/index/v1", this::home);
        routes.put("/api/laws/v1", this::laws);
        routes.put("/api/laws/classify", this::lawsClassify);
        routes.put("/api/caseanalysis/v1", this::caseCategories);
        routes.put("/api/caseanalysis/v2", this::caseList);
        routes.put("/api/user/userinfo", this::userInfo);
        routes.put("/api/user/changeinfor", this::changeInfo);
        routes.put("/api/user/department", r -> ok(departments));
        routes.put("/api/systemmessage/v1", this::messageList);
        routes.put("/api/systemmessage/read", this::readMessage);
        routes.put("/api/systemmessage/reading", this::unreadFlag);
        routes.put("/api/feedback/add", this::addFeedback);
        routes.put("/api/feedback/v1", this::feedbackList);
        routes.put("/api/feedback/detail", this::feedbackDetail);
        routes.put("/api/exam/banner", this::examBanner);
        routes.put("/api/exam/kemu", this::subjectList);
        routes.put("/api/exam/shiti", this::subjectQuestions);
        routes.put("/api/exam/collection", this::toggleCollection);
        routes.put("/api/exam/dati", this::answer);
        routes.put("/api/policeexam/moniexamdati", this::paperAnswer);
        routes.put("/api/policeexam/zaixianexamdati", this::paperAnswer);
        routes.put("/api/exam/shitibytype", this::questionsByType);
        routes.put("/api/policeexam/shitibydaily", this::dailyQuestions);
        routes.put("/api/policeexam/shitibykemu", this::subjectQuestions);
        routes.put("/api/exam/shitibyrand", this::randomQuestions);
        routes.put("/api/exam/my_errors_allshiti", r -> errorQuestions(r, null, false));
        routes.put("/api/exam/my_errors_todayshiti", r -> errorQuestions(r, null, true));
        routes.put("/api/exam/my_errors_shiti", r -> errorQuestions(r, r.get("kid"), false));
        routes.put("/api/exam/my_shiti_detail", this::collectedQuestions);
        routes.put("/api/exam/my_errors", this::errorSummary);
        routes.put("/api/exam/my_collection_shiti", this::collectedTitles);
        routes.put("/api/policeexam/daily", this::dailyIntro);
        routes.put("/api/policeexam/kemu", this::classifyList);
        routes.put("/api/policeexam/shitibymoni", this::mockPaper);
        routes.put("/api/policeexam/shitibyzaixian", this::onlinePaper);
        routes.put("/api/policeexam/shitibyzaixianintro", this::onlineIntro);
        routes.put("/api/policeexam/examend", this::examEnd);
        routes.put("/api/myexam/v1", this::gradeList);
        routes.put("/api/myexam/exam_intro", this::gradeSummary);
        routes.put("/api/myexam/rank_detail", this::rankDetail);
        routes.put("/api/myexam/rank_list", this::rankSessions);
        routes.put("/api/applyexam/apply", this::apply);
        routes.put("/api/applyexam/cancel", this::cancelApply);
        routes.put("/api/applyexam/lists", this::applyList);
        routes.put("/api/applyexam/detail", this::applyDetail);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String key = path.toLowerCase();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (key.equals("/api/index/upload")) {
                    sendJson(ex, upload(ex, body));
                } else if (routes.containsKey(key)) {
                    Req req = new Req(ex, body);
                    JSONObject reply;
                    try {
                        reply = routes.get(key).apply(req);
                    } catch (ApiError e) {
                        reply = fail(e.code, e.getMessage());
                    }
                    sendJson(ex, reply);
                } else if (key.startsWith("/uploads/") && uploads.containsKey(path)) {
                    Upload u = uploads.get(path);
                    send(ex, 200, u.contentType, u.bytes);
                } else if (key.startsWith("/page/")) {
                    htmlPage(ex, path.substring("/page/".length()));
                } else if (key.startsWith("/static/") && key.endsWith(".png")) {
                    send(ex, 200, "image/png", placeholderPng(path));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Request parameters: JSON body (values as strings), form-encoded body or query string. */
    private final class Req {
        final Map<String, String> params = new HashMap<>();
        final String headerUid;

        Req(HttpExchange ex, byte[] body) {
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = JSON.parseObject(text);
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    if (e.getValue() != null) {
                        params.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            } else if (!text.isEmpty()) {
                parseForm(text, params);
            }
            headerUid = ex.getRequestHeaders().getFirst("uid");
        }

        /** A missing key reads as "". */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        User userOrNull() {
            String uid = has("uid") ? get("uid") : headerUid;
            return uid == null ? null : userById(uid.trim());
        }

        User user() {
            User u = userOrNull();
            if (u == null) {
                throw new ApiError(401, "请先登录");
            }
            return u;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static ApiError error(String message) {
        return new ApiError(400, message);
    }

    // ---------------------------------------------------------------- envelope

    private static JSONObject reply(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("sub_message", "");
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(Object data) {
        return reply(200, "ok", data);
    }

    private static JSONObject ok(String message, Object data) {
        return reply(200, message, data);
    }

    /** Business error: no "data" key, so the app only toasts the message. */
    private static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("sub_message", "");
        return o;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int from = (r.page() - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject adSet(Req r) {
        return reply(101, "ok", ads);
    }

    private JSONObject smsVerification(Req r) {
        String raw = r.get("mobile");
        // The app salts the mobile exactly as it sends it (sometimes untrimmed).
        String expected = md5(settings.getString("salt_prefix") + raw);
        if (!expected.equalsIgnoreCase(r.get("salt").trim())) {
            throw error("非法请求");
        }
        String mobile = raw.trim();
        if (!mobile.matches("1\\d{10}")) {
            throw error("手机号格式不正确");
        }
        String type = r.get("type").trim();
        User owner = userByMobile(mobile);
        if (type.equals("1") && owner != null) {
            throw error("该手机号已注册");
        } else if (type.equals("2") && owner != null) {
            throw error("该手机号已被使用");
        } else if (type.equals("3") && owner == null) {
            throw error("该手机号未注册");
        } else if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw error("验证码类型错误");
        }
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.expires = LocalDateTime.now().plusMinutes(settings.getIntValue("sms_minutes"));
        smsCodes.put(mobile + "/" + type, sms);
        lastCodes.put(mobile, sms.code);
        System.out.println("[backend] SMS code for " + mobile + " (type " + type + "): " + sms.code);
        return ok("验证码已发送", new JSONObject());
    }

    /** Checks and consumes the live code of this type sent to the mobile. */
    private void useCode(String mobile, String type, String code) {
        SmsCode sms = smsCodes.get(mobile + "/" + type);
        if (code.isEmpty()) {
            throw error("请输入验证码");
        }
        if (sms == null || sms.expires.isBefore(LocalDateTime.now()) || !sms.code.equals(code)) {
            throw error("验证码错误或已过期");
        }
        smsCodes.remove(mobile + "/" + type);
    }

    private static void checkNewPassword(String password) {
        if (password.isEmpty()) {
            throw error("请输入密码");
        }
        if (password.length() < 6) {
            throw error("密码不能少于6位");
        }
    }

    private JSONObject register(Req r) {
        String mobile = r.get("mobile").trim();
        String password = r.get("password");
        if (mobile.isEmpty()) {
            throw error("请输入手机号");
        }
        if (userByMobile(mobile) != null) {
            throw error("该手机号已注册");
        }
        checkNewPassword(password);
        useCode(mobile, "1", r.get("code").trim());
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.password = password;
        u.status = settings.getIntValue("register_status");
        users.add(u);
        return ok(u.status == 1 ? "注册成功" : "注册成功，请等待审核", userJson(u));
    }

    private JSONObject login(Req r) {
        User u = userByMobile(r.get("mobile").trim());
        if (u == null || !u.password.equals(r.get("password"))) {
            throw error("账号或密码错误");
        }
        // A pending account still gets 200: the app shows its wait dialog for status != 1.
        return ok(u.status == 1 ? "登录成功" : "账号审核中，请耐心等待", userJson(u));
    }

    private JSONObject forgotPassword(Req r) {
        String mobile = r.get("mobile").trim();
        User u = userByMobile(mobile);
        if (u == null) {
            throw error("该手机号未注册");
        }
        // The app logs in right after a reset, so only active accounts may reset.
        if (u.status != 1) {
            throw error("账号审核中，暂不能登录");
        }
        checkNewPassword(r.get("password"));
        useCode(mobile, "3", r.get("code").trim());
        u.password = r.get("password");
        return ok("密码已重置", userJson(u));
    }

    private JSONObject changePassword(Req r) {
        User u = r.user();
        // "password" carries the old password, "confirm_password" the new one.
        if (!u.password.equals(r.get("password"))) {
            throw error("原密码错误");
        }
        checkNewPassword(r.get("confirm_password"));
        u.password = r.get("confirm_password");
        return ok("修改成功", new JSONObject());
    }

    private JSONObject changeMobile(Req r) {
        User u = r.user();
        String mobile = r.get("mobile").trim();
        if (mobile.isEmpty()) {
            throw error("请输入手机号");
        }
        if (mobile.equals(u.mobile)) {
            throw error("新手机号与当前手机号相同");
        }
        if (userByMobile(mobile) != null) {
            throw error("该手机号已被使用");
        }
        useCode(mobile, "2", r.get("code").trim());
        u.mobile = mobile;
        return ok("修改成功", userJson(u));
    }

    private JSONObject userInfo(Req r) {
        return ok(userJson(r.user()));
    }

    private JSONObject changeInfo(Req r) {
        User u = r.user();
        String did = r.has("did") ? r.get("did").trim() : u.did;
        String zid = r.has("zid") ? r.get("zid").trim() : u.zid;
        if (!zid.isEmpty() && position(did, zid) == null) {
            throw error("所选岗位不存在");
        }
        if (r.has("username")) {
            u.username = r.get("username").trim();
        }
        if (r.has("avatar")) {
            u.avatar = r.get("avatar").trim();
        }
        u.did = did;
        u.zid = zid;
        return ok("保存成功", userJson(u));
    }

    private JSONObject userJson(User u) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.uid);
        o.put("mobile", u.mobile);
        o.put("username", u.username);
        o.put("avatar", u.avatar);
        o.put("did", u.did);
        o.put("zid", u.zid);
        o.put("gangwei", gangwei(u));
        o.put("status", u.status);
        o.put("line", settings.getString("line"));
        o.put("time", settings.getString("time"));
        return o;
    }

    /** "部门-岗位", or "" when no position is set. */
    private String gangwei(User u) {
        JSONObject dept = department(u.did);
        JSONObject pos = position(u.did, u.zid);
        if (dept == null || pos == null) {
            return "";
        }
        return dept.getString("name") + "-" + pos.getString("name");
    }

    private JSONObject department(String did) {
        for (int i = 0; i < departments.size(); i++) {
            if (departments.getJSONObject(i).getString("did").equals(did)) {
                return departments.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject position(String did, String zid) {
        JSONObject dept = department(did);
        if (dept == null) {
            return null;
        }
        for (JSONObject two : objects(dept, "two")) {
            if (two.getString("zid").equals(zid)) {
                return two;
            }
        }
        return null;
    }

    private User userById(String uid) {
        for (User u : users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    private User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- home, laws, cases

    private JSONObject bannerJson(JSONObject b) {
        JSONObject o = new JSONObject(true);
        String image = absolute(b.getString("image"));
        o.put("id", b.getString("id"));
        o.put("name", b.getString("name"));
        o.put("link", absolute(b.getString("link")));
        // The picture key is read only by the banner view; the same URL is sent under each likely name.
        o.put("pic", image);
        o.put("image", image);
        o.put("img", image);
        o.put("thumb", image);
        return o;
    }

    private JSONArray bannersOf(String board) {
        JSONArray list = new JSONArray();
        for (JSONObject b : objects(banners)) {
            if (b.getString("board").equals(board)) {
                list.add(bannerJson(b));
            }
        }
        return list;
    }

    private JSONObject home(Req r) {
        JSONObject o = new JSONObject(true);
        o.put("banner", bannersOf("index"));
        JSONArray notices = new JSONArray();
        for (JSONObject g : objects(gonggao)) {
            JSONObject n = new JSONObject(true);
            n.put("id", g.getString("id"));
            n.put("title", g.getString("title"));
            notices.add(n);
        }
        o.put("gonggao", notices);
        return ok(o);
    }

    private JSONObject examBanner(Req r) {
        return ok(bannersOf(r.get("type").trim()));
    }

    private JSONObject lawsClassify(Req r) {
        String cid = r.get("cid").trim();
        JSONArray list = new JSONArray();
        for (JSONObject c : objects(lawClasses)) {
            if (c.getString("pid").equals(cid)) {
                JSONObject o = new JSONObject(true);
                o.put("id", c.getString("id"));
                o.put("name", c.getString("name"));
                list.add(o);
            }
        }
        return ok(list);
    }

    /** True when class cid is ancestor (or itself) of class id. */
    private boolean lawClassWithin(String id, String cid) {
        while (id != null && !id.isEmpty()) {
            if (id.equals(cid)) {
                return true;
            }
            String parent = null;
            for (JSONObject c : objects(lawClasses)) {
                if (c.getString("id").equals(id)) {
                    parent = c.getString("pid");
                }
            }
            id = parent;
        }
        return false;
    }

    private JSONObject laws(Req r) {
        String cid = r.get("cid").trim();
        String keywords = r.get("keywords").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject l : objects(laws)) {
            if (!cid.isEmpty() && !lawClassWithin(l.getString("cid"), cid)) {
                continue;
            }
            if (!keywords.isEmpty() && !l.getString("title").contains(keywords)
                    && !l.getString("introduction").contains(keywords)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", l.getString("id"));
            o.put("title", l.getString("title"));
            o.put("introduction", l.getString("introduction"));
            o.put("link", host + "/page/law/" + l.getString("id"));
            found.add(o);
        }
        return ok(page(found, r));
    }

    private JSONObject caseCategories(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject c : objects(caseClasses)) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("cid", c.getString("id"));
            o.put("name", c.getString("name"));
            o.put("title", c.getString("name"));
            list.add(o);
        }
        JSONObject data = new JSONObject();
        data.put("catelist", list);
        return ok(data);
    }

    private JSONObject caseList(Req r) {
        String cid = r.get("cid").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : objects(cases)) {
            if (!cid.isEmpty() && !c.getString("cid").equals(cid)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("title", c.getString("title"));
            o.put("introduction", c.getString("introduction"));
            o.put("reading", c.getIntValue("reading"));
            o.put("create_time", c.getString("create_time"));
            o.put("thumb", absolute(c.getString("thumb")));
            o.put("link", host + "/page/case/" + c.getString("id"));
            found.add(o);
        }
        return ok(page(found, r));
    }

    /** Host-relative paths ("/x") become absolute URLs on this server; "" stays "". */
    private String absolute(String path) {
        return path == null || path.isEmpty() ? "" : path.startsWith("/") ? host + path : path;
    }

    /** The HTML pages behind the links of laws, cases, banners and system messages. */
    private void htmlPage(HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/");
        String title = null;
        String content = null;
        if (parts.length == 2) {
            JSONArray source = parts[0].equals("law") ? laws : parts[0].equals("case") ? cases
                    : parts[0].equals("banner") ? banners : null;
            if (source != null) {
                for (JSONObject o : objects(source)) {
                    if (o.getString("id").equals(parts[1])) {
                        title = o.containsKey("title") ? o.getString("title") : o.getString("name");
                        content = o.getString("content");
                        if (source == cases) {
                            o.put("reading", o.getIntValue("reading") + 1);
                        }
                    }
                }
            } else if (parts[0].equals("message")) {
                for (Message m : messages) {
                    if (m.aid.equals(parts[1])) {
                        title = m.title;
                        content = m.introduction;
                    }
                }
            }
        }
        if (title == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3><p>" + escape(content)
                + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- messages, feedback

    private JSONObject messageList(Req r) {
        User u = r.user();
        String type = r.get("type").trim();
        List<JSONObject> found = new ArrayList<>();
        // Newest first.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (!m.type.equals(type)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("aid", m.aid);
            o.put("title", m.title);
            o.put("introduction", m.introduction);
            o.put("create_time", m.createTime);
            o.put("is_read", reads.contains(u.uid + "/" + m.aid) ? 1 : 0);
            o.put("link", m.type.equals("1") ? host + "/page/message/" + m.aid : "");
            o.put("tid", m.tid);
            o.put("exam_status", application(u.uid, m.tid) != null ? 1 : 0);
            found.add(o);
        }
        return ok(page(found, r));
    }

    private JSONObject readMessage(Req r) {
        User u = r.user();
        String aid = r.get("aid").trim();
        for (Message m : messages) {
            if (m.aid.equals(aid)) {
                reads.add(u.uid + "/" + aid);
                return ok(new JSONObject());
            }
        }
        throw error("消息不存在");
    }

    /** is_read "1" means at least one message of the type is still unread. */
    private JSONObject unreadFlag(Req r) {
        User u = r.user();
        String type = r.get("type").trim();
        boolean unread = false;
        for (Message m : messages) {
            if (m.type.equals(type) && !reads.contains(u.uid + "/" + m.aid)) {
                unread = true;
            }
        }
        JSONObject o = new JSONObject();
        o.put("is_read", unread ? "1" : "0");
        return ok(o);
    }

    private JSONObject addFeedback(Req r) {
        User u = r.user();
        String wenti = r.get("wenti").trim();
        if (wenti.isEmpty()) {
            throw error("请输入反馈内容");
        }
        Feedback f = new Feedback();
        f.id = String.valueOf(nextFeedbackId++);
        f.uid = u.uid;
        f.wenti = wenti;
        f.piclist = r.get("piclist");
        f.status = 1;
        f.replyContent = "";
        f.replyTime = "";
        f.createTime = LocalDateTime.now().format(TIME);
        feedbacks.add(f);
        return ok("反馈成功", new JSONObject());
    }

    private JSONObject feedbackJson(Feedback f) {
        JSONObject o = new JSONObject(true);
        o.put("id", f.id);
        o.put("wenti", f.wenti);
        o.put("piclist", f.piclist);
        o.put("status", f.status);
        o.put("reply_content", f.replyContent);
        o.put("reply_time", f.replyTime);
        o.put("create_time", f.createTime);
        return o;
    }

    private JSONObject feedbackList(Req r) {
        User u = r.user();
        List<JSONObject> found = new ArrayList<>();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            if (feedbacks.get(i).uid.equals(u.uid)) {
                found.add(feedbackJson(feedbacks.get(i)));
            }
        }
        return ok(page(found, r));
    }

    private JSONObject feedbackDetail(Req r) {
        User u = r.user();
        for (Feedback f : feedbacks) {
            if (f.id.equals(r.get("id").trim()) && f.uid.equals(u.uid)) {
                return ok(feedbackJson(f));
            }
        }
        throw error("反馈不存在");
    }

    // ---------------------------------------------------------------- questions and answers

    private JSONObject questionJson(Question q, User u) {
        JSONObject o = new JSONObject(true);
        o.put("sid", q.sid);
        o.put("kid", q.kid);
        o.put("type", q.type);
        o.put("title", q.title);
        o.put("answer_a", q.a);
        o.put("answer_b", q.b);
        o.put("answer_c", q.c);
        o.put("answer_d", q.d);
        o.put("answer", q.answer);
        o.put("introduction", q.introduction);
        o.put("is_collection", u != null && collectionsOf(u.uid).contains(q.sid) ? 1 : 0);
        return o;
    }

    private JSONArray questionList(List<Question> list, User u) {
        JSONArray array = new JSONArray();
        for (Question q : list) {
            array.add(questionJson(q, u));
        }
        return array;
    }

    private JSONObject subjectList(Req r) {
        String type = r.get("type").trim();
        String keywords = r.get("keywords").trim();
        JSONArray list = new JSONArray();
        for (Subject s : subjects.values()) {
            boolean wanted = type.equals("1") || type.equals("2") ? s.level == Integer.parseInt(type)
                    : type.equals("3") ? s.key : true;
            if (wanted && (keywords.isEmpty() || s.name.contains(keywords))) {
                JSONObject o = new JSONObject(true);
                o.put("kid", s.kid);
                o.put("name", s.name);
                list.add(o);
            }
        }
        return ok(list);
    }

    private List<Question> questionsOfSubject(String kid) {
        List<Question> list = new ArrayList<>();
        for (Question q : questions.values()) {
            if (q.kid.equals(kid)) {
                list.add(q);
            }
        }
        return list;
    }

    /** Exam/shiti and PoliceExam/shitiByKemu: every question of subject kid. */
    private JSONObject subjectQuestions(Req r) {
        User u = r.user();
        return ok(questionList(questionsOfSubject(r.get("kid").trim()), u));
    }

    private JSONObject questionsByType(Req r) {
        User u = r.user();
        String level = r.get("type").trim();
        String stype = r.get("stype").trim();
        List<Question> list = new ArrayList<>();
        for (Question q : questions.values()) {
            Subject s = subjects.get(q.kid);
            if (String.valueOf(s.level).equals(level) && String.valueOf(q.type).equals(stype)) {
                list.add(q);
            }
        }
        return ok(questionList(list, u));
    }

    private List<Question> pick(int count, Random rnd) {
        List<Question> all = new ArrayList<>(questions.values());
        Collections.shuffle(all, rnd);
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }

    private JSONObject randomQuestions(Req r) {
        User u = r.user();
        return ok(questionList(pick(settings.getIntValue("rand_count"), random), u));
    }

    /** Today's daily set: the same for everyone on a given day. */
    private List<Question> dailySet() {
        return pick(settings.getIntValue("daily_count"), new Random(LocalDate.now().toEpochDay()));
    }

    private JSONObject dailyQuestions(Req r) {
        User u = r.user();
        dailyDays.computeIfAbsent(u.uid, k -> new HashSet<>()).add(LocalDate.now());
        return ok(questionList(dailySet(), u));
    }

    private JSONObject dailyIntro(Req r) {
        User u = r.user();
        JSONObject o = new JSONObject(true);
        o.put("day_num", dailyDays.getOrDefault(u.uid, Collections.emptySet()).size());
        o.put("shiti_num", String.valueOf(dailySet().size()));
        return ok(o);
    }

    private JSONObject classifyList(Req r) {
        JSONArray list = new JSONArray();
        for (Subject s : subjects.values()) {
            if (s.classify) {
                JSONObject o = new JSONObject(true);
                o.put("kid", s.kid);
                o.put("name", s.name);
                o.put("shiti_count", questionsOfSubject(s.kid).size());
                list.add(o);
            }
        }
        return ok(list);
    }

    private Question question(String sid) {
        Question q = questions.get(sid.trim());
        if (q == null) {
            throw error("试题不存在");
        }
        return q;
    }

    private List<String> collectionsOf(String uid) {
        return collections.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private JSONObject toggleCollection(Req r) {
        User u = r.user();
        Question q = question(r.get("sid"));
        List<String> mine = collectionsOf(u.uid);
        boolean collected = !mine.remove(q.sid);
        if (collected) {
            mine.add(q.sid);
        }
        JSONObject o = new JSONObject();
        o.put("is_collection", collected ? 1 : 0);
        return ok(collected ? "收藏成功" : "取消收藏成功", o);
    }

    /** Collected questions, newest first; my_collection_shiti and my_shiti_detail share this order. */
    private List<Question> collected(User u) {
        List<Question> list = new ArrayList<>();
        List<String> mine = collectionsOf(u.uid);
        for (int i = mine.size() - 1; i >= 0; i--) {
            list.add(questions.get(mine.get(i)));
        }
        return list;
    }

    private JSONObject collectedTitles(Req r) {
        User u = r.user();
        JSONArray list = new JSONArray();
        for (Question q : page(collected(u), r)) {
            JSONObject o = new JSONObject(true);
            o.put("sid", q.sid);
            o.put("title", q.title);
            list.add(o);
        }
        return ok(list);
    }

    private JSONObject collectedQuestions(Req r) {
        User u = r.user();
        return ok(questionList(collected(u), u));
    }

    private void record(User u, Question q, boolean correct, String source) {
        Answer a = new Answer();
        a.uid = u.uid;
        a.sid = q.sid;
        a.kid = q.kid;
        a.correct = correct;
        a.date = LocalDate.now();
        a.source = source;
        answers.add(a);
    }

    private JSONObject answer(Req r) {
        User u = r.user();
        Question q = question(r.get("sid"));
        record(u, q, !r.get("is_error").trim().equals("1"), "practice");
        return ok(new JSONObject());
    }

    /** moniExamDati / zaixianExamDati: tid is the paper's taoshu, status "2" means wrong. */
    private JSONObject paperAnswer(Req r) {
        User u = r.user();
        Paper p = papers.get(r.get("tid").trim());
        if (p == null || !p.uid.equals(u.uid)) {
            throw error("试卷不存在");
        }
        Question q = question(r.get("sid"));
        record(u, q, !r.get("status").trim().equals("2"), p.examType.equals("1") ? "mock" : "online");
        return ok(new JSONObject());
    }

    /** Wrong questions of the user, latest wrong answer first, each question once. */
    private List<Question> wrongQuestions(User u, String kid, boolean todayOnly) {
        LinkedHashMap<String, Question> found = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (int i = answers.size() - 1; i >= 0; i--) {
            Answer a = answers.get(i);
            if (a.uid.equals(u.uid) && !a.correct && (kid == null || a.kid.equals(kid.trim()))
                    && (!todayOnly || a.date.equals(today)) && !found.containsKey(a.sid)) {
                found.put(a.sid, questions.get(a.sid));
            }
        }
        return new ArrayList<>(found.values());
    }

    private JSONObject errorQuestions(Req r, String kid, boolean todayOnly) {
        User u = r.user();
        return ok(questionList(wrongQuestions(u, kid, todayOnly), u));
    }

    private JSONObject errorSummary(Req r) {
        User u = r.user();
        List<Question> all = wrongQuestions(u, null, false);
        List<Question> today = wrongQuestions(u, null, true);
        LinkedHashMap<String, Integer> perSubject = new LinkedHashMap<>();
        for (Subject s : subjects.values()) {
            perSubject.put(s.kid, 0);
        }
        for (Question q : all) {
            perSubject.put(q.kid, perSubject.get(q.kid) + 1);
        }
        JSONArray kemu = new JSONArray();
        for (Map.Entry<String, Integer> e : perSubject.entrySet()) {
            if (e.getValue() > 0) {
                JSONObject o = new JSONObject(true);
                o.put("kid", Integer.parseInt(e.getKey()));
                o.put("kemu", subjects.get(e.getKey()).name);
                o.put("total", e.getValue());
                kemu.add(o);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("errors_count", all.size());
        o.put("errors_today", today.size());
        o.put("today_errors_shiti", today.isEmpty() ? "" : today.get(0).title);
        o.put("errors_kemu", kemu);
        return ok(o);
    }

    // ---------------------------------------------------------------- exams

    private JSONObject paperJson(Paper p, User u) {
        List<Question> list = new ArrayList<>();
        for (String sid : p.sids) {
            list.add(questions.get(sid));
        }
        JSONObject o = new JSONObject(true);
        o.put("taoshu", p.taoshu);
        o.put("shiti", questionList(list, u));
        return o;
    }

    private Paper newPaper(User u, String examType, String examId, String taoshu, List<String> sids) {
        Paper p = new Paper();
        p.taoshu = taoshu;
        p.uid = u.uid;
        p.examType = examType;
        p.examId = examId;
        p.sids = sids;
        p.start = System.currentTimeMillis();
        papers.put(p.taoshu, p);
        return p;
    }

    private JSONObject mockPaper(Req r) {
        User u = r.user();
        List<String> sids = new ArrayList<>();
        for (Question q : pick(settings.getIntValue("mock_count"), random)) {
            sids.add(q.sid);
        }
        String taoshu = "M" + LocalDateTime.now().format(TAOSHU) + (nextPaper++);
        return ok(paperJson(newPaper(u, "1", "0", taoshu, sids), u));
    }

    private Exam exam(String tid) {
        Exam e = exams.get(tid.trim());
        if (e == null) {
            throw error("考试不存在");
        }
        return e;
    }

    private boolean open(Exam e) {
        LocalDateTime now = LocalDateTime.now();
        return !now.isBefore(LocalDateTime.parse(e.begin, TIME)) && !now.isAfter(LocalDateTime.parse(e.end, TIME));
    }

    private boolean taken(String uid, Exam e) {
        for (Record rec : records) {
            if (rec.uid.equals(uid) && rec.examType.equals("2") && rec.examId.equals(e.tid)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject onlineIntro(Req r) {
        User u = r.user();
        Exam e = exam(r.get("tid"));
        if (application(u.uid, e.tid) == null) {
            throw error("您尚未报名该考试");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", Integer.parseInt(e.tid));
        o.put("title", e.title);
        o.put("exam_time", e.examTime);
        o.put("exam_score", e.examScore);
        o.put("exam_bgtime", e.begin);
        o.put("exam_egtime", e.end);
        return ok(o);
    }

    private JSONObject onlinePaper(Req r) {
        User u = r.user();
        Exam e = exam(r.get("tid"));
        if (application(u.uid, e.tid) == null) {
            throw error("您尚未报名该考试");
        }
        if (!open(e)) {
            throw error("不在考试时间内");
        }
        if (taken(u.uid, e)) {
            throw error("您已参加过本场考试");
        }
        String taoshu = "Z" + e.tid + "-" + u.uid + "-" + (nextPaper++);
        return ok(paperJson(newPaper(u, "2", e.tid, taoshu, new ArrayList<>(e.sids)), u));
    }

    private static int count(Req r, String name) {
        try {
            int n = Integer.parseInt(r.get(name).trim());
            if (n < 0) {
                throw error("参数错误");
            }
            return n;
        } catch (NumberFormatException ex) {
            throw error("参数错误");
        }
    }

    private JSONObject examEnd(Req r) {
        User u = r.user();
        Paper p = papers.get(r.get("tid").trim());
        if (p == null || !p.uid.equals(u.uid)) {
            throw error("试卷不存在");
        }
        if (p.record == null) {
            int weida = count(r, "weida_shiti");
            int cuowu = count(r, "cuowu_shiti");
            int total = count(r, "count_shiti");
            int correct = Math.max(0, total - cuowu - weida);
            Record rec = new Record();
            rec.uid = u.uid;
            rec.taoshu = p.taoshu;
            rec.examType = p.examType;
            rec.examId = p.examId;
            rec.score = total == 0 ? 0 : 100 * correct / total;
            rec.examTimes = System.currentTimeMillis() - p.start;
            rec.weida = String.valueOf(weida);
            rec.cuowu = String.valueOf(cuowu);
            rec.count = String.valueOf(total);
            rec.createTime = System.currentTimeMillis() / 1000;
            records.add(rec);
            p.record = rec;
        }
        Record rec = p.record;
        JSONObject o = new JSONObject(true);
        o.put("score", rec.score);
        o.put("exam_times", rec.examTimes);
        o.put("weida_shiti", rec.weida);
        o.put("cuowu_shiti", rec.cuowu);
        o.put("uid", rec.uid);
        o.put("exam_type", rec.examType);
        o.put("exam_id", rec.examId);
        o.put("tid", rec.taoshu);
        o.put("create_time", rec.createTime);
        return ok(rec.score >= 90 ? "考试合格" : "考试不合格", o);
    }

    private String sessionTitle(String examId) {
        return examId.equals("0") ? settings.getString("mock_title") : exams.get(examId).title;
    }

    private List<Record> recordsOf(String uid) {
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).uid.equals(uid)) {
                list.add(records.get(i));
            }
        }
        return list;
    }

    private JSONObject gradeList(Req r) {
        User u = r.user();
        JSONArray list = new JSONArray();
        for (Record rec : page(recordsOf(u.uid), r)) {
            JSONObject o = new JSONObject(true);
            o.put("exam_title", sessionTitle(rec.examId));
            o.put("score", String.valueOf(rec.score));
            o.put("exam_times", String.valueOf(rec.examTimes));
            o.put("create_time", Instant.ofEpochSecond(rec.createTime).atZone(ZoneId.systemDefault()).format(TIME));
            list.add(o);
        }
        return ok(list);
    }

    private JSONObject gradeSummary(Req r) {
        User u = r.user();
        List<Record> mine = recordsOf(u.uid);
        int passed = 0, max = 0, sum = 0;
        for (Record rec : mine) {
            if (rec.score >= 90) {
                passed++;
            }
            max = Math.max(max, rec.score);
            sum += rec.score;
        }
        JSONObject o = new JSONObject(true);
        o.put("count_record", String.valueOf(mine.size()));
        o.put("jige_record", String.valueOf(passed));
        o.put("bujige_record", String.valueOf(mine.size() - passed));
        o.put("max_record", String.valueOf(max));
        o.put("average_record", String.valueOf(mine.isEmpty() ? 0 : Math.round((float) sum / mine.size())));
        return ok(o);
    }

    /** Exam sessions for the ranking: the mock exam ("0") and each online exam. */
    private JSONObject rankSessions(Req r) {
        JSONArray list = new JSONArray();
        JSONObject mock = new JSONObject(true);
        mock.put("pid", "0");
        mock.put("exam_title", settings.getString("mock_title"));
        list.add(mock);
        for (Exam e : exams.values()) {
            JSONObject o = new JSONObject(true);
            o.put("pid", e.tid);
            o.put("exam_title", e.title);
            list.add(o);
        }
        return ok(list);
    }

    private static final Comparator<Record> BETTER_FIRST =
            Comparator.comparingInt((Record rec) -> -rec.score).thenComparingLong(rec -> rec.examTimes);

    private JSONObject rankDetail(Req r) {
        User u = r.user();
        String pid = r.get("pid").trim();
        List<Record> mine = recordsOf(u.uid);
        if (pid.isEmpty()) {
            pid = mine.isEmpty() ? "0" : mine.get(0).examId;   // the session of the latest attempt
        }
        if (!pid.equals("0")) {
            exam(pid);
        }
        // Best attempt per user in this session.
        Map<String, Record> best = new LinkedHashMap<>();
        Record latest = null;
        for (int i = records.size() - 1; i >= 0; i--) {
            Record rec = records.get(i);
            if (!rec.examId.equals(pid)) {
                continue;
            }
            if (rec.uid.equals(u.uid) && latest == null) {
                latest = rec;
            }
            Record old = best.get(rec.uid);
            if (old == null || BETTER_FIRST.compare(rec, old) < 0) {
                best.put(rec.uid, rec);
            }
        }
        List<Record> rows = new ArrayList<>(best.values());
        rows.sort(BETTER_FIRST);
        JSONArray list = new JSONArray();
        int bestRank = 0;
        for (int i = 0; i < rows.size(); i++) {
            Record rec = rows.get(i);
            User who = userById(rec.uid);
            if (rec.uid.equals(u.uid)) {
                bestRank = i + 1;
            }
            JSONObject o = new JSONObject(true);
            o.put("score", String.valueOf(rec.score));
            o.put("exam_times", String.valueOf(rec.examTimes));
            o.put("username", who == null ? "" : who.username);
            o.put("avatar", who == null ? "" : who.avatar);
            list.add(o);
        }
        int latestRank = 0;
        if (latest != null) {
            latestRank = 1;
            for (Record rec : rows) {
                if (!rec.uid.equals(u.uid) && BETTER_FIRST.compare(rec, latest) < 0) {
                    latestRank++;
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("my_best_rank", String.valueOf(bestRank));
        o.put("my_rank", String.valueOf(latestRank));
        o.put("rank_list", list);
        return ok(o);
    }

    // ---------------------------------------------------------------- registrations

    private Application application(String uid, String tid) {
        for (Application a : applications) {
            if (a.uid.equals(uid) && a.tid.equals(tid)) {
                return a;
            }
        }
        return null;
    }

    /** 200 registered, 201 refused (already registered or the exam is over). */
    private JSONObject apply(Req r) {
        User u = r.user();
        Exam e = exam(r.get("tid"));
        if (application(u.uid, e.tid) != null) {
            return fail(201, "您已报名该考试");
        }
        if (LocalDateTime.now().isAfter(LocalDateTime.parse(e.end, TIME))) {
            return fail(201, "考试已结束，不能报名");
        }
        Application a = new Application();
        a.uid = u.uid;
        a.tid = e.tid;
        a.applyTime = LocalDateTime.now().format(TIME);
        applications.add(a);
        return ok("报名成功", new JSONObject());
    }

    private JSONObject cancelApply(Req r) {
        User u = r.user();
        Application a = application(u.uid, r.get("tid").trim());
        if (a == null) {
            throw error("您未报名该考试");
        }
        applications.remove(a);
        return ok("取消报名成功", new JSONObject());
    }

    /** The user's registrations; exam_status 1 = cannot be taken now (details only). */
    private JSONObject applyList(Req r) {
        User u = r.user();
        JSONArray list = new JSONArray();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            if (!a.uid.equals(u.uid)) {
                continue;
            }
            Exam e = exams.get(a.tid);
            JSONObject o = new JSONObject(true);
            o.put("tid", e.tid);
            o.put("tname", e.title);
            o.put("exam_status", open(e) && !taken(u.uid, e) ? 0 : 1);
            list.add(o);
        }
        return ok(list);
    }

    private JSONObject applyDetail(Req r) {
        User u = r.user();
        Exam e = exam(r.get("tid"));
        Application a = application(u.uid, e.tid);
        if (a == null) {
            throw error("您未报名该考试");
        }
        JSONObject o = new JSONObject(true);
        o.put("tname", e.title);
        o.put("uname", u.username);
        o.put("dname", gangwei(u));
        o.put("mobile", u.mobile);
        o.put("exam_gtime", e.begin + " 至 " + e.end);
        o.put("apply_time", a.applyTime);
        return ok(o);
    }

    // ---------------------------------------------------------------- upload

    /** multipart/form-data with field "uid" and one file part (any field name). */
    private JSONObject upload(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return fail(400, "图片上传失败");
        }
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps bytes 1:1 to chars, so indexes in the string are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String uid = null;
        String fileName = null;
        byte[] file = null;
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int headStart = pos + boundary.length();
            if (all.startsWith("--", headStart)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", headStart);
            int next = all.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = all.substring(headStart, headEnd);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename != null && file == null) {
                fileName = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file = value;
            } else if ("uid".equals(name)) {
                uid = new String(value, StandardCharsets.UTF_8).trim();
            }
            pos = next + 2;
        }
        if (uid == null || userById(uid) == null) {
            return fail(401, "请先登录");
        }
        if (file == null || file.length == 0) {
            return fail(400, "请选择图片");
        }
        String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = ".jpg";
        }
        String path = "/uploads/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + uid + "_" + (nextFile++) + ext;
        Upload u = new Upload();
        u.bytes = file;
        u.contentType = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        uploads.put(path, u);
        return ok("上传成功", path);
    }

    private static String headerParam(String head, String param) {
        for (String piece : head.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(param + "=")) {
                return p.substring(param.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JSONObject> objects(JSONObject parent, String key) {
        JSONArray array = parent.getJSONArray(key);
        return array == null ? new ArrayList<>() : objects(array);
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte d : digest) {
                sb.append(String.format("%02x", d & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Plain coloured picture for the seed's banner and case images. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f)));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- state records

    private static final class User {
        String uid, mobile, password, username = "", avatar = "", did = "", zid = "";
        int status;
    }

    private static final class SmsCode {
        String code;
        LocalDateTime expires;
    }

    private static final class Subject {
        String kid, name;
        int level;
        boolean key, classify;
    }

    private static final class Question {
        String sid, kid, title, a, b, c, d, answer, introduction;
        int type;
    }

    private static final class Answer {
        String uid, sid, kid, source;
        boolean correct;
        LocalDate date;
    }

    private static final class Exam {
        String tid, title, begin, end;
        int examTime, examScore;
        List<String> sids;
    }

    private static final class Paper {
        String taoshu, uid, examType, examId;
        List<String> sids;
        long start;
        Record record;
    }

    private static final class Record {
        String uid, taoshu, examType, examId, weida, cuowu, count;
        int score;
        long examTimes, createTime;
    }

    private static final class Application {
        String uid, tid, applyTime;
    }

    private static final class Message {
        String aid, type, title, introduction, createTime, tid;
    }

    private static final class Feedback {
        String id, uid, wenti, piclist, replyContent, replyTime, createTime;
        int status;
    }

    private static final class Upload {
        byte[] bytes;
        String contentType;
    }
}
