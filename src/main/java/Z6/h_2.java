package Z6;

/** R's dimensions under the name that the code reads them by; aapt makes R from src/main/res. */
public final class h_2 extends R.dimen {
}
