/*
 * Contract for a single stored value that can expire and be cleared.
 */
package com.syvenia.etpa.mtet.ate.cache;

public interface Cache<T> {

    void evictAll();

    T get(Class<T> cls);

    boolean isCached();

    boolean isExpired();

    void put(T t);
}
