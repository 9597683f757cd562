package res;

/** R's view ids under the name that the code reads them by; aapt makes R from src/main/res. */
public final class ViewRefIds extends R.id {
}
