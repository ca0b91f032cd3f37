package com.selnozo.core.util;

import android.os.Handler;
import android.os.Looper;

import com.selnozo.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Uploads an image to the storage: imageFile(file).type(type).setCallBack(callBack)
 * .sendImageFile() PUTs the file to STORAGE_URL/type/name under a new unique name and calls back
 * with the stored image's URL. imageFile starts a new upload with its own state, so the app's one
 * shared helper serves uploads that overlap.
 */
public class AmazonS3ImageHelper {

    private static final String DEFAULT_CONTENT_TYPE = "image/jpeg";

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    private String type;
    private IAmazonS3ImageCallBack callBack;

    public AmazonS3ImageHelper(OkHttpClient client) {
        this.client = client;
    }

    public AmazonS3ImageHelper imageFile(File file) {
        AmazonS3ImageHelper upload = new AmazonS3ImageHelper(client);
        upload.file = file;
        return upload;
    }

    /**
     * The storage folder, for example "avatar" or "feedImage".
     */
    public AmazonS3ImageHelper type(String type) {
        this.type = type;
        return this;
    }

    public AmazonS3ImageHelper setCallBack(IAmazonS3ImageCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Sends the file on OkHttp's own thread. A response other than 2xx is reported as an
     * HttpException, a network failure as its IOException.
     */
    public void sendImageFile() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String url = BuildConfig.STORAGE_URL + type + "/" + UUID.randomUUID()
                + (dot >= 0 ? name.substring(dot) : "");
        String contentType = URLConnection.guessContentTypeFromName(name);
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse(
                        contentType != null ? contentType : DEFAULT_CONTENT_TYPE), file))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody raw = response.body()) {
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> callBack.onSuccess(url));
                    } else {
                        ResponseBody body = ResponseBody.create(raw.contentType(), raw.bytes());
                        HttpException error = new HttpException(retrofit2.Response.error(body, response));
                        mainHandler.post(() -> callBack.onFailure(error));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
