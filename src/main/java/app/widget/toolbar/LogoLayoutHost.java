package app.widget.toolbar;

/**
 * Host of a logo whose visibility, gravity and insets can be set.
 */
public interface LogoLayoutHost {

    /**
     * Sets the insets.
     *
     * @param left   inset.
     * @param top    inset.
     * @param right  inset.
     * @param bottom inset.
     */
    void setInsets(int left, int top, int right, int bottom);

    /**
     * Requests a layout pass to be performed.
     */
    void requestLayout();

    /**
     * Called with whether the logo should be enabled or not.
     *
     * @param logoEnabled whether the logo is enabled.
     */
    void setLogoEnabled(boolean logoEnabled);

    /**
     * Called with the given logo gravity.
     *
     * @param logoGravity the gravity for the logo.
     */
    void setLogoGravity(int logoGravity);

}
