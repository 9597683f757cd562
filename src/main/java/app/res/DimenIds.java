package app.res;

/** R's dimensions under the name that the code reads them by; aapt makes R from src/main/res. */
public final class DimenIds extends R.dimen {
}
