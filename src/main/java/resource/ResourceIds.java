package resource;

/** R's view ids under the name that the code reads them by; aapt makes R from src/main/res. */
public final class ResourceIds extends R.id {
}
