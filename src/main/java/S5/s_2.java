package S5;

/** R's dimensions under the name that the code reads them by; aapt makes R from src/main/res. */
public final class s_2 extends R.dimen {
}
