package resources;

/** R's drawables under the name that the code reads them by; aapt makes R from src/main/res. */
public final class Drawables extends R.drawable {
}
