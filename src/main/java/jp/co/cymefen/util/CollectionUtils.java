package jp.co.cymefen.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * True for a null collection as well as an empty one.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
