package app.res;

/** R's drawables under the name that the code reads them by; aapt makes R from src/main/res. */
public final class DrawableIds extends R.drawable {
}
