/*
 * Stand-in for Jolyglot (io.victoralbertos.jolyglot), the JSON facade RxCache 2 uses, which is
 * not served with it. Only what the app and the RxCache stand-in use.
 */
package io.victoralbertos.jolyglot;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

/**
 * {@link JolyglotGenerics} through Gson.
 */
public class GsonSpeaker implements JolyglotGenerics {

    private final Gson gson = new Gson();

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public <T> T fromJson(File file, Type typeOfT) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return gson.fromJson(reader, typeOfT);
        }
    }
}
