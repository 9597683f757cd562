/*
 * Treats params as empty when the reference is null or when all four of d, c, b and a return null;
 * isEmpty only delegates.
 */
package ui.text;

import k1.F_2;

public abstract class EmptyCheck {

    public static final boolean isEmpty(F_2 params) {
        return isEmptyParams(params);
    }

    private static final boolean isEmptyParams(F_2 bounds) {
        return bounds == null ||
                (bounds.d() == null &&
                        bounds.a() == null &&
                        bounds.b() == null &&
                        bounds.c() == null);
    }
}
