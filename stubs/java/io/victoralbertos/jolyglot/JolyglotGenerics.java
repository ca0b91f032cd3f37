/*
 * Stand-in for Jolyglot (io.victoralbertos.jolyglot), the JSON facade RxCache 2 uses, which is
 * not served with it. Only what the app and the RxCache stand-in use.
 */
package io.victoralbertos.jolyglot;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes objects to JSON and reads them back as a given (possibly generic) type.
 */
public interface JolyglotGenerics {

    String toJson(Object src);

    <T> T fromJson(File file, Type typeOfT) throws IOException;
}
