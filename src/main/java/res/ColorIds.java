package res;

/** R's colours under the name that the code reads them by; aapt makes R from src/main/res. */
public final class ColorIds extends R.color {
}
