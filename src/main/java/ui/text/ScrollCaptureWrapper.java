/*
 * Forwards each capture call, passing the session and both ints unchanged, to the wrapped
 * callback's b method.
 */
package ui.text;

import k1.B_2;

final class ScrollCaptureWrapper {
    private final k1.d_2.a_2 delegate;

    public ScrollCaptureWrapper(k1.d_2.a_2 callback) {
        this.delegate = callback;
    }

    public final void capture(B_2 session, int bottom, int end) {
        delegate.b(session, bottom, end);
    }
}
