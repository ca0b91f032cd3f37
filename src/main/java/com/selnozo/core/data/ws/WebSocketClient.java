package com.selnozo.core.data.ws;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.selnozo.core.data.model.SocketResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Representation of a web socket that can receive messages in anytime.
 * You can subscribe to any message event with the method {@link #observeMessages(String, boolean, Class)}.
 * The socket is opened as soon as the client is built.
 */
public class WebSocketClient {

    /**
     * In the WebSocket protocol, close code 1001 means "going away".
     */
    public static final int CLOSE_SOCKET_SUCCESS = 1001;

    /**
     * Set to true only through setConnected(), never by onOpen. Listener callbacks set it back to
     * false.
     */
    private volatile boolean connected;

    private OkHttpClient okHttpClient;
    private Request request;
    private Gson gson;
    private WebSocket webSocket;

    /**
     * this relay is used to receive raw websocket messages (text) and then decode
     * and emit again to be filtered
     */
    private PublishRelay<String> messageRelay;

    private MutableLiveData<SocketResponse> eventLiveData;

    /**
     * The connection opens here. webSocketListener is already assigned because field initializers
     * run before the constructor body, even though it is declared further down.
     */
    private WebSocketClient(Builder builder) {
        messageRelay = PublishRelay.create();
        eventLiveData = new MutableLiveData<>();

        this.okHttpClient = builder.okHttpClient;
        this.gson = builder.gson;
        this.request = builder.request;

        this.webSocket = okHttpClient.newWebSocket(request, webSocketListener);
    }

    /**
     * Use this method to listen to messages received by the web socket, filtered by their
     * type
     *
     * @param keyOfInterest {@link String} , key of Json used to filter the message, e.g:
     *                      for data.frame the key to filter should be "data"
     * @param isArray       {@link boolean}, if true will retrieve one array of content, otherwise, it'll be an object
     * @param typeKey       reference to the class type that will be filter and serialized
     * @return {@link Observable<Object>}
     */
    public <T> Observable<Object> observeMessages(final String keyOfInterest, boolean isArray, final Class<T> typeKey) {
        // Each subscriber parses every incoming message separately. PublishRelay delivers only
        // messages that arrive after subscribing.
        return messageRelay
                .filter(message -> {
                    // A message that is not a JSON object, or whose key holds the other shape, is
                    // skipped.
                    JsonElement jsonElement = new JsonParser().parse(message);
                    if (!jsonElement.isJsonObject()) {
                        return false;
                    }
                    JsonElement value = jsonElement.getAsJsonObject().get(keyOfInterest);
                    if (isArray) {
                        return value != null && value.isJsonArray();
                    }

                    return value != null && value.isJsonObject();
                })
                .map(s -> gson.fromJson(s, typeKey));
    }

    /**
     * Closes the websocket in a normally way.
     */
    public void disconnect() {
        // The listener nulls webSocket after close or failure, so a second call does nothing.
        if (webSocket != null) {
            webSocket.close(CLOSE_SOCKET_SUCCESS, "SUCCESS");
        }
    }

    /**
     * Raw events emitted by web sockets events.
     * Use it to check the connection state and so on.
     */
    public LiveData<SocketResponse> websocketEvents() {
        return eventLiveData;
    }

    /**
     * @return true if the socket is ok
     */
    public boolean isConnected() {
        return connected;
    }

    public void setConnected() {
        connected = true;
    }

    private WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.d("LOL WebSocket", "onOpen");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.d("LOL WebSocket", "receive: " + text);
            // Called on OkHttp's reader thread. Subscribers run there unless they switch with
            // observeOn.
            messageRelay.accept(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.d("LOL WebSocket", "onClosing[code=" + code + ", reason=" + reason + "]");
            // Answers the server's close, which completes the handshake.
            webSocket.close(CLOSE_SOCKET_SUCCESS, null);
            connected = false;
            WebSocketClient.this.webSocket = null;
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.d("LOL WebSocket", "onClosed[code=" + code + ", reason=" + reason + "]");
            connected = false;
            WebSocketClient.this.webSocket = null;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.d("LOL WebSocket", "onFailure" + t.getMessage());
            connected = false;
            WebSocketClient.this.webSocket = null;
        }
    };

    public static class Builder {
        private OkHttpClient okHttpClient;
        private Request request;
        private Gson gson;

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder request(Request request) {
            this.request = request;
            return this;
        }

        /**
         * All three parts are required, because the constructor opens the socket immediately.
         */
        public WebSocketClient build() {
            if (okHttpClient == null) throw new IllegalStateException("okHttpClient == null");
            if (request == null) throw new IllegalStateException("request == null");
            if (gson == null) throw new IllegalStateException("gson == null");

            return new WebSocketClient(this);
        }
    }
}
