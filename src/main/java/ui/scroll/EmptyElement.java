package ui.scroll;

import Bb.p_2;

/**
 * Stateless singleton; context operations delegate to the interface's default helpers.
 */
final class EmptyElement implements F0.f_2 {
    public static final EmptyElement INSTANCE = new EmptyElement();

    private EmptyElement() {
    }

    @Override
    public float I() {
        return 0.0f;
    }

    @Override
    public Object fold(Object initial, p_2 operation) {
        return F0.f_2.a_2.a(this, initial, operation);
    }

    @Override
    public rb.j_2.b_2 get(rb.j_2.c_2 key) {
        return F0.f_2.a_2.b(this, key);
    }

    @Override
    public rb.j_2 minusKey(rb.j_2.c_2 key) {
        return F0.f_2.a_2.c(this, key);
    }

    @Override
    public rb.j_2 plus(rb.j_2 context) {
        return F0.f_2.a_2.d(this, context);
    }
}
