/*
 * Declares callback interfaces: one takes no argument, one takes a value.
 */
package com.syvenia.etpa.mtet.ate;

public class Utils {

    public interface Callable {
        void run();
    }

    public interface Consumable<T> {
        void accept(T t);
    }

}
