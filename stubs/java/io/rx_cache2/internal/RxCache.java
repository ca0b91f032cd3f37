/*
 * Stand-in for RxCache 2 (io.rx_cache2), which Maven Central does not serve. Only what the app
 * uses.
 */
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * Builds providers from an interface whose methods take (Observable&lt;T&gt; loader, DynamicKey,
 * EvictProvider) and return Observable&lt;T&gt;. Each method and key has one JSON file in the
 * cache directory. On subscription a provider emits the stored value unless it is evicted or
 * absent; otherwise it runs the loader, stores its first item and emits it. When the loader
 * fails, a value stored earlier is emitted instead of the error.
 */
public final class RxCache {

    private final File cacheDirectory;
    private final JolyglotGenerics jolyglot;

    private RxCache(File cacheDirectory, JolyglotGenerics jolyglot) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> provide(method, args));
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> provide(Method method, Object[] args) throws UnsupportedEncodingException {
        Observable<Object> loader = null;
        String name = method.getName();
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                name += "$" + URLEncoder.encode(String.valueOf(((DynamicKey) arg).getDynamicKey()), "UTF-8");
            } else if (arg instanceof EvictProvider) {
                evict = ((EvictProvider) arg).evict();
            }
        }
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        File file = new File(cacheDirectory, name + ".json");
        Observable<Object> load = loader.firstOrError().toObservable()
                .doOnNext(value -> write(file, value))
                .onErrorResumeNext((Throwable error) -> {
                    Object stored = read(file, type);
                    return stored != null ? Observable.just(stored) : Observable.error(error);
                });
        boolean useStored = !evict;
        return Observable.defer(() -> {
            Object stored = useStored ? read(file, type) : null;
            return stored != null ? Observable.just(stored) : load;
        });
    }

    private synchronized Object read(File file, Type type) throws IOException {
        return file.exists() ? jolyglot.fromJson(file, type) : null;
    }

    private synchronized void write(File file, Object value) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(jolyglot.toJson(value));
        }
    }

    public static class Builder {

        /**
         * @param cacheDirectory existing, writable directory for the cache files
         */
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            return new RxCache(cacheDirectory, jolyglot);
        }
    }
}
