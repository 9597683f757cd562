package app.res;

/**
 * Declares no members; it only joins the four listed interfaces into one abstract type.
 */
public abstract class PrefectureText implements U9.b_2, Z9.a_2.a_3, Z9.b_2.d_2, ba.a_2 {
}
