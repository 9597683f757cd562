package res;

/** R's layouts under the name that the code reads them by; aapt makes R from src/main/res. */
public final class LayoutIds extends R.layout {
}
