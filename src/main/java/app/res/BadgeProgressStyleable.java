package app.res;

/**
 * R's styleables under the name that the code reads them by; aapt makes R from src/main/res. The
 * attribute indices that the code names without their styleable's prefix stand below.
 */
public final class BadgeProgressStyleable extends R.styleable {
    public static final int notificationBannerText = notificationBanner_notificationBannerText;
    public static final int notificationBannerImage = notificationBanner_notificationBannerImage;
    public static final int radioDetailViewPrimaryText = radioDetailView_radioDetailViewPrimaryText;
    public static final int radioDetailViewSecondaryText = radioDetailView_radioDetailViewSecondaryText;
    public static final int radioDetailViewChecked = radioDetailView_radioDetailViewChecked;
    public static final int progressIndex = attrs_progressIndex;
    public static final int neonGreenLabelButtonText = neonGreenLabelButton_neonGreenLabelButtonText;
    public static final int neonGreenLabelButtonIcon = neonGreenLabelButton_neonGreenLabelButtonIcon;
    public static final int Q = O_Q;
    public static final int P = O_P;
    public static final int searchEditTextHint = searchEditText_searchEditTextHint;
}
