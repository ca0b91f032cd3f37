/*
 * Stand-in for RxCache 2 (io.rx_cache2), which Maven Central does not serve. Only what the app
 * uses.
 */
package io.rx_cache2;

/**
 * Evicts only the entry of the {@link DynamicKey} passed with it.
 */
public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
