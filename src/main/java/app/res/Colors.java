package app.res;

/** R's colours under the name that the code reads them by; aapt makes R from src/main/res. */
public final class Colors extends R.color {
}
