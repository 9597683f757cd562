package app.res;

/** R's fonts under the name that the code reads them by; aapt makes R from src/main/res. */
public final class AppModule extends R.font {
}
