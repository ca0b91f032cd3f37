/*
 * Stand-in for RxCache 2 (io.rx_cache2), which Maven Central does not serve. Only what the app
 * uses.
 */
package io.rx_cache2;

/**
 * Tells a provider whether to drop its cached value and run the loader again.
 */
public class EvictProvider {

    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
