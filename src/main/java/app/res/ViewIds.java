package app.res;

/** R's view ids under the name that the code reads them by; aapt makes R from src/main/res. */
public final class ViewIds extends R.id {
    // The activity detail-edit screen's items and buttons (settings.xml) under the names its onClick matches.
    public static final int activityTypeItem = firstDetailItem;
    public static final int mapItem = secondDetailItem;
    public static final int addGearButton = primaryButton;
    public static final int addMemberButton = secondaryButton;
    public static final int addMovieButton = tertiaryButton;
    public static final int addTagButton = quaternaryButton;
}
