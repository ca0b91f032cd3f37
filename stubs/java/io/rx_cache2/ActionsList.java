/*
 * Stand-in for RxCache 2 (io.rx_cache2), which Maven Central does not serve. Only what the app
 * uses.
 */
package io.rx_cache2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes a cached list: reads it from cache, applies the actions, and stores the result through
 * evict when {@link #toObservable()} is subscribed.
 */
public class ActionsList<T> {

    private final Evict<T> evict;
    private Observable<List<T>> cache;

    private ActionsList(Evict<T> evict, Observable<List<T>> cache) {
        this.evict = evict;
        this.cache = cache;
    }

    /**
     * @param evict stores the list it is given (a provider call that evicts, with that list as
     *              loader)
     * @param cache emits the cached list
     */
    public static <T> ActionsList<T> with(Evict<T> evict, Observable<List<T>> cache) {
        return new ActionsList<>(evict, cache);
    }

    /**
     * Replaces every element for which func is true by what replace returns for it.
     */
    public ActionsList<T> update(Func1Element<T> func, Replace<T> replace) {
        cache = cache.map(elements -> {
            List<T> updated = new ArrayList<>(elements.size());
            for (T element : elements) {
                updated.add(func.call(element) ? replace.call(element) : element);
            }
            return updated;
        });
        return this;
    }

    /**
     * Stores the changed list and emits it.
     */
    public Observable<List<T>> toObservable() {
        return evict.call(cache);
    }

    public interface Evict<T> {
        Observable<List<T>> call(Observable<List<T>> elements);
    }

    public interface Func1Element<T> {
        boolean call(T element);
    }

    public interface Replace<T> {
        T call(T element);
    }
}
