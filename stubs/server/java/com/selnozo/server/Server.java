// The event's backend replacement, not the real backend (see the class comment below).
package com.selnozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.selnozo.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.time.format.DateTimeParseException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The event's backend replacement, not the real backend: a small server on this machine that
 * answers the app's REST API (under /api/), the upload storage (/storage/), the institutional
 * page and the WebSocket of the bus positions (/api/socket), working from the requests and the
 * state of {@link Store}, which is loaded from stubs/server/data at each start.
 * <p>
 * The start command runs {@link #main}, which blocks; tests call {@link #start()} and
 * {@link #shutdown()}, and every start begins again from the data files.
 */
public final class Server {

    /** The data folder, relative to the project's root (the working folder of Maven and of the start command). */
    static final String DATA = "stubs/server/data";

    /** MockWebServer logs every request at INFO; kept here so the level set in start stays. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private static Server running;

    private final Store store;
    private final MockWebServer http = new MockWebServer();
    private final Set<WebSocket> sockets = new CopyOnWriteArraySet<>();

    private Server(Store store) {
        this.store = store;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Servidor do evento em " + BuildConfig.SERVER_URL);
        Thread.currentThread().join();
    }

    /**
     * Starts a server with fresh state on BuildConfig.SERVER_PORT, stopping a running one first.
     */
    public static synchronized void start() throws IOException {
        shutdown();
        LOG.setLevel(Level.WARNING);
        Server server = new Server(new Store(new File(DATA)));
        server.http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // MockWebServer also queues every request for tests to take; nothing takes them here.
                while (server.http.takeRequest(0, TimeUnit.SECONDS) != null) {
                    continue;
                }
                return server.dispatch(request);
            }
        });
        server.http.start(BuildConfig.SERVER_PORT);
        running = server;
    }

    public static synchronized void shutdown() throws IOException {
        if (running != null) {
            for (WebSocket socket : running.sockets) {
                socket.close(1001, "Servidor encerrado");
            }
            running.http.shutdown();
            running = null;
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String method = request.getMethod();
        try {
            if (path.startsWith("/storage/")) {
                String key = path.substring("/storage/".length());
                if (method.equals("PUT")) {
                    store.put(key, request.getHeader("Content-Type"), request.getBody().readByteArray());
                    return new MockResponse();
                }
                Store.Blob blob = store.get(key);
                return new MockResponse().setHeader("Content-Type", blob.type).setBody(new Buffer().write(blob.bytes));
            }
            if (path.equals("/institutional/index.html")) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody(new Buffer().write(store.institutional));
            }
            if (!path.startsWith("/api/")) {
                throw new Store.Fail(404, "Não encontrado.");
            }
            return api(method, path.substring("/api/".length()).split("/"), request);
        } catch (Store.Fail fail) {
            return error(fail.code, fail.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException
                | DateTimeParseException e) {
            return error(400, "Requisição inválida.");
        }
    }

    private MockResponse api(String method, String[] p, RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String text = request.getBody().readUtf8();
        JsonElement body = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        switch (method + " " + String.join("/", p)) {
            case "POST profiles/check_username":
                return json(200, store.checkUsername(Store.str(body.getAsJsonObject(), "username")));
            case "POST auth/token":
                return json(200, store.login(body.getAsJsonObject(), request.getHeader("device-id"),
                        request.getHeader("device-token")));
            case "POST profiles":
                return json(201, store.createAccount(body.getAsJsonObject()));
            case "POST profiles/change_password":
                store.changePassword(body.getAsJsonObject());
                return json(200, new JsonObject());
            case "GET sponsors":
                return json(200, store.sponsors(url.queryParameter("plan")));
            case "POST positions": {
                JsonObject message = store.report(body.getAsJsonObject().getAsJsonArray("positions"));
                for (WebSocket socket : sockets) {
                    socket.send(message.toString());
                }
                return json(200, message);
            }
            case "GET socket":
                return new MockResponse().withWebSocketUpgrade(socketListener);
        }
        String auth = request.getHeader("Authorization");
        String user = store.user(auth);
        switch (method + " " + String.join("/", p)) {
            case "GET access/renew":
                return json(200, store.renew(auth));
            case "GET profiles/me":
                return json(200, store.profile(user));
            case "GET profiles":
                return json(200, store.participants(url.queryParameter("search"), page(url), url));
            case "GET lectures":
                return json(200, store.lectures(user, url.queryParameter("starts_at_gte"),
                        url.queryParameter("starts_at_lt")));
            case "GET lectures/lectures_voting":
                return json(200, store.lecturesToEvaluate(user));
            case "GET questions/event_questions":
                return json(200, store.eventQuestions());
            case "GET events/questions_answered":
                return json(200, store.eventAnswered(user));
            case "POST questions/answer":
                store.answer(user, body.getAsJsonArray());
                return json(201, new JsonObject());
            case "GET events":
                return json(200, store.events());
            case "GET schedules":
                return json(200, store.schedules(user));
            case "GET tags":
                return json(200, store.tags());
            case "GET beacons":
                return json(200, store.beacons());
            case "GET sponsors/plan":
                return json(200, store.plans());
            case "GET timeline/posts":
                return json(200, store.posts(url.queryParameter("status"), page(url), url));
            case "POST timeline/posts":
                return json(201, store.post(user, body.getAsJsonObject()));
            case "POST inbox/cards/send":
                store.sendCard(user, Store.str(body.getAsJsonObject(), "to"));
                return json(201, new JsonObject());
            case "POST GETPUSHTOKENAPITODO":
                store.pushToken(auth, request.getHeader("CLIENT_ID"), request.getHeader("TOKEN_ID"));
                return json(201, new JsonObject());
        }
        if (p.length == 2 && p[0].equals("profiles")) {
            switch (method) {
                case "GET":
                    return json(200, store.profile(p[1]));
                case "PUT":
                case "PATCH":
                    return json(200, store.updateProfile(user, p[1], body.getAsJsonObject(), method.equals("PUT")));
            }
        }
        if (p.length >= 2 && p[0].equals("lectures")) {
            int id = Integer.parseInt(p[1]);
            String action = method + " " + (p.length == 3 ? p[2] : "");
            switch (action) {
                case "GET ":
                    return json(200, store.lecture(user, id));
                case "POST confirm":
                    return json(200, store.confirm(user, id, true));
                case "POST disconfirm":
                    return json(200, store.confirm(user, id, false));
                case "GET confirmed":
                    return json(200, store.confirmed(id));
                case "GET questions":
                    return json(200, store.lectureQuestions(id));
            }
        }
        throw new Store.Fail(404, "Não encontrado.");
    }

    private static int page(HttpUrl url) {
        String page = url.queryParameter("page");
        return page == null ? 1 : Integer.parseInt(page);
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** The body is in the form of field errors ({"detail": [text]}), the one the app reads messages from. */
    private static MockResponse error(int code, String detail) {
        JsonArray texts = new JsonArray();
        texts.add(detail);
        JsonObject body = new JsonObject();
        body.add("detail", texts);
        return json(code, body);
    }

    /**
     * Keeps the open sockets; a new one gets the last known positions at once.
     */
    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            sockets.add(socket);
            JsonObject last = store.positions();
            if (last.getAsJsonArray("positions").size() > 0) {
                socket.send(last.toString());
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            sockets.remove(socket);
            socket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            sockets.remove(socket);
        }
    };
}
