package com.torlanix.link;

/**
 * Looks up enum constants by the names the APIs and bundles carry.
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    /**
     * The constant of exactly that name, or null when none has it (also for a null name).
     */
    public static <E extends Enum<E>> E findByName(String name, E[] values) {
        for (E value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
