package app.res;

/** R's styleables under the name that the code reads them by; aapt makes R from src/main/res. */
public final class Styleables extends R.styleable {
}
