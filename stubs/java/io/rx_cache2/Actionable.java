/*
 * Stand-in for RxCache 2 (io.rx_cache2), which Maven Central does not serve. Only what the app
 * uses.
 */
package io.rx_cache2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider returning Observable&lt;List&lt;T&gt;&gt; whose cached list is changed through an
 * {@link ActionsList} (see the providers' ...Actionable class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Actionable {
}
