/*
 * Stand-in for the app's backend (UrlConfig.BASE_URL, context path /clrobot-service/), which cannot be had.
 * It serves every path the app's Retrofit services declare, with the envelope the app checks
 * ({returnNo "0000" | "0031" session gone | "9999" refused, returnInfo, content, secure}), the Base64 "param"
 * encoding of api.EncryptUtils, unit download packages, the files it stores, and a form upload standing in for
 * Qiniu's (POST / with token, key, file). All answers are computed from the request and the in-memory Store.
 * Start alone: mvn -q test-compile exec:java -Dexec.mainClass=backendstub.BackendServer -Dexec.classpathScope=test -Dexec.args=8080
 */
package backendstub;

import backendstub.Store.Challenge;
import backendstub.Store.Clazz;
import backendstub.Store.Invite;
import backendstub.Store.Join;
import backendstub.Store.Material;
import backendstub.Store.Message;
import backendstub.Store.Record;
import backendstub.Store.School;
import backendstub.Store.Sentence;
import backendstub.Store.Sound;
import backendstub.Store.Task;
import backendstub.Store.Unit;
import backendstub.Store.User;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    public static final String CONTEXT = "/clrobot-service/";
    static final long DAY = 24L * 3600 * 1000;

    interface H { Object run(Req r) throws Exception; }

    /** kind: 'O' object content, 'L' list content, 'N' no content, 'E' object content sent encrypted */
    static final class Route {
        final char kind; final boolean open; final H h;
        Route(char kind, boolean open, H h) { this.kind = kind; this.open = open; this.h = h; }
    }

    /** A refusal the real server would answer with a message (returnNo 9999). */
    static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    static final class Req {
        final JsonObject body; User user;
        Req(JsonObject body) { this.body = body; }
        String s(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        int i(String k, int def) {
            try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return def; }
        }
        JsonArray a(String k) {
            JsonElement e = body.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
        String need(String k, String what) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail(what + "不能为空");
            return v;
        }
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> retiredTokens = new HashMap<>(); // token -> why it no longer works
    private final Gson gson = new Gson();
    private HttpServer http;
    private String root; // http://host:port

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(args.length > 1 ? args[1] : "127.0.0.1", port);
        System.out.println("backend stand-in on " + s.baseUrl() + " (" + s.routeCount() + " endpoints; Qiniu form upload at "
                + s.root + "/)");
    }

    public static BackendServer start(String host, int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        s.root = "http://" + host + ":" + s.http.getAddress().getPort();
        return s;
    }

    public String baseUrl() { return root + CONTEXT; }

    /** Host and port for a Qiniu FixedZone standing in for the upload host. */
    public String uploadHost() { return root.substring("http://".length()); }

    public Store store() { return store; }

    public int routeCount() { return routes.size(); }

    public void stop() {
        http.stop(0);
    }

    BackendServer() {
        userRoutes();
        curriculumRoutes();
        classRoutes();
        teacherRoutes();
        showRoutes();
        statisticsRoutes();
    }

    private void on(String path, char kind, boolean open, H h) { routes.put(path, new Route(kind, open, h)); }
    private void on(String path, char kind, H h) { on(path, kind, false, h); }

    // ------------------------------------------------------------------ plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = Store.readAll(ex.getRequestBody());
            if ("POST".equals(ex.getRequestMethod()) && "/".equals(path)) {
                synchronized (store) { qiniuUpload(ex, in); }
            } else if (path.startsWith(CONTEXT + "files/")) {
                byte[] f;
                synchronized (store) { f = file(path.substring((CONTEXT + "files/").length())); }
                if (f == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", f);
            } else if (path.startsWith(CONTEXT) && routes.containsKey(path.substring(CONTEXT.length()))) {
                String json;
                synchronized (store) { json = api(routes.get(path.substring(CONTEXT.length())), in); }
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private String api(Route route, byte[] in) {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        JsonObject body = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        if (body.has("param") && body.get("param").isJsonPrimitive()) { // EncryptRequest{param: Base64(json)}
            body = gson.fromJson(new String(Base64.getDecoder().decode(body.get("param").getAsString()),
                    StandardCharsets.UTF_8), JsonObject.class);
        }
        Req r = new Req(body);
        r.user = store.byToken(r.s("token"));
        if (r.user == null && !route.open) {
            String why = retiredTokens.get(r.s("token"));
            return envelope("0031", why != null ? why : "登录已失效，请重新登录", empty(route.kind), "false");
        }
        try {
            Object content = route.h.run(r);
            if (content instanceof String && route.kind == 'N') return envelope("0000", (String) content, "", "false");
            if (route.kind == 'E') {
                return envelope("0000", "成功", Base64.getEncoder().encodeToString(
                        gson.toJson(content).getBytes(StandardCharsets.UTF_8)), "true");
            }
            return envelope("0000", "成功", content == null ? empty(route.kind) : content, "false");
        } catch (Fail f) {
            return envelope("9999", f.getMessage(), empty(route.kind), "false");
        } catch (Exception e) {
            e.printStackTrace();
            return envelope("9999", "服务器开小差了：" + e, empty(route.kind), "false");
        }
    }

    private String envelope(String no, String info, Object content, String secure) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("returnNo", no);
        m.put("returnInfo", info);
        m.put("content", content);
        m.put("secure", secure);
        return gson.toJson(m);
    }

    private static Object empty(char kind) {
        return kind == 'O' ? new LinkedHashMap<>() : kind == 'L' ? new ArrayList<>() : "";
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, Req r) {
        int size = r.i("pageSize", 0), no = Math.max(1, r.i("pageNo", 1));
        if (size <= 0) return all;
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int n, Req r) {
        int size = r.i("pageSize", 0);
        return size <= 0 ? (n > 0 ? 1 : 0) : (n + size - 1) / size;
    }

    static String fmt(long ms, String pattern) { return ms <= 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms)); }
    static String time(long ms) { return fmt(ms, "yyyy-MM-dd HH:mm:ss"); }
    static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance(); c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    String fileUrl(String path) { return baseUrl() + "files/" + path; }

    User user(String id) {
        User u = store.users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    Clazz clazz(String id) {
        Clazz c = store.classes.get(id);
        if (c == null) throw new Fail("班级不存在");
        return c;
    }

    Unit unit(String id) {
        Unit u = store.units.get(id);
        if (u == null) throw new Fail("单元不存在");
        return u;
    }

    Material material(String id) {
        Material m = store.materials.get(id);
        if (m == null) throw new Fail("教材不存在");
        return m;
    }

    Clazz teacherClass(Req r, String classId) {
        Clazz c = clazz(classId);
        if (!c.teachers.contains(r.user.id)) throw new Fail("您不是该班级的老师");
        return c;
    }

    String schoolName(User u) { School s = store.school(u); return s == null ? "" : s.name; }

    // ------------------------------------------------------------------ 3.1-3.4 account, app shell, help, messages

    private Map<String, Object> loginBean(User u) {
        School s = store.school(u);
        return m("userId", u.id, "token", u.token, "userType", u.userType, "activateFlag", u.loggedIn ? "0" : "1", "sex", u.sex,
                "mobile", u.mobile, "name", u.name, "schoolName", s == null ? "" : s.name, "schoolId", u.schoolId,
                "school", s == null ? "" : s.name, "openId", u.openId, "openType", u.openType, "province", u.province,
                "shortProvince", s == null ? "" : s.shortProvince, "nickName", u.nickName);
    }

    /** A login: a new token, and the activation tip (LoginTipsDialogFragment) on the account's first login only. */
    private Map<String, Object> login(User u) {
        issueToken(u);
        Map<String, Object> bean = loginBean(u);
        u.loggedIn = true;
        return bean;
    }

    private void issueToken(User u) {
        if (!u.token.isEmpty()) retiredTokens.put(u.token, "您的账号已在其他设备登录，请重新登录");
        u.token = store.newToken();
        u.lastLogin = System.currentTimeMillis();
    }

    private void needCode(Req r, String type) {
        if (!store.codeOk(r.s("mobile"), type, r.s("verificationCode"))) throw new Fail("验证码错误或已过期");
    }

    private void bind(User u, String userType, String dtrNo) {
        School s = null;
        for (School x : store.schools.values()) if (x.dtrNo.equalsIgnoreCase(dtrNo)) s = x;
        if (s == null) throw new Fail("推荐码不存在");
        if ("3".equals(userType)) u.teacherDtrNo = s.dtrNo; else u.stuDtrNo = s.dtrNo;
        u.schoolId = s.id;
        if (u.province.isEmpty()) u.province = s.province;
    }

    private int unread(User u) {
        int n = 0;
        for (Message x : store.messages) if (x.userId.equals(u.id) && !x.read) n++;
        return n;
    }

    private int pendingJoins(User u) {
        int n = 0;
        for (Join j : store.joins) if ("0".equals(j.state) && clazz(j.classId).teachers.contains(u.id)) n++;
        return n;
    }

    private void userRoutes() {
        // the code goes to the phone only; userSign, forgetPassword, modifyMobile* and verificationCodeCheck check it
        on("user/v3/sendVerificationCode.do", 'O', true, r -> {
            String mobile = r.s("mobile"), type = r.need("type", "类型");
            if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if ("D".equals(type) && store.byMobile(mobile).isEmpty()) throw new Fail("该手机号尚未注册");
            store.sendCode(mobile, type, r.s("verifySendType").equals("1") ? "voice" : "sms");
            return "验证码已发送";
        });
        on("user/v3/verificationCodeCheck.do", 'N', true, r -> {
            if (!store.codeOk(r.s("mobile"), null, r.s("verificationCode"))) throw new Fail("验证码错误或已过期");
            return "验证通过";
        });
        on("user/v3/validateMobile.do", 'N', true, r -> {
            if (!r.s("mobile").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            int n = store.byMobile(r.s("mobile")).size();
            return n == 0 ? "该手机号可以注册" : "该手机号已注册 " + n + " 个账号";
        });
        on("user/v3/userSign.do", 'E', true, r -> {
            String mobile = r.s("mobile"), name = r.need("name", "姓名"), password = r.need("password", "密码");
            needCode(r, "A");
            for (User x : store.byMobile(mobile)) if (x.name.equals(name)) throw new Fail("该手机号下已有同名账号");
            User u = store.addUser(mobile, name, password, r.s("type"));
            u.province = r.s("province"); u.city = r.s("city"); u.openId = r.s("openId"); u.openType = r.s("openType");
            u.nickName = r.s("nickName"); u.registrationID = r.s("registrationID");
            if (!r.s("dtrNo").isEmpty()) bind(u, u.userType, r.s("dtrNo"));
            issueToken(u);
            store.message(u.id, "0", "注册成功", "欢迎加入口语机器人，" + u.name + "！");
            return loginBean(u);
        });
        on("user/v3/login.do", 'E', true, r -> {
            if ("1".equals(r.s("type"))) { // QQ / WeChat (LoginPresenter.thirdLogin): the account bound to openId + openType
                for (User x : store.users.values()) {
                    if (!x.openId.isEmpty() && x.openId.equals(r.s("openId")) && x.openType.equals(r.s("openType"))) {
                        return login(x);
                    }
                }
                throw new Fail("该账号尚未绑定手机号，请先绑定");
            }
            List<User> same = store.byMobile(r.s("mobile"));
            if (same.isEmpty()) throw new Fail("该手机号尚未注册");
            User u = null;
            for (User x : same) if (x.name.equals(r.s("name")) || (r.s("name").isEmpty() && same.size() == 1)) u = x;
            if (u == null) throw new Fail("请选择要登录的账号");
            if (!u.password.equals(r.s("password"))) throw new Fail("密码错误");
            u.registrationID = r.s("registrationID");
            return login(u);
        });
        on("user/v3/findUserNameByMobile.do", 'L', true, r -> {
            List<Object> l = new ArrayList<>();
            for (User u : store.byMobile(r.s("mobile"))) l.add(m("name", u.name));
            return l;
        });
        on("user/v3/forgetPassword.do", 'N', true, r -> {
            String password = r.need("password", "密码");
            needCode(r, "D");
            User u = null;
            for (User x : store.byMobile(r.s("mobile"))) { // type "2": the signed-in account changes its password (no name)
                if (x.name.equals(r.s("name")) || ("2".equals(r.s("type")) && x == r.user)) u = x;
            }
            if (u == null) throw new Fail("账号不存在");
            u.password = password;
            if (!u.token.isEmpty()) retiredTokens.put(u.token, "密码已修改，请重新登录");
            u.token = "";
            return "密码修改成功";
        });
        on("user/v3/modifyMobileFirstStep.do", 'N', r -> {
            if (!r.s("password").isEmpty()) {
                if (!r.user.password.equals(r.s("password"))) throw new Fail("密码错误");
                return "验证通过";
            }
            if (!r.s("mobile").equals(r.user.mobile)) throw new Fail("手机号与当前账号不符");
            needCode(r, "C");
            return "验证通过";
        });
        on("user/v3/modifyMobileSecondStep.do", 'N', r -> {
            if (!r.s("mobile").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            needCode(r, "C");
            for (User x : store.byMobile(r.s("mobile"))) if (x.name.equals(r.user.name)) throw new Fail("该手机号下已有同名账号");
            r.user.mobile = r.s("mobile");
            return "手机号修改成功";
        });
        on("user/v3/logout.do", 'N', r -> {
            addOnline(r.user, r.i("onlineTime", 0));
            retiredTokens.put(r.user.token, "您已退出登录");
            r.user.token = "";
            return "退出成功";
        });
        on("user/v3/recordUserOnlineTime.do", 'N', r -> {
            addOnline(r.user, r.i("onlineTime", 0));
            return "已记录在线 " + r.i("onlineTime", 0) + " 秒，累计 " + r.user.onlineSeconds + " 秒";
        });
        on("user/v3/thirdLoginUpdate.do", 'N', r -> {
            r.user.openId = r.s("openId"); r.user.nickName = r.s("nickName"); r.user.openType = r.s("type");
            return r.s("openId").isEmpty() ? "已解除绑定" : "绑定成功";
        });
        on("user/v3/modifyUserMessgae.do", 'N', r -> {
            if (!r.s("name").isEmpty()) r.user.name = r.s("name");
            if (!r.s("dtrNo").isEmpty()) { bind(r.user, r.user.userType, r.s("dtrNo")); return "绑定成功"; }
            return "修改成功";
        });
        on("user/v3/findUserMessage.do", 'O', r -> {
            User u = r.user; School s = store.school(u);
            School ts = schoolByDtr(u.teacherDtrNo), ss = schoolByDtr(u.stuDtrNo);
            boolean teacher = "3".equals(u.userType);
            String dtr = teacher ? u.teacherDtrNo : u.stuDtrNo;
            return m("name", u.name, "url", u.headImg, "province", u.province, "city", u.city, "sex", u.sex,
                    "energyNum", String.valueOf(store.energy(u.id, null, 0, Long.MAX_VALUE)),
                    "existNewMessages", unread(u) > 0 ? "1" : "0", "endDate", fmt(u.created + 365 * DAY, "yyyy-MM-dd"),
                    "showEndDate", "1", "bindStatus", dtr.isEmpty() ? "0" : "1",
                    "joinSchool", s == null ? "0" : "1", "schoolName", s == null ? "" : s.name, "coverImg", "",
                    "teacherJoinSchool", ts == null ? "0" : "1", "teacherSchoolName", ts == null ? "" : ts.name,
                    "teacherDistributorNo", u.teacherDtrNo, "teacherCoverImg", "",
                    "stuJoinSchool", ss == null ? "0" : "1", "stuSchoolName", ss == null ? "" : ss.name,
                    "stuDistributorNo", u.stuDtrNo, "stuCoverImg", "");
        });
        on("user/v3/uploadHeadImg.do", 'N', r -> {
            byte[] img = Base64.getMimeDecoder().decode(r.need("headImg", "头像"));
            String path = "head/" + r.user.id + "_" + store.nextId("h") + ".png";
            store.files.put(path, img);
            r.user.headImg = fileUrl(path);
            return "头像上传成功";
        });
        on("user/v3/editUserSex.do", 'N', r -> {
            if (!r.s("sex").equals("男") && !r.s("sex").equals("女")) throw new Fail("性别只能是男或女");
            r.user.sex = r.s("sex");
            return "修改成功";
        });
        on("user/v3/userIdentityChange.do", 'N', r -> {
            String t = r.s("userType");
            if (!t.equals("3") && !t.equals("4")) throw new Fail("身份不正确");
            r.user.userType = t;
            return "3".equals(t) ? "已切换为老师身份" : "已切换为学生身份";
        });
        H bindOrg = r -> {
            String t = r.s("userType").isEmpty() ? r.user.userType : r.s("userType");
            String dtr = r.need("distributorNo", "推荐码");
            if (dtr.equalsIgnoreCase("3".equals(t) ? r.user.teacherDtrNo : r.user.stuDtrNo)) throw new Fail("已绑定该推荐码");
            bind(r.user, t, dtr);
            return "绑定成功：" + schoolName(r.user);
        };
        on("class/v3/bindDistributorOrg.do", 'N', bindOrg);
        on("user/v3/findProvince.do", 'L', true, r -> new ArrayList<>(store.provinces));
        on("distributors/v3/findOrgByDtrNo.do", 'O', true, r -> {
            School s = schoolByDtr(r.s("dtrNo"));
            if (s == null) throw new Fail("推荐码不存在");
            return m("orgName", s.name, "coverImg", "");
        });
        on("distributors/v3/findOrgNames.do", 'O', r -> {
            List<Object> l = new ArrayList<>();
            for (School s : store.schools.values()) {
                if (s.name.toLowerCase().contains(r.s("orgname").toLowerCase())) l.add(m("orgName", s.name, "dtrNo", s.dtrNo));
            }
            return m("totalPage", pages(l.size(), r), "items", page(l, r));
        });
        on("user/v3/getSystemTime.do", 'O', r -> m("sysDateTime", fmt(System.currentTimeMillis(), "yyyyMMddHHmmss"),
                "classMessagesCount", String.valueOf("3".equals(r.s("userType")) ? pendingJoins(r.user) : pendingChallenges(r.user, null)),
                "existNewMessages", unread(r.user) > 0 ? "1" : "0", "sdkType", "2"));
        on("user/v3/latestVersionIndex.do", 'O', true, r -> {
            Map<String, Object> v = new LinkedHashMap<>(store.version);
            v.put("type", r.s("type"));
            v.put("url", fileUrl("app/parent-" + store.version.get("versionName") + ".apk"));
            return v;
        });
        on("user/v3/announcement.do", 'L', r -> {
            List<Object> l = new ArrayList<>();
            String now = fmt(System.currentTimeMillis(), "yyyyMMddHHmmss");
            for (Map<String, String> a : store.announcements) if (a.get("startDate").compareTo(now) <= 0) l.add(a);
            return l;
        });
        on("user/v3/shareBlogSign.do", 'N', r -> {
            unit(r.need("currId", "单元"));
            store.message(r.user.id, "0", "分享成功", "你分享了单元成绩 " + r.s("score") + " 分");
            return "分享成功";
        });
        on("user/v3/aboutUs.do", 'O', true, r -> m("content", store.aboutUs));
        on("user/v3/comQuesIndex.do", 'L', r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, String> q : store.questions) if (q.get("title").contains(r.s("title"))) l.add(q);
            return l;
        });
        on("user/v3/addUserOpinion.do", 'N', r -> {
            Store.Feedback f = new Store.Feedback();
            f.userId = r.user.id; f.title = r.s("title"); f.content = r.need("content", "反馈内容");
            f.pictures = r.s("pictures").isEmpty() ? 0 : r.s("pictures").split(",").length;
            f.device = r.s("mobileManufacturers") + " " + r.s("mobileModel") + " Android " + r.s("mobileVersion") + " app " + r.s("sysVersion");
            f.time = System.currentTimeMillis();
            store.feedback.add(f);
            store.message(r.user.id, "0", "反馈已收到", "感谢你的反馈：" + f.content);
            return "提交成功，感谢您的反馈";
        });
        on("user/v3/findMessagePage.do", 'O', r -> {
            List<Message> mine = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Message x = store.messages.get(i);
                if (x.userId.equals(r.user.id) && x.category.equals(r.s("category"))) mine.add(x);
            }
            List<Object> items = new ArrayList<>();
            for (Message x : page(mine, r)) {
                items.add(m("commonTitle", x.title, "content", x.content, "createDate", time(x.time),
                        "status", x.read ? "0" : "1", "category", Integer.parseInt(x.category)));
                x.read = true;
            }
            return m("totalPage", pages(mine.size(), r), "items", items);
        });
    }

    School schoolByDtr(String dtr) {
        for (School s : store.schools.values()) if (!dtr.isEmpty() && s.dtrNo.equalsIgnoreCase(dtr)) return s;
        return null;
    }

    void addOnline(User u, int seconds) {
        if (seconds <= 0) return;
        Store.Online o = new Store.Online();
        o.userId = u.id; o.seconds = seconds; o.time = System.currentTimeMillis();
        store.online.add(o);
        u.onlineSeconds += seconds;
    }

    // ------------------------------------------------------------------ 3.5-3.6 textbooks, units, lessons

    private String userMaterialId(User u, String materialId) { return u.id + "_" + materialId; }

    private int addTimes(String materialId) {
        int n = 0;
        for (User u : store.users.values()) if (u.materials.containsKey(materialId)) n++;
        return n;
    }

    private Map<String, Object> materialType(User u, Material m, int type) {
        return m("materialId", m.id, "materialName", m.name, "energyNum", m.units.size() * 3,
                "isHaveAdd", u.materials.containsKey(m.id) ? 1 : 0, "addTimes", String.valueOf(addTimes(m.id)),
                "isCurrentMaterial", m.id.equals(u.currentMaterial) ? 1 : 0, "type", type,
                "categoryName", type == 1 ? "每月推荐" : "每周最热");
    }

    private List<Material> hottest() {
        List<Material> l = new ArrayList<>(store.materials.values());
        l.sort(Comparator.comparingInt((Material x) -> -addTimes(x.id)));
        return l;
    }

    private Map<String, Object> unitBean(User u, Unit x) {
        int best = store.bestScore(u.id, x.id, 0, Long.MAX_VALUE);
        Integer status = u.currStatus.get(x.id);
        return m("currId", x.id, "currName", x.name, "currContent", x.content, "urlKey", x.urlKey,
                "currScore", String.valueOf(best), "getEnergyNum", best < 0 ? 0 : Store.stars(best), "seqNo", x.seqNo,
                "status", status == null ? 0 : status, "userCurrId", u.id + "_" + x.id);
    }

    private Map<String, Object> sentenceBean(Sentence s, String wordScore) {
        return m("wordSentId", s.id, "eng", s.eng, "chn", s.chn, "currId", s.currId, "materialId", s.materialId,
                "seqNo", s.seqNo, "type", 1, "urlKey", s.urlKey, "roleId", s.roleId, "roleName", s.roleName,
                "wordScore", wordScore);
    }

    /** Stores a scored run through a unit (free practice or a task) with its per-sentence scores. */
    private Record record(Req r, String taskId) {
        Unit x = unit(r.need("currId", "单元"));
        Record rec = new Record();
        rec.userId = r.user.id; rec.currId = x.id; rec.materialId = x.materialId; rec.taskId = taskId;
        rec.time = System.currentTimeMillis();
        try { rec.score = Math.round(Float.parseFloat(r.need("currScore", "成绩"))); } catch (NumberFormatException e) { throw new Fail("成绩格式不正确"); }
        for (JsonElement e : r.a("wordItems")) {
            JsonObject w = e.getAsJsonObject();
            if (w.has("wordSentId") && w.has("wordScore")) rec.wordScores.put(w.get("wordSentId").getAsString(), w.get("wordScore").getAsString());
        }
        store.records.add(rec);
        return rec;
    }

    private void curriculumRoutes() {
        on("curriculum/v2/findUserCurrentMaterial.do", 'O', r -> {
            User u = r.user;
            if (u.currentMaterial.isEmpty()) return m();
            Material mat = material(u.currentMaterial);
            List<Object> items = new ArrayList<>();
            for (Unit x : page(mat.units, r)) items.add(unitBean(u, x));
            return m("materialId", mat.id, "materialName", mat.name,
                    "energyNum", String.valueOf(store.energy(u.id, mat.id, 0, Long.MAX_VALUE)), "items", items);
        });
        on("curriculum/v2/findCurriculum.do", 'O', r -> {
            Material mat = material(r.s("materialId"));
            List<Unit> hits = new ArrayList<>();
            for (Unit x : mat.units) if (x.name.toLowerCase().contains(r.s("currName").toLowerCase())) hits.add(x);
            List<Object> items = new ArrayList<>();
            for (Unit x : page(hits, r)) items.add(unitBean(r.user, x));
            return m("materialId", mat.id, "materialName", mat.name,
                    "energyNum", String.valueOf(store.energy(r.user.id, mat.id, 0, Long.MAX_VALUE)),
                    "totalPage", pages(hits.size(), r), "items", items);
        });
        on("curriculum/v2/findWordSentence.do", 'L', r -> {
            Unit x = unit(r.s("currId"));
            Map<String, String> last = new HashMap<>();
            for (Record rec : store.records) if (rec.userId.equals(r.user.id) && rec.currId.equals(x.id)) last.putAll(rec.wordScores);
            List<Object> l = new ArrayList<>();
            for (Sentence s : x.sentences) l.add(sentenceBean(s, last.getOrDefault(s.id, "")));
            return l;
        });
        on("curriculum/v2/findMaterial.do", 'O', r -> {
            List<Material> hits = new ArrayList<>();
            for (Material x : store.materials.values()) if (x.name.toLowerCase().contains(r.s("materialName").toLowerCase())) hits.add(x);
            List<Object> items = new ArrayList<>();
            for (Material x : page(hits, r)) items.add(materialType(r.user, x, x.recommended ? 1 : 2));
            return m("totalPage", pages(hits.size(), r), "items", items);
        });
        on("curriculum/v2/findMaterialType.do", 'L', r -> {
            List<Object> l = new ArrayList<>();
            if ("1".equals(r.s("type"))) {
                for (Material x : store.materials.values()) if (x.recommended) l.add(materialType(r.user, x, 1));
            } else {
                for (Material x : hottest()) l.add(materialType(r.user, x, 2));
            }
            return l;
        });
        on("curriculum/v2/statisticsMaterialType.do", 'O', r -> {
            List<Object> rec = new ArrayList<>(), hot = new ArrayList<>();
            for (Material x : store.materials.values()) if (x.recommended) rec.add(materialType(r.user, x, 1));
            for (Material x : hottest()) hot.add(materialType(r.user, x, 2));
            return m("materialType", m("每月推荐", rec, "每周最热", hot));
        });
        H all = r -> {
            TreeMap<String, List<Object>> groups = new TreeMap<>();
            for (Material x : store.materials.values()) {
                String k = x.initial.matches("[A-Za-z]") ? x.initial.toUpperCase() : "Z#Z";
                groups.computeIfAbsent(k, z -> new ArrayList<>()).add(m("materialId", x.id, "materialName", x.name,
                        "addTimes", String.valueOf(addTimes(x.id)), "energyNum", String.valueOf(x.units.size() * 3),
                        "isHaveAdd", r.user.materials.containsKey(x.id) ? "1" : "0"));
            }
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : groups.entrySet()) l.add(m("nameInitial", e.getKey(), "items", e.getValue()));
            return l;
        };
        on("curriculum/v2/findAllMaterial.do", 'L', all);
        on("curriculum/v2/addMaterial.do", 'N', r -> {
            Material mat = material(r.s("materialId"));
            if (r.user.materials.containsKey(mat.id)) throw new Fail("已添加过该教材");
            r.user.materials.put(mat.id, System.currentTimeMillis());
            if (r.user.currentMaterial.isEmpty()) r.user.currentMaterial = mat.id;
            return "添加成功";
        });
        on("curriculum/v2/findUserMaterial.do", 'O', r -> {
            User u = r.user;
            List<Object> items = new ArrayList<>();
            for (String id : u.materials.keySet()) {
                if (!r.s("materialId").isEmpty() && !r.s("materialId").equals(id)) continue;
                Material mat = material(id);
                String e = String.valueOf(store.energy(u.id, id, 0, Long.MAX_VALUE));
                items.add(m("userMaterialid", userMaterialId(u, id), "materialId", id, "materialName", mat.name,
                        "materialEnergyNum", e, "energyNum", e, "isCurrentMaterial", id.equals(u.currentMaterial) ? 1 : 0));
            }
            return m("totalEnergyNum", store.energy(u.id, null, 0, Long.MAX_VALUE), "items", items);
        });
        on("curriculum/v2/modifyCurrentMaterial.do", 'N', r -> {
            for (String id : r.user.materials.keySet()) {
                if (userMaterialId(r.user, id).equals(r.s("userMaterialId"))) { r.user.currentMaterial = id; return "切换成功"; }
            }
            throw new Fail("未添加该教材");
        });
        on("curriculum/v2/deleteUserMaterial.do", 'N', r -> {
            if (r.user.materials.remove(r.s("materialId")) == null) throw new Fail("未添加该教材");
            if (r.user.currentMaterial.equals(r.s("materialId"))) {
                r.user.currentMaterial = r.user.materials.isEmpty() ? "" : r.user.materials.keySet().iterator().next();
            }
            return "删除成功";
        });
        on("curriculum/v2/findAdUrl.do", 'L', r -> {
            List<Object> l = new ArrayList<>();
            for (Material x : store.materials.values()) {
                if (x.recommended) l.add(m("filePath", "", "isHaveAdd", r.user.materials.containsKey(x.id) ? "1" : "0",
                        "materialId", x.id, "materalName", x.name));
            }
            return l;
        });
        on("curriculum/v2/getDownloadUrl.do", 'O', r -> {
            for (Unit x : store.units.values()) if (x.urlKey.equals(r.s("urlKey"))) return m("url", fileUrl("unit/" + x.urlKey));
            throw new Fail("资源不存在");
        });
        on("curriculum/v2/updateCurriculumStatus.do", 'N', r -> {
            r.user.currStatus.put(unit(r.s("currId")).id, r.i("status", 0));
            return "更新成功";
        });
        on("curriculum/v2/recordCurrScore.do", 'O', r -> {
            Record rec = record(r, "");
            return m("currScore", String.valueOf(store.bestScore(r.user.id, rec.currId, 0, Long.MAX_VALUE)),
                    "sysDateTime", fmt(rec.time, "yyyyMMddHHmmss"),
                    "energyNum", String.valueOf(store.energy(r.user.id, null, 0, Long.MAX_VALUE)));
        });
        on("curriculum/v2/recordWordScore.do", 'N', r -> {
            Unit x = unit(r.s("currId"));
            Record rec = new Record();
            rec.userId = r.user.id; rec.currId = x.id; rec.materialId = x.materialId; rec.time = System.currentTimeMillis();
            try { rec.score = Math.round(Float.parseFloat(r.s("score"))); } catch (NumberFormatException e) { throw new Fail("成绩格式不正确"); }
            store.records.add(rec);
            return "记录成功";
        });
        on("curriculum/v2/findCurrRanking.do", 'L', r -> {
            List<User> ranked = new ArrayList<>();
            for (User u : store.users.values()) if (store.bestScore(u.id, r.s("currId"), 0, Long.MAX_VALUE) >= 0) ranked.add(u);
            ranked.sort(Comparator.comparingInt((User u) -> -store.bestScore(u.id, r.s("currId"), 0, Long.MAX_VALUE)));
            List<Object> l = new ArrayList<>();
            for (User u : ranked) l.add(m("url", u.headImg, "name", u.name,
                    "score", String.valueOf(store.bestScore(u.id, r.s("currId"), 0, Long.MAX_VALUE))));
            return l;
        });
        on("class/v3/listCurrRole.do", 'O', r -> {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, String> e : unit(r.s("currId")).roles.entrySet()) items.add(m("roleId", e.getKey(), "roleName", e.getValue()));
            return m("items", items);
        });
        on("class/v3/getUploadToken.do", 'O', r -> m("upLoadToken", uploadToken(r.need("urlKey", "文件名"))));
        on("class/v3/recordCurrSound.do", 'O', r -> {
            Unit x = unit(r.s("currId"));
            Sound s = new Sound();
            s.id = store.nextId("cs"); s.userId = r.user.id; s.currId = x.id; s.materialId = x.materialId;
            s.schoolId = r.s("schoolId").isEmpty() ? r.user.schoolId : r.s("schoolId");
            s.time = System.currentTimeMillis();
            for (JsonElement e : r.a("items")) {
                JsonObject o = e.getAsJsonObject();
                String key = o.get("urlKey").getAsString();
                if (key.isEmpty()) continue; // a sentence the user did not record (the app lists it with urlKey "")
                if (!store.files.containsKey("upload/" + key)) throw new Fail("录音未上传：" + key);
                s.items.put(o.get("wordSentId").getAsString(), key);
            }
            if (s.items.isEmpty()) throw new Fail("没有录音");
            s.soundNum = s.items.size();
            store.sounds.put(s.id, s);
            return m("currSoundId", s.id);
        });
    }

    // ------------------------------------------------------------------ 3.7 classes, tasks, challenges (student side)

    private boolean finished(Task t, String stuId) {
        for (Record rec : store.records) if (rec.taskId.equals(t.id) && rec.userId.equals(stuId)) return true;
        return false;
    }

    private Record submission(Task t, String stuId) {
        Record last = null;
        for (Record rec : store.records) if (rec.taskId.equals(t.id) && rec.userId.equals(stuId)) last = rec;
        return last;
    }

    private List<Task> tasksOf(String classId) {
        List<Task> l = new ArrayList<>();
        for (Task t : store.tasks.values()) if (t.classId.equals(classId) && !t.deleted) l.add(t);
        Collections.reverse(l);
        return l;
    }

    private int pendingChallenges(User u, String classId) {
        int n = 0;
        for (Challenge c : store.challenges.values()) {
            if (c.opponentId.equals(u.id) && "0".equals(c.state) && (classId == null || c.classId.equals(classId))) n++;
        }
        return n;
    }

    private int challengesToday(User u) {
        int n = 0;
        long day = startOfDay(System.currentTimeMillis());
        for (Challenge c : store.challenges.values()) if (c.challengerId.equals(u.id) && c.time >= day) n++;
        return n;
    }

    private Challenge pending(String classId, String challengerId, String opponentId) {
        for (Challenge c : store.challenges.values()) {
            if (c.classId.equals(classId) && c.challengerId.equals(challengerId) && c.opponentId.equals(opponentId) && "0".equals(c.state)) return c;
        }
        return null;
    }

    private Clazz memberClass(Req r, String classId) {
        Clazz c = clazz(classId);
        if (!c.students.contains(r.user.id) && !c.teachers.contains(r.user.id)) throw new Fail("您不在该班级中");
        return c;
    }

    private String lastLogin(User u) { return time(u.lastLogin); }

    private String lastScore(User u) {
        for (int i = store.records.size() - 1; i >= 0; i--) if (store.records.get(i).userId.equals(u.id)) return String.valueOf(store.records.get(i).score);
        return "";
    }

    private Map<String, Object> classItem(User me, Clazz c) {
        int undone = 0;
        for (Task t : tasksOf(c.id)) if (t.stuIds.contains(me.id) && !finished(t, me.id)) undone++;
        boolean teacher = c.teachers.contains(me.id);
        int pendingJoin = 0;
        for (Join j : store.joins) if (j.classId.equals(c.id) && "0".equals(j.state)) pendingJoin++;
        boolean news = teacher ? pendingJoin > 0 : pendingChallenges(me, c.id) > 0;
        return m("classId", c.id, "className", c.name, "classNum", c.classNum, "classTaskNum", teacher ? tasksOf(c.id).size() : undone,
                "studentNum", c.students.size(), "isExistMessages", news ? "1" : "0", "isOfficialClass", c.official,
                "approveStatus", c.approveStatus, "materialId", c.materialId, "materialName", c.materialName,
                "schoolName", schoolName(user(c.creatorId)));
    }

    private String userStatus(User u, Clazz c) {
        if (c.students.contains(u.id) || c.teachers.contains(u.id)) return "1";
        for (Join j : store.joins) if (j.classId.equals(c.id) && j.userId.equals(u.id) && "0".equals(j.state)) return "0";
        return "";
    }

    private String teacherNames(Clazz c) {
        StringBuilder b = new StringBuilder();
        for (String t : c.teachers) b.append(b.length() > 0 ? ";" : "").append(user(t).name);
        return b.toString();
    }

    static final int ANSWER_DAYS = 3; // a challenge waits this many days for its answer

    /** Days the challenged student has left to answer (shown as "剩N天" / "待N天"). */
    static String daysToAnswer(Challenge c) {
        return String.valueOf(Math.max(0, ANSWER_DAYS - (startOfDay(System.currentTimeMillis()) - startOfDay(c.time)) / DAY));
    }

    private Map<String, Object> challengeView(Challenge c, User me) {
        boolean mine = c.challengerId.equals(me.id);
        User my = user(mine ? c.challengerId : c.opponentId), op = user(mine ? c.opponentId : c.challengerId);
        Integer myScore = mine ? c.challengerScore : c.opponentScore, opScore = mine ? c.opponentScore : c.challengerScore;
        String win = "2".equals(c.state) ? (myScore > opScore ? "1" : myScore.equals(opScore) ? "2" : "0")
                : ""; // refused ("1", isWin and leftChallengeTime "") or waiting for the answer
        return m("myName", my.name, "myHeadImg", my.headImg, "myScore", myScore == null ? "" : String.valueOf(myScore),
                "myEndTime", mine ? c.challengerUseTime : c.opponentUseTime,
                "opponentName", op.name, "opponentHeadImg", op.headImg, "opponentScore", opScore == null ? "" : String.valueOf(opScore),
                "opponentEndTime", mine ? c.opponentUseTime : c.challengerUseTime,
                "isWin", win, "leftChallengeTime", "0".equals(c.state) ? daysToAnswer(c) : "",
                "materialName", c.materialName, "currName", c.currName, "userChallengeFlag", mine ? "0" : "1",
                "isRefuse", "1".equals(c.state) ? "1" : "0");
    }

    private void classRoutes() {
        H userClasses = r -> {
            List<Object> l = new ArrayList<>();
            boolean teacher = "3".equals(r.s("userType"));
            for (Clazz c : store.classesOf(r.user.id)) {
                if (teacher == c.teachers.contains(r.user.id)) l.add(classItem(r.user, c));
            }
            return m("challengeRules", store.challengeRules, "classList", l);
        };
        on("class/v3/findUserClasses.do", 'O', userClasses);
        on("class/v3/findStudentsByClassId.do", 'O', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            List<Object> l = new ArrayList<>();
            for (String id : c.students) {
                if (id.equals(r.user.id)) continue;
                User s = user(id);
                int won = 0, done = 0;
                for (Challenge ch : store.challenges.values()) {
                    boolean vs = ch.classId.equals(c.id) && "2".equals(ch.state)
                            && (ch.challengerId.equals(r.user.id) && ch.opponentId.equals(id) || ch.challengerId.equals(id) && ch.opponentId.equals(r.user.id));
                    if (!vs) continue;
                    done++;
                    int mine = ch.challengerId.equals(r.user.id) ? ch.challengerScore : ch.opponentScore;
                    int theirs = ch.challengerId.equals(r.user.id) ? ch.opponentScore : ch.challengerScore;
                    if (mine > theirs) won++;
                }
                l.add(m("stuId", id, "stuName", s.name, "headImg", s.headImg,
                        "challengeFlag", pending(c.id, id, r.user.id) != null ? "1" : "0",
                        "leftChallengeTime", pending(c.id, id, r.user.id) != null ? daysToAnswer(pending(c.id, id, r.user.id)) : "",
                        "winProbability", done == 0 ? "" : (won * 100 / done) + "%"));
            }
            return m("stuList", l);
        });
        on("class/v3/findStuClassTaskList.do", 'O', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            List<Object> l = new ArrayList<>();
            for (Task t : tasksOf(c.id)) {
                if (!t.stuIds.contains(r.user.id)) continue;
                boolean done = finished(t, r.user.id);
                if ("1".equals(r.s("orderStatus")) && !done || "0".equals(r.s("orderStatus")) && done) continue;
                l.add(m("taskId", t.id, "materialId", t.materialId, "materialName", t.materialName, "currId", t.currId,
                        "currName", t.currName, "currContent", unit(t.currId).content, "roleId", t.roleId,
                        "taskContent", t.remark, "isFinish", done ? "1" : "-1".equals(leftDays(t)) ? "2" : "0", "isDelete", t.deleted ? 1 : 0,
                        "approveStatus", c.approveStatus, "endTime", t.endTime, "leftTime", leftDays(t)));
            }
            return m("totalPage", pages(l.size(), r), "stuTaskList", page(l, r));
        });
        on("class/v3/taskWordSentenceQuery.do", 'O', r -> {
            Task t = store.tasks.get(r.s("taskId"));
            if (t == null) throw new Fail("任务不存在");
            Record sub = submission(t, r.user.id);
            List<Object> l = new ArrayList<>();
            for (Sentence s : unit(t.currId).sentences) l.add(sentenceBean(s, sub == null ? "-1" : sub.wordScores.getOrDefault(s.id, "-1"))); // "-1": not read
            return m("wordSentList", l);
        });
        on("class/v3/taskCommit.do", 'N', r -> {
            Task t = store.tasks.get(r.s("taskId"));
            if (t == null || t.deleted) throw new Fail("任务不存在或已删除");
            if (!t.stuIds.contains(r.user.id)) throw new Fail("该任务未布置给你");
            if (!t.currId.equals(r.s("currId"))) throw new Fail("提交的单元与任务不符");
            record(r, t.id);
            for (String teacher : clazz(t.classId).teachers) {
                store.message(teacher, "1", "任务提交", r.user.name + " 完成了任务《" + t.currName + "》，得分 " + r.s("currScore"));
            }
            return "提交成功";
        });
        on("class/v3/findChallengeContent.do", 'O', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            Challenge ch = pending(c.id, r.s("stuId"), r.user.id);
            if (ch == null) throw new Fail("挑战不存在或已结束");
            return m("materialId", ch.materialId, "materialName", ch.materialName, "currId", ch.currId, "currName", ch.currName);
        });
        on("class/v3/updateChallengeFlag.do", 'N', r -> {
            Challenge ch = pending(memberClass(r, r.s("classId")).id, r.s("stuId"), r.user.id);
            if (ch == null) throw new Fail("挑战不存在或已结束");
            if ("1".equals(r.s("acceptChallengerState"))) {
                ch.state = "1"; ch.answered = System.currentTimeMillis();
                store.message(ch.challengerId, "1", "挑战被拒绝", r.user.name + " 拒绝了你的挑战");
                return "已拒绝挑战";
            }
            return "已接受挑战";
        });
        on("class/v3/judgeChallengeCount.do", 'N', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            if (!c.students.contains(r.s("stuId")) || r.s("stuId").equals(r.user.id)) throw new Fail("只能挑战本班的其他同学");
            if (challengesToday(r.user) >= store.dailyChallenges) throw new Fail("今天的挑战次数已用完");
            if (pending(c.id, r.user.id, r.s("stuId")) != null) throw new Fail("已向对方发起挑战，请等待对方应战");
            return "可以发起挑战";
        });
        on("class/v3/submitChallenge.do", 'O', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            int score;
            try { score = Math.round(Float.parseFloat(r.need("score", "成绩"))); } catch (NumberFormatException e) { throw new Fail("成绩格式不正确"); }
            Challenge ch = pending(c.id, r.s("stuId"), r.user.id);
            if ("1".equals(r.s("challengeFlag"))) { // answering a challenge
                if (ch == null) throw new Fail("挑战不存在或已结束");
                ch.opponentScore = score; ch.opponentUseTime = r.s("useTime"); ch.state = "2"; ch.answered = System.currentTimeMillis();
                store.message(ch.challengerId, "1", "挑战结果", r.user.name + " 应战得分 " + score + "，你得分 " + ch.challengerScore);
            } else {
                if (!c.students.contains(r.s("stuId")) || r.s("stuId").equals(r.user.id)) throw new Fail("只能挑战本班的其他同学");
                if (challengesToday(r.user) >= store.dailyChallenges) throw new Fail("今天的挑战次数已用完");
                if (pending(c.id, r.user.id, r.s("stuId")) != null) throw new Fail("已向对方发起挑战，请等待对方应战");
                Unit u = unit(r.s("currId"));
                ch = new Challenge();
                ch.id = store.nextId("ch"); ch.classId = c.id; ch.challengerId = r.user.id; ch.opponentId = r.s("stuId");
                ch.materialId = u.materialId; ch.materialName = material(u.materialId).name; ch.currId = u.id; ch.currName = u.name;
                ch.challengerScore = score; ch.challengerUseTime = r.s("useTime"); ch.time = System.currentTimeMillis();
                store.challenges.put(ch.id, ch);
                store.message(ch.opponentId, "1", "收到挑战", r.user.name + " 向你发起了《" + u.name + "》的挑战");
            }
            return challengeView(ch, r.user);
        });
        on("class/v3/findChallengeRecord.do", 'O', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            List<Object> l = new ArrayList<>();
            List<Challenge> all = new ArrayList<>(store.challenges.values());
            Collections.reverse(all);
            for (Challenge ch : all) {
                if (ch.classId.equals(c.id) && (ch.challengerId.equals(r.user.id) || ch.opponentId.equals(r.user.id))) l.add(challengeView(ch, r.user));
            }
            return m("totalPage", pages(l.size(), r), "classChallengeRecordList", page(l, r));
        });
        H stuManager = r -> {
            Clazz c = memberClass(r, r.s("classId"));
            List<Object> l = new ArrayList<>();
            for (String id : c.students) {
                User s = user(id);
                if (!s.name.contains(r.s("stuName"))) continue;
                l.add(m("stuId", id, "stuName", s.name, "headImg", s.headImg, "lastLoginDate", lastLogin(s), "lastScore", lastScore(s)));
            }
            return m("totalPage", pages(l.size(), r), "stuList", page(l, r));
        };
        on("class/v3/stuManagerQuery.do", 'O', stuManager);
        H teacherManager = r -> {
            Clazz c = memberClass(r, r.s("classId"));
            List<Object> l = new ArrayList<>();
            for (String id : c.teachers) {
                User t = user(id);
                if (!t.name.contains(r.s("keyword")) && !t.mobile.contains(r.s("keyword"))) continue;
                l.add(m("teacherId", id, "teacherName", t.name, "teacherMobile", t.mobile, "teacherTel", t.mobile, "headImg", t.headImg,
                        "isCreateTeacher", id.equals(c.creatorId) ? "1" : "0", "isOfficialTeacher", t.teacherDtrNo.isEmpty() ? "0" : "1",
                        "lastLoginDate", lastLogin(t)));
            }
            return m("totalPage", pages(l.size(), r), "teacherList", page(l, r));
        };
        on("class/v3/teacherManagerQuery.do", 'O', teacherManager);
        on("class/v3/findAddedClassInfo.do", 'O', r -> {
            List<Object> l = new ArrayList<>();
            for (Clazz c : store.classesOf(r.user.id)) {
                l.add(m("classId", c.id, "className", c.name, "teacherString", teacherNames(c), "userStatus", "1"));
            }
            return m("totalPage", pages(l.size(), r), "items", page(l, r));
        });
        on("class/v3/findClassInfo.do", 'O', r -> {
            String key = r.s("keyword").isEmpty() ? r.s("className") : r.s("keyword");
            List<Object> l = new ArrayList<>();
            for (Clazz c : store.classes.values()) {
                boolean hit = r.s("classNum").isEmpty() ? c.name.toLowerCase().contains(key.toLowerCase()) : c.classNum.equals(r.s("classNum"));
                String status = userStatus(r.user, c);
                if (!hit || "noJoinClass".equals(r.s("classId")) && "1".equals(status)) continue;
                l.add(m("classId", c.id, "className", c.name, "classNum", c.classNum, "schoolName", schoolName(user(c.creatorId)),
                        "teacherName", user(c.creatorId).name, "teacherString", teacherNames(c), "materialName", c.materialName,
                        "studentNum", c.students.size(), "userStatus", status));
            }
            return m("totalPage", pages(l.size(), r), "items", page(l, r));
        });
        on("class/v3/addClass.do", 'N', r -> {
            Clazz c = clazz(r.s("classId"));
            String status = userStatus(r.user, c);
            if ("1".equals(status)) throw new Fail("您已在该班级中");
            if ("0".equals(status)) throw new Fail("已申请加入，请等待老师审核");
            Join j = new Join();
            j.classId = c.id; j.userId = r.user.id; j.type = r.user.userType; j.time = System.currentTimeMillis();
            j.content = r.user.name + " 申请加入 " + c.name;
            store.joins.add(j);
            return "申请已提交，请等待老师审核";
        });
        on("class/v3/findClassInfoIndex.do", 'O', r -> {
            Clazz c = clazz(r.s("classId"));
            List<Object> l = new ArrayList<>();
            for (String id : c.students) l.add(m("studentName", user(id).name));
            return m("classId", c.id, "className", c.name, "userStatus", userStatus(r.user, c), "studentList", l);
        });
        on("class/v3/logOutClass.do", 'N', r -> {
            Clazz c = clazz(r.s("classId"));
            if (!c.students.remove(r.user.id)) throw new Fail("您不在该班级中");
            return "已退出班级";
        });
    }

    static String leftDays(Task t) {
        long left = t.endMs - startOfDay(System.currentTimeMillis());
        return left < 0 ? "-1" : String.valueOf(left / DAY + 1);
    }

    // ------------------------------------------------------------------ 3.4, 3.8 teacher side

    private static long parseDay(String s) {
        for (String p : new String[]{"yyyy.M.d", "yyyy-M-d", "yyyy/M/d"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s.trim()).getTime();
            } catch (Exception ignored) {
                // next pattern
            }
        }
        throw new Fail("截止日期格式不正确：" + s);
    }

    private List<Task> setUpTasks(Req r, List<String> currIds) {
        Clazz c = teacherClass(r, r.s("classId"));
        long end = parseDay(r.need("endTime", "截止日期"));
        if (end < startOfDay(System.currentTimeMillis())) throw new Fail("截止日期不能早于今天");
        List<String> stu = new ArrayList<>();
        if ("1".equals(r.s("isAllStu"))) stu.addAll(c.students);
        else for (JsonElement e : r.a("stuList")) stu.add(e.getAsJsonObject().get("stuId").getAsString());
        if (stu.isEmpty()) throw new Fail("请选择学生");
        for (String s : stu) if (!c.students.contains(s)) throw new Fail("学生不在该班级中：" + s);
        if (currIds.isEmpty()) throw new Fail("请选择单元");
        List<Task> made = new ArrayList<>();
        for (String currId : currIds) {
            Unit u = unit(currId);
            if (!r.s("materialId").isEmpty() && !u.materialId.equals(r.s("materialId"))) throw new Fail("单元不属于该教材");
            Task t = new Task();
            t.id = store.nextId("t"); t.classId = c.id; t.materialId = u.materialId; t.materialName = material(u.materialId).name;
            t.currId = u.id; t.currName = u.name; t.endTime = r.s("endTime"); t.endMs = end; t.taskType = r.s("taskType");
            t.remark = r.s("remark"); t.roleId = r.s("roleId"); t.created = System.currentTimeMillis();
            t.stuIds.addAll(stu);
            store.tasks.put(t.id, t);
            made.add(t);
            for (String s : stu) store.message(s, "1", "新任务", c.name + " 布置了任务《" + u.name + "》，截止 " + t.endTime);
        }
        return made;
    }

    private void teacherRoutes() {
        on("class/v3/createClass.do", 'N', r -> {
            if (!"3".equals(r.user.userType)) throw new Fail("只有老师可以创建班级");
            Clazz c = new Clazz();
            c.id = store.nextId("c"); c.name = r.need("className", "班级名称"); c.creatorId = r.user.id;
            c.schoolId = r.user.schoolId; c.created = System.currentTimeMillis();
            c.classNum = String.valueOf(100000 + Math.abs(c.id.hashCode()) % 900000);
            if (!r.s("materialId").isEmpty()) {
                c.materialId = material(r.s("materialId")).id; c.materialName = material(c.materialId).name; c.approveStatus = "1";
            }
            c.teachers.add(r.user.id);
            store.classes.put(c.id, c);
            return "班级创建成功，班级号 " + c.classNum;
        });
        on("class/v3/findClassDetailInfo.do", 'O', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            @SuppressWarnings("unchecked")
            Map<String, Object> t = (Map<String, Object>) routes.get("class/v3/teacherManagerQuery.do").h.run(r);
            return m("classId", c.id, "className", c.name, "classNum", c.classNum, "schoolName", schoolName(user(c.creatorId)),
                    "materialName", c.materialName, "teacherList", t.get("teacherList"));
        });
        on("class/v3/dissolutionClass.do", 'N', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            if (!c.creatorId.equals(r.user.id)) throw new Fail("只有创建班级的老师可以解散班级");
            store.classes.remove(c.id);
            for (Task t : store.tasks.values()) if (t.classId.equals(c.id)) t.deleted = true;
            store.joins.removeIf(j -> j.classId.equals(c.id));
            for (String s : c.students) store.message(s, "1", "班级解散", c.name + " 已解散");
            return "班级已解散";
        });
        on("class/v3/shotOffTeacher.do", 'N', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            if ("1".equals(r.s("shotOffType"))) {
                if (c.creatorId.equals(r.user.id)) throw new Fail("创建班级的老师不能退出班级");
                c.teachers.remove(r.user.id);
                return "已退出班级";
            }
            if (!c.creatorId.equals(r.user.id)) throw new Fail("只有创建班级的老师可以移除老师");
            if (r.s("teacherId").equals(r.user.id) || !c.teachers.remove(r.s("teacherId"))) throw new Fail("该老师不在班级中");
            store.message(r.s("teacherId"), "1", "移出班级", "你已被移出 " + c.name);
            return "已将老师移出班级";
        });
        on("class/v3/shotOffClass.do", 'N', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            if (!c.students.remove(r.s("stuId"))) throw new Fail("该学生不在班级中");
            store.message(r.s("stuId"), "1", "移出班级", "你已被移出 " + c.name);
            return "已将学生移出班级";
        });
        on("class/v3/applyForOrgClass.do", 'N', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            School s = schoolByDtr(r.user.teacherDtrNo);
            if (s == null) throw new Fail("请先绑定推荐码");
            if ("1".equals(c.official)) throw new Fail("该班级已认证");
            c.official = "1"; c.schoolId = s.id;
            return "班级已认证为 " + s.name + " 的班级";
        });
        on("class/v3/findBeInviter.do", 'O', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            String type = "3".equals(r.s("beInviterType")) ? "3" : "4";
            List<Object> l = new ArrayList<>();
            for (User u : store.users.values()) {
                if (!u.userType.equals(type) || u.id.equals(r.user.id)) continue;
                if (!r.s("keyword").isEmpty() && !u.name.contains(r.s("keyword")) && !u.mobile.contains(r.s("keyword"))) continue;
                boolean in = c.students.contains(u.id) || c.teachers.contains(u.id), invited = false;
                for (Invite i : store.invites) if (i.classId.equals(c.id) && i.userId.equals(u.id)) invited = true;
                l.add(m("beInviterId", u.id, "beInviterName", u.name, "beInviterMobile", u.mobile,
                        "isOfficialTeacher", u.teacherDtrNo.isEmpty() ? "0" : "1", "joinStatus", in ? "2" : invited ? "1" : "0"));
            }
            return m("totalPage", pages(l.size(), r), "userList", page(l, r));
        });
        on("class/v3/inviteUser.do", 'N', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            User u = user(r.s("beInviterId"));
            if (c.students.contains(u.id) || c.teachers.contains(u.id)) throw new Fail("对方已在班级中");
            Invite i = new Invite();
            i.classId = c.id; i.inviterId = r.user.id; i.userId = u.id; i.type = r.s("beInviterType"); i.time = System.currentTimeMillis();
            store.invites.add(i);
            Join j = new Join(); // the invitee's way in: accepted like a join request
            j.classId = c.id; j.userId = u.id; j.type = "3".equals(i.type) ? "3" : "4"; j.time = i.time;
            j.content = r.user.name + " 邀请 " + u.name + " 加入 " + c.name;
            store.joins.add(j);
            store.message(u.id, "1", "班级邀请", r.user.name + " 邀请你加入 " + c.name);
            return "邀请已发送";
        });
        on("class/v3/setUpClassMaterial.do", 'N', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            Material mat = material(r.s("materialId"));
            c.materialId = mat.id; c.materialName = mat.name; c.approveStatus = "1";
            return "班级教材已设置为 " + mat.name;
        });
        on("class/v3/setUpClassTask.do", 'N', r -> {
            setUpTasks(r, Collections.singletonList(r.need("currId", "单元")));
            return "任务发布成功";
        });
        on("class/v3/batchSetUpClassTask.do", 'N', r -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : r.a("currList")) ids.add(e.getAsJsonObject().get("currId").getAsString());
            return "已发布 " + setUpTasks(r, ids).size() + " 个任务";
        });
        on("class/v3/findClassTaskList.do", 'O', r -> {
            Clazz c = memberClass(r, r.s("classId"));
            List<Task> all = tasksOf(c.id);
            List<Object> l = new ArrayList<>();
            for (Task t : page(all, r)) {
                int sum = 0, done = 0;
                for (String s : t.stuIds) { Record sub = submission(t, s); if (sub != null) { sum += sub.score; done++; } }
                l.add(m("taskId", t.id, "materialId", t.materialId, "materialName", t.materialName, "currId", t.currId,
                        "currName", t.currName, "taskContent", t.remark, "averageScore", done == 0 ? "0" : String.format("%.2f", sum / (double) done),
                        "unFinishStuNum", String.valueOf(t.stuIds.size() - done), "leftTime", leftDays(t), "approveStatus", c.approveStatus,
                        "endTime", t.endTime));
            }
            return m("totalPage", pages(all.size(), r), "taskList", l);
        });
        on("class/v3/taskDetailsQuery.do", 'O', r -> {
            Task t = store.tasks.get(r.s("taskId"));
            if (t == null || t.deleted) throw new Fail("任务不存在或已删除");
            teacherClass(r, t.classId);
            List<String> stu = new ArrayList<>(t.stuIds);
            Comparator<String> order = "1".equals(r.s("orderStatus"))
                    ? Comparator.comparingInt((String s) -> submission(t, s) == null ? -1 : -submission(t, s).score)
                    : Comparator.comparingLong((String s) -> submission(t, s) == null ? Long.MAX_VALUE : submission(t, s).time);
            stu.sort(order);
            List<Object> l = new ArrayList<>();
            for (String id : page(stu, r)) {
                User s = user(id); Record sub = submission(t, id);
                l.add(m("stuId", id, "stuName", s.name, "headImg", s.headImg, "isFinish", sub == null ? "0" : "1",
                        "taskScore", sub == null ? "" : String.valueOf(sub.score), "finishTime", sub == null ? "" : time(sub.time)));
            }
            return m("totalPage", pages(stu.size(), r), "stuTaskList", l);
        });
        on("class/v3/deleteClassTask.do", 'N', r -> {
            Task t = store.tasks.get(r.s("taskId"));
            if (t == null || t.deleted) throw new Fail("任务不存在或已删除");
            teacherClass(r, t.classId);
            t.deleted = true;
            return "任务已删除";
        });
        on("class/v3/messageQuery.do", 'O', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            List<Object> l = new ArrayList<>();
            for (int i = store.joins.size() - 1; i >= 0; i--) {
                Join j = store.joins.get(i);
                if (!j.classId.equals(c.id)) continue;
                User u = user(j.userId);
                l.add(m("joinnerId", u.id, "joinnerName", u.name, "joinnerHeadImg", u.headImg, "joinnerTel", u.mobile,
                        "joinnerType", j.type, "content", j.content, "applyState", j.state, "applyTime", time(j.time)));
            }
            return m("totalPage", pages(l.size(), r), "classMessageList", page(l, r));
        });
        on("class/v3/isAgreeJoinClass.do", 'N', r -> {
            Clazz c = teacherClass(r, r.s("classId"));
            Join j = null;
            for (Join x : store.joins) if (x.classId.equals(c.id) && x.userId.equals(r.s("joinnerId")) && "0".equals(x.state)) j = x;
            if (j == null) throw new Fail("没有待审核的申请");
            boolean agree = "1".equals(r.s("isAgree"));
            j.state = agree ? "1" : "2";
            if (agree) (("3".equals(j.type)) ? c.teachers : c.students).add(j.userId);
            store.message(j.userId, "1", "入班审核", (agree ? "你已加入 " : "你的申请未通过：") + c.name);
            return agree ? "已同意加入" : "已拒绝加入";
        });
    }

    // ------------------------------------------------------------------ 3.10 spoken show

    private List<Sound> soundsWhere(java.util.function.Predicate<Sound> p) {
        List<Sound> l = new ArrayList<>();
        for (Sound s : store.sounds.values()) if (!s.deleted && p.test(s)) l.add(s);
        Collections.reverse(l);
        return l;
    }

    private Set<String> classmates(User u) {
        Set<String> ids = new LinkedHashSet<>();
        for (Clazz c : store.classesOf(u.id)) { ids.addAll(c.students); ids.addAll(c.teachers); }
        ids.add(u.id);
        return ids;
    }

    private Map<String, Object> work(Sound s, User me) {
        User u = user(s.userId); Unit x = unit(s.currId);
        return m("currSoundId", s.id, "userId", u.id, "soundUserId", u.id, "userName", u.name, "headImg", u.headImg,
                "materialId", s.materialId, "materialName", material(s.materialId).name, "currName", x.name, "currId", x.id,
                "soundNum", s.soundNum, "totalNum", x.sentences.size(), "voteNum", String.valueOf(store.voteCount(s.id)),
                "status", store.voted(s.id, me.id) ? "1" : "0", "showTime", time(s.time), "createDate", time(s.time),
                "commitDate", time(s.time));
    }

    private Object works(List<Sound> l, Req r) {
        List<Object> items = new ArrayList<>();
        for (Sound s : page(l, r)) items.add(work(s, r.user));
        return m("totalPage", pages(l.size(), r), "items", items);
    }

    private Object ranking(Req r, Set<String> people) {
        long from = System.currentTimeMillis() - ("1".equals(r.s("staticDay")) ? 30 : 7) * DAY;
        Map<String, Integer> got = new HashMap<>();
        for (String id : people) got.put(id, 0);
        for (Store.Vote v : store.votes) {
            Sound s = store.sounds.get(v.soundId);
            if (v.time >= from && !s.deleted && got.containsKey(s.userId)) got.merge(s.userId, 1, Integer::sum);
        }
        List<String> ranked = new ArrayList<>();
        for (Map.Entry<String, Integer> e : got.entrySet()) if (e.getValue() > 0) ranked.add(e.getKey());
        ranked.sort(Comparator.comparingInt((String id) -> -got.get(id)));
        List<Object> items = new ArrayList<>();
        for (String id : page(ranked, r)) {
            User u = user(id);
            items.add(m("userId", id, "userName", u.name, "userHead", u.headImg, "userVoteNum", String.valueOf(got.get(id)),
                    "userRanking", String.valueOf(ranked.indexOf(id) + 1)));
        }
        int mine = ranked.indexOf(r.user.id) + 1;
        return m("myVoteNum", String.valueOf(got.getOrDefault(r.user.id, 0)), "myRanking", String.valueOf(mine),
                "myName", r.user.name, "myHead", r.user.headImg, "totalPage", pages(ranked.size(), r), "items", items);
    }

    private void showRoutes() {
        on("class/v3/listSchoolCurrSound.do", 'O', r -> {
            String school = r.s("schoolId").isEmpty() ? r.user.schoolId : r.s("schoolId");
            return works(soundsWhere(s -> s.schoolId.equals(school)), r);
        });
        on("class/v3/listClassCurrSound.do", 'O', r -> { // the app sends its userType in place of a classId: the class is the caller's
            Set<String> ids = classmates(r.user);
            return works(soundsWhere(s -> ids.contains(s.userId)), r);
        });
        on("class/v3/voteCurrSound.do", 'N', r -> {
            Sound s = store.sounds.get(r.s("currSoundId"));
            if (s == null || s.deleted) throw new Fail("作品不存在");
            boolean like = r.i("status", 1) == 1;
            if (like == store.voted(s.id, r.user.id)) throw new Fail(like ? "已经点过赞了" : "还没有点赞");
            if (like) {
                Store.Vote v = new Store.Vote();
                v.soundId = s.id; v.userId = r.user.id; v.time = System.currentTimeMillis();
                store.votes.add(v);
            } else {
                store.votes.removeIf(v -> v.soundId.equals(s.id) && v.userId.equals(r.user.id));
            }
            return like ? "点赞成功" : "已取消点赞";
        });
        on("class/v3/listUserWordSentSound.do", 'O', r -> {
            Sound s = store.sounds.get(r.s("currSoundId"));
            if (s == null || s.deleted) throw new Fail("作品不存在");
            List<Object> items = new ArrayList<>();
            for (Sentence x : unit(s.currId).sentences) {
                String key = s.items.get(x.id);
                items.add(m("urlKey", key == null ? "" : fileUrl("upload/" + key), "eng", x.eng, "chn", x.chn, "roleId", x.roleId,
                        "roleName", x.roleName, "soundType", key == null ? "0" : "1", "itemType", key == null ? 0 : 1));
            }
            int best = store.bestScore(s.userId, s.currId, 0, s.time + 1);
            return m("score", best < 0 ? "" : String.valueOf(best), "status", store.voted(s.id, r.user.id) ? "1" : "0",
                    "userName", user(s.userId).name, "items", items);
        });
        on("class/v3/listUserCurrSound.do", 'O', r -> {
            List<Sound> l = soundsWhere(s -> s.currId.equals(r.s("currId")));
            l.sort(Comparator.comparingInt((Sound s) -> -store.voteCount(s.id)));
            return works(l, r);
        });
        on("class/v3/listpersonalCurrSound.do", 'O', r -> {
            String who = r.s("soundUserId").isEmpty() ? r.user.id : r.s("soundUserId");
            user(who);
            List<Sound> l = soundsWhere(s -> s.userId.equals(who));
            int votes = 0;
            for (Sound s : l) votes += store.voteCount(s.id);
            List<Object> items = new ArrayList<>();
            for (Sound s : page(l, r)) {
                Map<String, Object> w = work(s, r.user);
                int commits = 0;
                for (Sound o : l) if (o.currId.equals(s.currId)) commits++;
                w.put("currCommitNum", commits);
                items.add(w);
            }
            return m("totalCommitNum", String.valueOf(l.size()), "totalVoteNum", String.valueOf(votes),
                    "totalPage", pages(l.size(), r), "items", items);
        });
        on("class/v3/listSchoolRanking.do", 'O', r -> {
            String school = r.s("schoolId").isEmpty() ? r.user.schoolId : r.s("schoolId");
            Set<String> ids = new LinkedHashSet<>();
            for (User u : store.users.values()) if (u.schoolId.equals(school) || u == r.user) ids.add(u.id);
            return ranking(r, ids);
        });
        on("class/v3/listClassRanking.do", 'O', r -> ranking(r, classmates(r.user)));
        on("class/v3/deleteUserCurrSound.do", 'N', r -> {
            Sound s = store.sounds.get(r.s("currSoundId"));
            if (s == null || s.deleted) throw new Fail("作品不存在");
            if (!s.userId.equals(r.user.id)) throw new Fail("只能删除自己的作品");
            s.deleted = true;
            return "删除成功";
        });
    }

    // ------------------------------------------------------------------ 3.9 statistics

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private Map<String, Object> studyItem(User u, long from, long to) {
        Set<String> unitsDone = new HashSet<>();
        int sum = 0, n = 0;
        for (Record rec : store.records) {
            if (rec.userId.equals(u.id) && rec.time >= from && rec.time < to) { unitsDone.add(rec.currId); sum += rec.score; n++; }
        }
        long seconds = 0;
        for (Store.Online o : store.online) if (o.userId.equals(u.id) && o.time >= from && o.time < to) seconds += o.seconds;
        return m("learningUnits", String.valueOf(unitsDone.size()), "learningTimes", String.valueOf(seconds / 60),
                "learningAvgScores", String.valueOf(n == 0 ? 0 : sum / n));
    }

    private Set<String> area(Req r) {
        String a = r.s("area");
        Set<String> ids = new LinkedHashSet<>();
        for (User u : store.users.values()) {
            School s = store.school(u);
            boolean in = a.isEmpty() || "00".equals(a)
                    || a.startsWith("p:") && (a.substring(2).equals(u.province) || s != null && a.substring(2).equals(s.province))
                    || a.startsWith("s:") && a.substring(2).equals(u.schoolId)
                    || a.startsWith("c:") && store.classes.containsKey(a.substring(2)) && store.classes.get(a.substring(2)).students.contains(u.id);
            if (in) ids.add(u.id);
        }
        return ids;
    }

    private Object rank(Req r, boolean energy) {
        long to = System.currentTimeMillis(), from = startOfDay(to);
        if ("1".equals(r.s("team"))) {
            Calendar c = Calendar.getInstance(); c.setTimeInMillis(from); c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            from = c.getTimeInMillis();
        }
        String mat = "0000".equals(r.s("materialId")) || r.s("materialId").isEmpty() ? null : r.s("materialId");
        Map<String, Integer> value = new HashMap<>();
        Set<String> ids = area(r);
        ids.add(r.user.id);
        for (String id : ids) value.put(id, energy ? store.energy(id, mat, from, to + 1) : store.totalScore(id, mat, from, to + 1));
        List<String> ranked = new ArrayList<>(ids);
        ranked.sort(Comparator.comparingInt((String id) -> -value.get(id)));
        List<Object> l = new ArrayList<>();
        int num = r.i("num", 10);
        for (String id : ranked.subList(0, Math.min(num, ranked.size()))) l.add(rankRow(id, value.get(id), ranked.indexOf(id) + 1));
        l.add(rankRow(r.user.id, value.get(r.user.id), ranked.indexOf(r.user.id) + 1));
        return l;
    }

    private Map<String, Object> rankRow(String id, int value, int num) {
        User u = user(id);
        return m("userId", id, "name", u.name, "url", u.headImg, "energyNum", String.valueOf(value), "num", String.valueOf(num));
    }

    private void statisticsRoutes() {
        on("statistics/v3/statisticsStudy.do", 'O', r -> {
            int back = Math.max(0, r.i("slideTimes", 0));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(startOfDay(System.currentTimeMillis()));
            List<Object> items = new ArrayList<>();
            String date;
            if ("2".equals(r.s("type"))) {
                c.set(Calendar.DAY_OF_MONTH, 1); c.add(Calendar.MONTH, -back);
                date = MONTHS[c.get(Calendar.MONTH)];
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int d = 0; d < days; d++) { long f = c.getTimeInMillis(); c.add(Calendar.DAY_OF_MONTH, 1); items.add(studyItem(r.user, f, c.getTimeInMillis())); }
            } else if ("3".equals(r.s("type"))) {
                c.set(Calendar.DAY_OF_YEAR, 1); c.add(Calendar.YEAR, -back);
                date = String.valueOf(c.get(Calendar.YEAR));
                for (int mo = 0; mo < 12; mo++) { long f = c.getTimeInMillis(); c.add(Calendar.MONTH, 1); items.add(studyItem(r.user, f, c.getTimeInMillis())); }
            } else {
                c.setFirstDayOfWeek(Calendar.MONDAY); c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); c.add(Calendar.WEEK_OF_YEAR, -back);
                String first = fmt(c.getTimeInMillis(), "MM.dd");
                for (int d = 0; d < 7; d++) { long f = c.getTimeInMillis(); c.add(Calendar.DAY_OF_MONTH, 1); items.add(studyItem(r.user, f, c.getTimeInMillis())); }
                date = first + "-" + fmt(c.getTimeInMillis() - DAY, "MM.dd");
            }
            return m("date", date, "items", items);
        });
        on("statistics/v3/reportStatistics.do", 'L', r -> rank(r, true));
        on("statistics/v3/totalReportStatistics.do", 'L', r -> rank(r, false));
        on("statistics/v3/getRsBaseInfo.do", 'L', r -> {
            List<Object> prov = new ArrayList<>(), sch = new ArrayList<>(), cls = new ArrayList<>();
            Set<String> ps = new LinkedHashSet<>();
            for (School s : store.schools.values()) ps.add(s.province);
            for (User u : store.users.values()) if (!u.province.isEmpty()) ps.add(u.province);
            for (String p : ps) prov.add(m("name", p, "key", "p:" + p));
            for (School s : store.schools.values()) sch.add(m("name", s.name, "key", "s:" + s.id));
            for (Clazz c : store.classesOf(r.user.id)) cls.add(m("name", c.name, "key", "c:" + c.id));
            return java.util.Arrays.asList(prov, sch, cls);
        });
    }

    // ------------------------------------------------------------------ files, unit packages, Qiniu form upload

    /** A tenth of a second of silence (WAV), the placeholder for every sentence's audio. */
    static byte[] silence() {
        int rate = 8000, n = rate / 10 * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        return b.array();
    }

    byte[] file(String path) throws IOException {
        if (path.startsWith("unit/")) { // lesson package: the unit's sentence audio files, flat, named by WordSentence.urlKey
            for (Unit x : store.units.values()) {
                if (!path.equals("unit/" + x.urlKey)) continue;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream z = new ZipOutputStream(out)) {
                    for (Sentence s : x.sentences) { z.putNextEntry(new ZipEntry(s.urlKey)); z.write(silence()); z.closeEntry(); }
                }
                return out.toByteArray();
            }
            return null;
        }
        if (path.startsWith("app/parent-" + store.version.get("versionName")) && !store.files.containsKey(path)) return new byte[0];
        return store.files.get(path);
    }

    private static String b64url(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }

    private String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(store.uploadSecret, "HmacSHA1"));
        return b64url(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** A Qiniu-style upload token for one key: accessKey:sign:base64url({"scope":"bucket:key","deadline":s}). */
    String uploadToken(String key) throws Exception {
        String policy = b64url(gson.toJson(m("scope", "recordings:" + key,
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
        // The first field of the token is a fixed text and is never checked by qiniuUpload, which
        // checks only the sign over the policy. Qiniu, by contrast, reads the first field as the
        // account's access key and validates it.
        return "stand-in:" + sign(policy) + ":" + policy;
    }

    private void qiniuUpload(HttpExchange ex, byte[] body) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        ex.getResponseHeaders().set("X-Reqid", store.nextId("req"));
        Map<String, byte[]> parts = type == null || !type.contains("boundary=") ? new HashMap<>()
                : multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        String error = null;
        if (t.length != 3 || !sign(t[2]).equals(t[1])) {
            error = "bad token";
        } else {
            JsonObject policy = gson.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), JsonObject.class);
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) error = "expired token";
            else if (!policy.get("scope").getAsString().equals("recordings:" + key)) error = "key doesn't match with scope";
            else if (!parts.containsKey("file")) error = "file is empty";
        }
        if (error != null) {
            send(ex, 401, "application/json", gson.toJson(m("error", error)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] f = parts.get("file");
        store.files.put("upload/" + key, f);
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(f);
        byte[] etag = new byte[21];
        // The hash is always this prefix plus the SHA-1 of the whole file, whatever the size.
        // Qiniu's etag takes this form only for files up to 4 MB and hashes larger ones block by
        // block under a different prefix.
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        send(ex, 200, "application/json", gson.toJson(m("hash", b64url(etag), "key", key)).getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart/form-data body into name -> bytes. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int ni = head.indexOf("name=\"");
            if (ni >= 0) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                int from = headEnd + 4, to = next - 2; // strip the CRLF before the delimiter
                byte[] v = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, v, 0, v.length);
                parts.put(name, v);
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
