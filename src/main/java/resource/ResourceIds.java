package resource;

/** R's view ids under the name that the code reads them by; aapt makes R from src/main/res. */
public final class ResourceIds extends R.id {
    /** A bottom sheet dialog's sheet container: Material's own, which the sheets expand. */
    public static final int bottomSheet = R.id.design_bottom_sheet;
}
