package gb;

import java.util.List;

public abstract class NestedListSizes {
    /**
     * Every element must be a List, or a ClassCastException is thrown. For example, [[a,b],[c]]
     * gives 3.
     */
    public static final int totalSize(List items) {
        return sumSizes(items);
    }

    // Sums the sizes of the lists held in the given list.
    private static final int sumSizes(List items) {
        int sum = 0;
        for (Object row : items) {
            // Overflows silently past Integer.MAX_VALUE. A null row throws.
            sum += ((List) row).size();
        }
        return sum;
    }
}
