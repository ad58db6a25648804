/*
 * The constructor fills uploadSecret with random bytes and then loads the catalogue JSON. That
 * JSON comes from the data.json resource beside this class or, failing that, from the file named
 * by the backendstub.data system property, and any read error ends in IllegalStateException.
 * Loading numbers units and sentences from 1 in file order, and makes each sentence id from its
 * unit id plus "s" plus that number. It also gives each distinct role name within a unit one role
 * id, and seeded users receive generated ids through addUser. Lookups such as byToken and
 * bestScore scan the lists in order, and the score helpers keep each user's best score per unit.
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory state of the backend stand-in (see BackendServer): the catalogue read from data.json
 * and everything the app's requests create (users, codes, classes, tasks, recordings, votes, ...).
 */
public class Store {
    public static class School { String id, name, province, shortProvince, dtrNo, coverImg; }

    public static class Material {
        String id, name, initial; boolean recommended;
        final List<Unit> units = new ArrayList<>();
    }

    public static class Unit {
        String id, name, content, materialId, urlKey; int seqNo;
        final List<Sentence> sentences = new ArrayList<>();
        final Map<String, String> roles = new LinkedHashMap<>(); // roleId -> roleName
    }

    public static class Sentence { String id, eng, chn, roleId, roleName, urlKey, currId, materialId; int seqNo; }

    public static class User {
        String id, mobile, name, password, userType, sex = "", province = "", city = "", headImg = "",
                schoolId = "", token = "", openId = "", openType = "", nickName = "", teacherDtrNo = "",
                stuDtrNo = "", registrationID = "", currentMaterial = "";
        long created, lastLogin, onlineSeconds;
        boolean loggedIn; // the account's first login after sign-up has happened
        final Map<String, Long> materials = new LinkedHashMap<>(); // materialId -> time added
        final Map<String, Integer> currStatus = new HashMap<>();
    }

    public static class Code { String mobile, type, code, via; long expires; }

    /** One scored run through a unit: free practice (taskId "") or a task submission. */
    public static class Record {
        String userId, materialId, currId, taskId = ""; int score; long time;
        final Map<String, String> wordScores = new LinkedHashMap<>();
    }

    public static class Online { String userId; long seconds, time; }

    public static class Clazz {
        String id, name, classNum, schoolId, materialId = "", materialName = "", creatorId, official = "0",
                approveStatus = ""; // the class textbook's review: "" none set, "1" approved, "0" taken down
        long created;
        final List<String> teachers = new ArrayList<>(), students = new ArrayList<>();
    }

    public static class Join { String classId, userId, type, content; String state = "0"; long time; }

    public static class Invite { String classId, inviterId, userId, type; long time; }

    public static class Task {
        String id, classId, materialId, materialName, currId, currName, endTime, taskType, remark, roleId;
        long created, endMs; boolean deleted;
        final List<String> stuIds = new ArrayList<>();
    }

    public static class Challenge {
        String id, classId, challengerId, opponentId, materialId, materialName, currId, currName, state = "0";
        Integer challengerScore, opponentScore; String challengerUseTime = "", opponentUseTime = "";
        long time, answered;
    }

    public static class Sound {
        String id, userId, currId, materialId, schoolId; int soundNum; long time; boolean deleted;
        final Map<String, String> items = new LinkedHashMap<>(); // wordSentId -> uploaded key
    }

    public static class Vote { String soundId, userId; long time; }

    public static class Message { String userId, category, title, content; long time; boolean read; }

    public static class Feedback { String userId, title, content, device; int pictures; long time; }

    final List<String> provinces = new ArrayList<>();
    final Map<String, School> schools = new LinkedHashMap<>();
    final Map<String, Material> materials = new LinkedHashMap<>();
    final Map<String, Unit> units = new LinkedHashMap<>();
    final Map<String, Sentence> sentences = new LinkedHashMap<>();
    final List<Map<String, String>> questions = new ArrayList<>();
    final List<Map<String, String>> announcements = new ArrayList<>();
    String aboutUs, challengeRules;
    int dailyChallenges;
    Map<String, String> version = new LinkedHashMap<>();

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Code> codes = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<Online> online = new ArrayList<>();
    final Map<String, Clazz> classes = new LinkedHashMap<>();
    final List<Join> joins = new ArrayList<>();
    final List<Invite> invites = new ArrayList<>();
    final Map<String, Task> tasks = new LinkedHashMap<>();
    final Map<String, Challenge> challenges = new LinkedHashMap<>();
    final Map<String, Sound> sounds = new LinkedHashMap<>();
    final List<Vote> votes = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>(); // path under files/ -> bytes
    final byte[] uploadSecret = new byte[20];
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    public Store() {
        random.nextBytes(uploadSecret);
        load(new Gson().fromJson(readData(), JsonObject.class));
    }

    private static String readData() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
            File f = new File(System.getProperty("backendstub.data", "stubs/server/backendstub/data.json"));
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("backendstub: cannot read data.json", e);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private void load(JsonObject d) {
        for (JsonElement p : d.getAsJsonArray("provinces")) provinces.add(p.getAsString());
        for (JsonElement e : d.getAsJsonArray("schools")) {
            JsonObject o = e.getAsJsonObject();
            School s = new School();
            s.id = str(o, "schoolId"); s.name = str(o, "schoolName"); s.province = str(o, "province");
            s.shortProvince = str(o, "shortProvince"); s.dtrNo = str(o, "dtrNo"); s.coverImg = str(o, "coverImg");
            schools.put(s.id, s);
        }
        for (JsonElement e : d.getAsJsonArray("materials")) {
            JsonObject o = e.getAsJsonObject();
            Material m = new Material();
            m.id = str(o, "materialId"); m.name = str(o, "materialName"); m.initial = str(o, "nameInitial");
            m.recommended = o.get("recommended").getAsBoolean();
            int useq = 1;
            for (JsonElement ue : o.getAsJsonArray("units")) {
                JsonObject uo = ue.getAsJsonObject();
                Unit u = new Unit();
                u.id = str(uo, "currId"); u.name = str(uo, "currName"); u.content = str(uo, "currContent");
                u.materialId = m.id; u.seqNo = useq++; u.urlKey = u.id + ".zip";
                int sseq = 1;
                for (JsonElement se : uo.getAsJsonArray("sentences")) {
                    JsonObject so = se.getAsJsonObject();
                    Sentence s = new Sentence();
                    s.id = u.id + "s" + sseq; s.seqNo = sseq++; s.eng = str(so, "eng"); s.chn = str(so, "chn");
                    s.roleName = str(so, "role"); s.roleId = "";
                    if (!s.roleName.isEmpty()) {
                        for (Map.Entry<String, String> r : u.roles.entrySet()) {
                            if (r.getValue().equals(s.roleName)) s.roleId = r.getKey();
                        }
                        if (s.roleId.isEmpty()) {
                            s.roleId = u.id + "r" + (u.roles.size() + 1);
                            u.roles.put(s.roleId, s.roleName);
                        }
                    }
                    s.urlKey = s.id + ".mp3"; s.currId = u.id; s.materialId = m.id;
                    u.sentences.add(s);
                    sentences.put(s.id, s);
                }
                m.units.add(u);
                units.put(u.id, u);
            }
            materials.put(m.id, m);
        }
        for (JsonElement e : d.getAsJsonArray("questions")) questions.add(strMap(e.getAsJsonObject()));
        for (JsonElement e : d.getAsJsonArray("announcements")) announcements.add(strMap(e.getAsJsonObject()));
        aboutUs = str(d, "aboutUs");
        challengeRules = str(d, "challengeRules");
        dailyChallenges = d.get("dailyChallenges").getAsInt();
        version = strMap(d.getAsJsonObject("version"));
        JsonArray us = d.getAsJsonArray("users");
        for (JsonElement e : us) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser(str(o, "mobile"), str(o, "name"), str(o, "password"), str(o, "userType"));
            u.sex = str(o, "sex"); u.province = str(o, "province"); u.schoolId = str(o, "schoolId");
            School s = schools.get(u.schoolId);
            if (s != null) {
                if ("3".equals(u.userType)) u.teacherDtrNo = s.dtrNo; else u.stuDtrNo = s.dtrNo;
            }
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static Map<String, String> strMap(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    User addUser(String mobile, String name, String password, String userType) {
        User u = new User();
        u.id = nextId("u"); u.mobile = mobile; u.name = name; u.password = password;
        u.userType = "3".equals(userType) ? "3" : "4"; u.created = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    List<User> byMobile(String mobile) {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) if (u.mobile.equals(mobile)) l.add(u);
        return l;
    }

    /** "Sends" a fresh 6-digit code by SMS ("0") or voice ("1"); tests read it with {@link #codeSentTo}. */
    Code sendCode(String mobile, String type, String via) {
        codes.removeIf(c -> c.mobile.equals(mobile) && c.type.equals(type));
        Code c = new Code();
        c.mobile = mobile; c.type = type; c.via = via;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + 5 * 60 * 1000L;
        codes.add(c);
        return c;
    }

    /** The last verification code sent to this mobile (null if none), as the phone would receive it. */
    public synchronized String codeSentTo(String mobile) {
        for (int i = codes.size() - 1; i >= 0; i--) if (codes.get(i).mobile.equals(mobile)) return codes.get(i).code;
        return null;
    }

    /** Seconds of use the app has reported for a user (recordUserOnlineTime.do, logout.do). */
    public synchronized long onlineSeconds(String userId) {
        User u = users.get(userId);
        return u == null ? 0 : u.onlineSeconds;
    }

    /**
     * Publishes a new app version with its package (what the operator uploads): latestVersionIndex.do then offers it
     * and files/app/parent-<versionName>.apk serves the package. Returns the version it replaced, for {@link #withdraw}.
     */
    public synchronized Map<String, String> release(String versionCode, String versionName, byte[] apk) {
        Map<String, String> was = version;
        version = new LinkedHashMap<>(was);
        version.put("outterversionCode", versionCode);
        version.put("innerversionCode", versionCode);
        version.put("versionName", versionName);
        version.put("isUpdate", "1");
        files.put("app/parent-" + versionName + ".apk", apk);
        return was;
    }

    /** Puts back the version a {@link #release} replaced. */
    public synchronized void withdraw(Map<String, String> previous) {
        version = previous;
    }

    /** Checks a code sent to mobile (for type, or any type when type is null); a used code stays valid until it expires. */
    boolean codeOk(String mobile, String type, String code) {
        long now = System.currentTimeMillis();
        for (Code c : codes) {
            if (c.mobile.equals(mobile) && (type == null || c.type.equals(type)) && c.code.equals(code) && c.expires > now) {
                return true;
            }
        }
        return false;
    }

    School school(User u) {
        return schools.get(u.schoolId);
    }

    /** Energy blocks (0..3) a score earns on a unit. */
    static int stars(int score) {
        return score >= 90 ? 3 : score >= 75 ? 2 : score >= 60 ? 1 : 0;
    }

    /** Best score of a user on a unit from records accepted by the filter window, -1 if none. */
    int bestScore(String userId, String currId, long from, long to) {
        int best = -1;
        for (Record r : records) {
            if (r.userId.equals(userId) && r.currId.equals(currId) && r.time >= from && r.time < to) best = Math.max(best, r.score);
        }
        return best;
    }

    /** Energy of a user within [from,to): the stars of the best score of each unit studied then (optionally in one material). */
    int energy(String userId, String materialId, long from, long to) {
        Map<String, Integer> best = new HashMap<>();
        for (Record r : records) {
            if (r.userId.equals(userId) && r.time >= from && r.time < to && (materialId == null || materialId.equals(r.materialId))) {
                best.merge(r.currId, r.score, Math::max);
            }
        }
        int sum = 0;
        for (int s : best.values()) sum += stars(s);
        return sum;
    }

    int totalScore(String userId, String materialId, long from, long to) {
        Map<String, Integer> best = new HashMap<>();
        for (Record r : records) {
            if (r.userId.equals(userId) && r.time >= from && r.time < to && (materialId == null || materialId.equals(r.materialId))) {
                best.merge(r.currId, r.score, Math::max);
            }
        }
        int sum = 0;
        for (int s : best.values()) sum += s;
        return sum;
    }

    int voteCount(String soundId) {
        int n = 0;
        for (Vote v : votes) if (v.soundId.equals(soundId)) n++;
        return n;
    }

    boolean voted(String soundId, String userId) {
        for (Vote v : votes) if (v.soundId.equals(soundId) && v.userId.equals(userId)) return true;
        return false;
    }

    List<Clazz> classesOf(String userId) {
        List<Clazz> l = new ArrayList<>();
        for (Clazz c : classes.values()) if (c.students.contains(userId) || c.teachers.contains(userId)) l.add(c);
        return l;
    }

    void message(String userId, String category, String title, String content) {
        Message m = new Message();
        m.userId = userId; m.category = category; m.title = title; m.content = content; m.time = System.currentTimeMillis();
        messages.add(m);
    }
}
