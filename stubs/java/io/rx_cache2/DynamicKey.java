/*
 * Stand-in for RxCache 2 (io.rx_cache2), which Maven Central does not serve. Only what the app
 * uses.
 */
package io.rx_cache2;

/**
 * Keeps a separate cache entry per value of the key within one provider.
 */
public class DynamicKey {

    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
