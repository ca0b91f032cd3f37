// Part of the event's backend replacement (stubs/server), not the real backend.
package com.selnozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.selnozo.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Collator;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.HttpUrl;

/**
 * The state of the event's backend replacement: loaded from the data files at start, kept in
 * memory and changed by the calls. The server answers each connection on its own thread, so every
 * method that reads or changes the state is synchronized and hands out copies.
 * <p>
 * In the data files, "${STORAGE_URL}" stands for BuildConfig.STORAGE_URL, a lecture's "tags" are
 * tag ids, an account's "confirmed" lists the lectures it confirmed and a post's "minutes_ago"
 * dates it back from the start.
 */
final class Store {

    static final int PAGE_SIZE = 10;
    private static final long NEW_POST_MILLIS = TimeUnit.HOURS.toMillis(3);
    /** Told to the app; tokens do not lapse here, so access/renew takes any token this server gave. */
    private static final long TOKEN_SECONDS = 36000;
    /** The event's key among a caller's answered items (lecture ids start at 1). */
    private static final int EVENT = 0;
    /** The profile keys a caller may write; user_id is fixed and is_complete is worked out. */
    private static final List<String> PROFILE_KEYS = Arrays.asList("name", "avatar", "summary", "phone",
            "company", "occupation", "is_networking", "email", "schedule_notification",
            "lecture_notification", "message_notification", "awards_notification");
    /** The profile keys that must be filled for the profile to be complete. */
    private static final List<String> REQUIRED_KEYS = Arrays.asList("name", "email", "phone", "company",
            "occupation");
    private static final Locale PT_BR = new Locale("pt", "BR");

    /** An error answer: its HTTP code and the text of the body's "detail". */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** A stored upload with its content type. */
    static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    final byte[] institutional;
    private final JsonObject event;
    private final JsonArray tags;
    private final JsonArray eventQuestions;
    private final JsonArray plans;
    private final JsonArray beacons;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> lectures = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    /** Access token to {user_id, device_id, device_token}. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Lecture id to the user ids that confirmed it, in order. */
    private final Map<Integer, Set<String>> confirmations = new HashMap<>();
    /** User id to the lecture ids (and EVENT) whose questions the user answered. */
    private final Map<String, Set<Integer>> answered = new HashMap<>();
    private final List<JsonObject> answers = new ArrayList<>();
    private final List<JsonObject> cards = new ArrayList<>();
    /** User id to {client_id, token_id, device_id}. */
    private final Map<String, JsonObject> pushTokens = new HashMap<>();
    private final Map<String, Blob> storage = new HashMap<>();
    /** Device id to its last reported position. */
    private final Map<Integer, JsonObject> positions = new LinkedHashMap<>();

    Store(File data) throws IOException {
        JsonObject main = read(data, "event.json").getAsJsonObject();
        event = main.getAsJsonObject("event");
        tags = main.getAsJsonArray("tags");
        eventQuestions = main.getAsJsonArray("questions");
        plans = main.getAsJsonArray("sponsors");
        beacons = main.getAsJsonArray("beacons");
        for (JsonElement position : main.getAsJsonArray("positions")) {
            positions.put(position.getAsJsonObject().get("deviceId").getAsInt(), position.getAsJsonObject());
        }
        for (JsonElement element : read(data, "accounts.json").getAsJsonArray()) {
            JsonObject account = element.getAsJsonObject();
            for (JsonElement lecture : account.getAsJsonArray("confirmed")) {
                confirmations(lecture.getAsInt()).add(userId(account));
            }
            account.remove("confirmed");
            accounts.add(account);
        }
        // The event begins on the day the server starts, as the posts' ages count from now: every
        // day and lecture time of the data moves by the same number of days.
        JsonArray days = event.getAsJsonArray("days");
        long shift = ChronoUnit.DAYS.between(LocalDate.parse(days.get(0).getAsString()), LocalDate.now());
        for (int i = 0; i < days.size(); i++) {
            days.set(i, new JsonPrimitive(LocalDate.parse(days.get(i).getAsString()).plusDays(shift).toString()));
        }
        for (JsonElement element : read(data, "lectures.json").getAsJsonArray()) {
            JsonObject lecture = element.getAsJsonObject();
            for (String key : new String[]{"starts_at", "ends_at"}) {
                lecture.addProperty(key, DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(
                        LocalDateTime.parse(str(lecture, key)).plusDays(shift)));
            }
            lectures.add(lecture);
        }
        lectures.sort(Comparator.comparing(lecture -> LocalDateTime.parse(str(lecture, "starts_at"))));
        long now = System.currentTimeMillis();
        for (JsonElement element : read(data, "posts.json").getAsJsonArray()) {
            JsonObject post = element.getAsJsonObject();
            post.addProperty("created_at", now - TimeUnit.MINUTES.toMillis(post.remove("minutes_ago").getAsLong()));
            posts.add(post);
        }
        Path root = new File(data, "storage").toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            String key = root.relativize(file).toString().replace(File.separatorChar, '/');
            put(key, null, Files.readAllBytes(file));
        }
        institutional = Files.readAllBytes(new File(data, "institutional/index.html").toPath());
    }

    private static JsonElement read(File data, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${STORAGE_URL}", BuildConfig.STORAGE_URL));
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    // Accounts and sessions

    private JsonObject account(String username) {
        for (JsonObject account : accounts) {
            if (str(account, "username").equals(username)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject accountById(String userId) {
        for (JsonObject account : accounts) {
            if (userId(account).equals(userId)) {
                return account;
            }
        }
        throw new Fail(404, "Perfil não encontrado.");
    }

    private static String userId(JsonObject account) {
        return str(account.getAsJsonObject("profile"), "user_id");
    }

    synchronized JsonObject checkUsername(String username) {
        JsonObject account = account(username);
        JsonObject out = new JsonObject();
        out.addProperty("changed_password", account != null && account.get("changed_password").getAsBoolean());
        return out;
    }

    synchronized JsonObject login(JsonObject request, String deviceId, String deviceToken) {
        if (!"password".equals(str(request, "grant_type"))) {
            throw new Fail(400, "Tipo de acesso não aceito.");
        }
        JsonObject account = account(str(request, "username"));
        if (account == null || !str(account, "password").equals(str(request, "password"))) {
            throw new Fail(401, "Usuário ou senha incorretos.");
        }
        return token(userId(account), deviceId, deviceToken);
    }

    private JsonObject token(String userId, String deviceId, String deviceToken) {
        String access = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("user_id", userId);
        session.addProperty("device_id", deviceId);
        session.addProperty("device_token", deviceToken);
        sessions.put(access, session);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("expires_in", TOKEN_SECONDS);
        out.addProperty("token_type", "Bearer");
        out.addProperty("scope", "read write");
        out.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    private JsonObject session(String auth) {
        JsonObject session = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
        if (session == null) {
            throw new Fail(401, "Acesso não autorizado.");
        }
        return session;
    }

    /** The user id of the Authorization header's token. */
    synchronized String user(String auth) {
        return str(session(auth), "user_id");
    }

    synchronized JsonObject renew(String auth) {
        JsonObject session = session(auth);
        return token(str(session, "user_id"), str(session, "device_id"), str(session, "device_token"));
    }

    synchronized JsonObject createAccount(JsonObject request) {
        String name = str(request, "name");
        String login = str(request, "login");
        String password = str(request, "password");
        if (blank(name) || blank(login) || blank(password)) {
            throw new Fail(400, "Preencha nome, login e senha.");
        }
        if (account(login) != null) {
            throw new Fail(400, "Este login já está em uso.");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("user_id", UUID.randomUUID().toString());
        profile.addProperty("name", name);
        profile.addProperty("email", login.contains("@") ? login : null);
        profile.addProperty("is_networking", false);
        for (String key : PROFILE_KEYS) {
            if (key.endsWith("_notification")) {
                profile.addProperty(key, true);
            }
        }
        profile.addProperty("is_complete", false);
        JsonObject account = new JsonObject();
        account.addProperty("username", login);
        account.addProperty("password", password);
        account.addProperty("changed_password", true);
        account.add("profile", profile);
        accounts.add(account);
        return profile.deepCopy();
    }

    synchronized void changePassword(JsonObject request) {
        JsonObject account = account(str(request, "username"));
        String password = str(request, "new_password");
        if (account == null || !str(account, "password").equals(str(request, "current_password"))) {
            throw new Fail(400, "Senha atual incorreta.");
        }
        if (blank(password)) {
            throw new Fail(400, "Informe a nova senha.");
        }
        account.addProperty("password", password);
        account.addProperty("changed_password", true);
    }

    synchronized void pushToken(String auth, String clientId, String tokenId) {
        JsonObject session = session(auth);
        if (blank(tokenId)) {
            throw new Fail(400, "Token de notificação ausente.");
        }
        JsonObject push = new JsonObject();
        push.addProperty("client_id", clientId);
        push.addProperty("token_id", tokenId);
        push.addProperty("device_id", str(session, "device_id"));
        pushTokens.put(str(session, "user_id"), push);
    }

    // Profiles

    synchronized JsonObject profile(String userId) {
        return accountById(userId).getAsJsonObject("profile").deepCopy();
    }

    /**
     * PUT replaces the profile with the keys sent, PATCH changes only those; only the caller's own
     * profile. A profile is complete when its name, email, phone, company and occupation are filled.
     */
    synchronized JsonObject updateProfile(String user, String userId, JsonObject body, boolean replace) {
        JsonObject account = accountById(userId);
        if (!userId.equals(user)) {
            throw new Fail(403, "Só é possível alterar o próprio perfil.");
        }
        JsonObject profile = replace ? new JsonObject() : account.getAsJsonObject("profile");
        profile.addProperty("user_id", userId);
        for (String key : PROFILE_KEYS) {
            if (body.has(key)) {
                profile.add(key, body.get(key));
            }
        }
        boolean complete = true;
        for (String key : REQUIRED_KEYS) {
            complete &= !blank(str(profile, key));
        }
        profile.addProperty("is_complete", complete);
        account.add("profile", profile);
        return profile.deepCopy();
    }

    /** Profiles whose name, company or occupation hold the search (any case), by name. */
    synchronized JsonObject participants(String search, int page, HttpUrl url) {
        String wanted = search == null ? "" : search.toLowerCase(PT_BR);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject account : accounts) {
            JsonObject profile = account.getAsJsonObject("profile");
            if (contains(profile, "name", wanted) || contains(profile, "company", wanted)
                    || contains(profile, "occupation", wanted)) {
                found.add(profile.deepCopy());
            }
        }
        Collator collator = Collator.getInstance(PT_BR);
        found.sort((a, b) -> collator.compare(str(a, "name"), str(b, "name")));
        return paged(found, page, url);
    }

    private static boolean contains(JsonObject profile, String key, String wanted) {
        String value = str(profile, key);
        return value != null && value.toLowerCase(PT_BR).contains(wanted);
    }

    private static JsonObject paged(List<JsonObject> items, int page, HttpUrl url) {
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || page > 1 && from >= items.size()) {
            throw new Fail(404, "Página inválida.");
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", items.size());
        out.addProperty("next", from + PAGE_SIZE < items.size() ? pageUrl(url, page + 1) : null);
        out.addProperty("previous", page > 1 ? pageUrl(url, page - 1) : null);
        JsonArray results = new JsonArray();
        for (JsonObject item : items.subList(from, Math.min(from + PAGE_SIZE, items.size()))) {
            results.add(item);
        }
        out.add("results", results);
        return out;
    }

    /** The request's address on this server with another page number. */
    private static String pageUrl(HttpUrl url, int page) {
        return HttpUrl.get(BuildConfig.SERVER_URL).newBuilder()
                .encodedPath(url.encodedPath())
                .encodedQuery(url.encodedQuery())
                .setQueryParameter("page", String.valueOf(page))
                .build().toString();
    }

    // Lectures and reviews

    private Set<String> confirmations(int lectureId) {
        return confirmations.computeIfAbsent(lectureId, id -> new LinkedHashSet<>());
    }

    private Set<Integer> answered(String user) {
        return answered.computeIfAbsent(user, id -> new LinkedHashSet<>());
    }

    private JsonObject findLecture(int id) {
        for (JsonObject lecture : lectures) {
            if (lecture.get("id").getAsInt() == id) {
                return lecture;
            }
        }
        throw new Fail(404, "Palestra não encontrada.");
    }

    /**
     * The lecture as the caller sees it. Rule: a caller can evaluate a lecture they confirmed and
     * have not answered yet.
     */
    private JsonObject view(JsonObject lecture, String user) {
        int id = lecture.get("id").getAsInt();
        JsonObject out = lecture.deepCopy();
        out.remove("questions");
        JsonArray lectureTags = new JsonArray();
        for (JsonElement tagId : lecture.getAsJsonArray("tags")) {
            for (JsonElement tag : tags) {
                if (tag.getAsJsonObject().get("id").equals(tagId)) {
                    lectureTags.add(tag.deepCopy());
                }
            }
        }
        out.add("tags", lectureTags);
        boolean confirmed = confirmations(id).contains(user);
        boolean done = answered(user).contains(id);
        out.addProperty("is_confirmed", confirmed);
        out.addProperty("can_evaluate", confirmed && !done);
        out.addProperty("answered", done);
        return out;
    }

    /** Lectures starting at or after gte and before lt (either may be absent), by start. */
    synchronized JsonArray lectures(String user, String gte, String lt) {
        LocalDateTime from = gte == null ? null : LocalDateTime.parse(gte);
        LocalDateTime to = lt == null ? null : LocalDateTime.parse(lt);
        JsonArray out = new JsonArray();
        for (JsonObject lecture : lectures) {
            LocalDateTime start = LocalDateTime.parse(str(lecture, "starts_at"));
            if ((from == null || !start.isBefore(from)) && (to == null || start.isBefore(to))) {
                out.add(view(lecture, user));
            }
        }
        return out;
    }

    synchronized JsonObject lecture(String user, int id) {
        return view(findLecture(id), user);
    }

    synchronized JsonObject confirm(String user, int id, boolean confirm) {
        JsonObject lecture = findLecture(id);
        if (confirm) {
            confirmations(id).add(user);
        } else {
            confirmations(id).remove(user);
        }
        return view(lecture, user);
    }

    synchronized JsonArray confirmed(int id) {
        findLecture(id);
        JsonArray out = new JsonArray();
        for (String user : confirmations(id)) {
            out.add(profile(user));
        }
        return out;
    }

    synchronized JsonArray lecturesToEvaluate(String user) {
        JsonArray out = new JsonArray();
        for (JsonObject lecture : lectures) {
            JsonObject view = view(lecture, user);
            if (view.get("can_evaluate").getAsBoolean()) {
                out.add(view);
            }
        }
        return out;
    }

    synchronized JsonArray lectureQuestions(int id) {
        return findLecture(id).getAsJsonArray("questions").deepCopy();
    }

    /** One {pode: true} for each lecture the caller confirmed. */
    synchronized JsonArray schedules(String user) {
        JsonArray out = new JsonArray();
        for (JsonObject lecture : lectures) {
            if (confirmations(lecture.get("id").getAsInt()).contains(user)) {
                JsonObject schedule = new JsonObject();
                schedule.addProperty("pode", true);
                out.add(schedule);
            }
        }
        return out;
    }

    synchronized JsonObject eventQuestions() {
        return with("results", eventQuestions.deepCopy());
    }

    synchronized JsonObject eventAnswered(String user) {
        JsonObject out = new JsonObject();
        out.addProperty("answered", answered(user).contains(EVENT));
        return out;
    }

    /** EVENT or the id of the lecture that asks the question. */
    private int owner(int question) {
        for (JsonElement asked : eventQuestions) {
            if (asked.getAsJsonObject().get("id").getAsInt() == question) {
                return EVENT;
            }
        }
        for (JsonObject lecture : lectures) {
            for (JsonElement asked : lecture.getAsJsonArray("questions")) {
                if (asked.getAsJsonObject().get("id").getAsInt() == question) {
                    return lecture.get("id").getAsInt();
                }
            }
        }
        throw new Fail(400, "Pergunta " + question + " não existe.");
    }

    /**
     * Stores the answers and marks the event or the lectures they belong to as answered; a
     * lecture's questions are only for those who confirmed it.
     */
    synchronized void answer(String user, JsonArray items) {
        List<Integer> owners = new ArrayList<>();
        for (JsonElement item : items) {
            JsonElement question = item.getAsJsonObject().get("question");
            int owner = owner(question == null ? -1 : question.getAsInt());
            if (owner != EVENT && !confirmations(owner).contains(user)) {
                throw new Fail(403, "Só quem confirmou presença pode avaliar a palestra.");
            }
            owners.add(owner);
        }
        for (int i = 0; i < items.size(); i++) {
            JsonObject answer = items.get(i).getAsJsonObject().deepCopy();
            answer.addProperty("user_id", user);
            answers.add(answer);
            answered(user).add(owners.get(i));
        }
    }

    // Event, tags, beacons and sponsors

    synchronized JsonArray events() {
        JsonArray out = new JsonArray();
        out.add(event.deepCopy());
        return out;
    }

    synchronized JsonArray tags() {
        return tags.deepCopy();
    }

    synchronized JsonArray beacons() {
        return beacons.deepCopy();
    }

    synchronized JsonObject plans() {
        JsonArray out = new JsonArray();
        for (JsonElement plan : plans) {
            JsonObject sponsors = new JsonObject();
            sponsors.add("tag", plan.getAsJsonObject().get("tag"));
            sponsors.add("sponsors", plan.getAsJsonObject().getAsJsonArray("sponsors").deepCopy());
            out.add(sponsors);
        }
        return with("results", out);
    }

    /** Sponsors of the plan with that id, or of every plan when there is no plan. */
    synchronized JsonObject sponsors(String plan) {
        JsonArray out = new JsonArray();
        for (JsonElement each : plans) {
            if (plan == null || each.getAsJsonObject().get("id").getAsString().equals(plan)) {
                out.addAll(each.getAsJsonObject().getAsJsonArray("sponsors").deepCopy());
            }
        }
        return with("results", out);
    }

    // Feed and cards

    private JsonObject feed(JsonObject post, long now) {
        long age = now - post.get("created_at").getAsLong();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(age);
        long hours = TimeUnit.MILLISECONDS.toHours(age);
        long days = TimeUnit.MILLISECONDS.toDays(age);
        JsonObject out = new JsonObject();
        out.add("id", post.get("id"));
        out.add("text", post.get("text"));
        out.add("image", post.get("image"));
        out.add("created_by", profile(str(post, "created_by")));
        out.addProperty("age", minutes < 1 ? "agora" : minutes < 60 ? "há " + minutes + " min"
                : hours < 24 ? "há " + hours + " h" : days == 1 ? "há 1 dia" : "há " + days + " dias");
        out.addProperty("is_new", age < NEW_POST_MILLIS);
        return out;
    }

    /** Posts of that status (any when absent), newest first, with one sponsor a page in turn. */
    synchronized JsonObject posts(String status, int page, HttpUrl url) {
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            if (status == null || post.get("status").getAsString().equals(status)) {
                found.add(post);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject post : found) {
            views.add(feed(post, now));
        }
        JsonObject out = paged(views, page, url);
        JsonArray sponsors = sponsors(null).getAsJsonArray("results");
        if (sponsors.size() > 0) {
            out.add("sponsor", sponsors.get((page - 1) % sponsors.size()));
        }
        return out;
    }

    synchronized JsonObject post(String user, JsonObject request) {
        String text = str(request, "text");
        String image = str(request, "image");
        if (blank(text) && blank(image)) {
            throw new Fail(400, "Escreva um texto ou escolha uma imagem.");
        }
        int id = 0;
        for (JsonObject post : posts) {
            id = Math.max(id, post.get("id").getAsInt());
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", id + 1);
        post.addProperty("text", text);
        post.addProperty("image", image);
        post.addProperty("created_by", user);
        post.addProperty("created_at", System.currentTimeMillis());
        post.addProperty("status", 1);
        posts.add(post);
        return feed(post, System.currentTimeMillis());
    }

    synchronized void sendCard(String user, String to) {
        accountById(to);
        JsonObject card = new JsonObject();
        card.addProperty("from", user);
        card.addProperty("to", to);
        card.addProperty("sent_at", System.currentTimeMillis());
        cards.add(card);
    }

    // Upload storage and bus positions

    synchronized void put(String key, String type, byte[] bytes) {
        String guessed = URLConnection.guessContentTypeFromName(key);
        storage.put(key, new Blob(type != null ? type : guessed != null ? guessed : "application/octet-stream", bytes));
    }

    synchronized Blob get(String key) {
        Blob blob = storage.get(key);
        if (blob == null) {
            throw new Fail(404, "Arquivo não encontrado.");
        }
        return blob;
    }

    /** Keeps each reported position as its device's last one; answers all the last ones. */
    synchronized JsonObject report(JsonArray reported) {
        for (JsonElement position : reported) {
            positions.put(position.getAsJsonObject().get("deviceId").getAsInt(), position.getAsJsonObject().deepCopy());
        }
        return positions();
    }

    synchronized JsonObject positions() {
        JsonArray out = new JsonArray();
        for (JsonObject position : positions.values()) {
            out.add(position.deepCopy());
        }
        return with("positions", out);
    }
}
