package S5;

/** R's drawables under the name that the code reads them by; aapt makes R from src/main/res. */
public final class t_2 extends R.drawable {
}
