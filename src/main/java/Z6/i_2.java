package Z6;

/** R's drawables under the name that the code reads them by; aapt makes R from src/main/res. */
public final class i_2 extends R.drawable {
}
