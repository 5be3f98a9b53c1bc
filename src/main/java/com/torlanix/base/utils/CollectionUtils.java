package com.torlanix.base.utils;

import java.util.Collection;
import java.util.Iterator;

/**
 * Small helpers over collections: find the first match, keep the items a predicate accepts.
 */
public final class CollectionUtils {

    public interface Matcher<T> {
        boolean match(T item);
    }

    public interface Converter<F, T> {
        T convert(F item);
    }

    public interface Predicate<T> {
        boolean filter(T value);
    }

    private CollectionUtils() {
    }

    /**
     * The first item the matcher accepts, or null (also for a null collection).
     */
    public static <T> T find(Collection<T> items, Matcher<T> matcher) {
        if (items == null) {
            return null;
        }
        for (T item : items) {
            if (matcher.match(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Removes from the collection every item the predicate does not accept.
     */
    public static <T> void filter(Collection<T> items, Predicate<T> predicate) {
        if (items == null) {
            return;
        }
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (!predicate.filter(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
