package app.res;

/** R's animations under the name that the code reads them by; aapt makes R from src/main/res. */
public final class ActivityRetainedComponentImpl extends R.anim {
    /** The fade that a photo screen leaves by (the image pager's `exit_animation`). */
    public static final int exitAnimation = R.anim.exit_animation;
}
