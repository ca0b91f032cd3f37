package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.Schedule;

import io.reactivex.Observable;
import io.rx_cache2.ActionsList;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions on the lists of the @Actionable providers, in the shape the cache's annotation
 * processor gives them: the cached list is read without calling the server, and the changed list
 * is written back under the same key.
 */
public final class ProvidersActionable {

    private ProvidersActionable() {
    }

    public static ActionsList<Schedule> getSchedules(final Providers proxy, final DynamicKey dynamicKey) {
        // Writing replaces only this key's entry with the edited list.
        ActionsList.Evict<Schedule> evict = new ActionsList.Evict<Schedule>() {
            @Override
            public Observable<List<Schedule>> call(Observable<List<Schedule>> elements) {
                return proxy.getSchedules(elements, dynamicKey, new EvictDynamicKey(true));
            }
        };
        // Reading serves the stored list; with nothing stored, the loader gives an empty one.
        Observable<List<Schedule>> cache = proxy.getSchedules(
                Observable.<List<Schedule>>just(new ArrayList<Schedule>()), dynamicKey, new EvictDynamicKey(false));
        return ActionsList.with(evict, cache);
    }
}
