package res;

/** R's arrays under the name that the code reads them by; aapt makes R from src/main/res. */
public final class ArrayIds extends R.array {
}
