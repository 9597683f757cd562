/*
 * Collects the seven views of a progress row from an inflated root: bind looks them up one after
 * another in field order and builds the binding only when every lookup succeeded. The first absent
 * id stops the sequence with a NullPointerException naming that id, so a layout missing several
 * views reports only the earliest one in this order. Holders read the public final fields
 * directly, and getRoot returns the FrameLayout passed to bind.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/list_item_badge_achievement_rate: the views that its row holder sets.
 */
public final class ListItemBadgeAchievementRateBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as ProgressBar, so the layout's view under this id must be a ProgressBar or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull public final ProgressBar progressView;
    @NonNull public final TextView firstLabel;
    @NonNull public final TextView progressLabel;
    @NonNull public final MaterialButton challengeButton;
    @NonNull public final MaterialButton doChallengingButton;
    /**
     * Kept as a plain View, so any view type satisfies this id; callers can only use View methods
     * on it without casting.
     */
    @NonNull public final View letsChallengeBadgeView;
    @NonNull public final MaterialButton progressButton;

    /**
     * Private, so bind is the only way to build one; it stores the references as given and does no
     * checks of its own.
     */
    private ListItemBadgeAchievementRateBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressView,
            @NonNull TextView firstLabel, @NonNull TextView progressLabel, @NonNull MaterialButton challengeButton,
            @NonNull MaterialButton doChallengingButton, @NonNull View letsChallengeBadgeView,
            @NonNull MaterialButton progressButton) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.firstLabel = firstLabel;
        this.progressLabel = progressLabel;
        this.challengeButton = challengeButton;
        this.doChallengingButton = doChallengingButton;
        this.letsChallengeBadgeView = letsChallengeBadgeView;
        this.progressButton = progressButton;
    }

    @NonNull
    public static ListItemBadgeAchievementRateBinding bind(@NonNull View view) {
        // Each lookup is paired with its null check, so a missing view is reported before any
        // later id is searched; if firstLabel and challengeButton were both absent, the message
        // would name only firstLabel.
        ProgressBar progressView = ViewBindings.findChildViewById(view, ViewIds.progressView);
        if (progressView == null) return missing(view, ViewIds.progressView);
        TextView firstLabel = ViewBindings.findChildViewById(view, ViewIds.firstLabel);
        if (firstLabel == null) return missing(view, ViewIds.firstLabel);
        TextView progressLabel = ViewBindings.findChildViewById(view, ViewIds.progressLabel);
        if (progressLabel == null) return missing(view, ViewIds.progressLabel);
        MaterialButton challengeButton = ViewBindings.findChildViewById(view, ViewIds.challengeButton);
        if (challengeButton == null) return missing(view, ViewIds.challengeButton);
        MaterialButton doChallengingButton = ViewBindings.findChildViewById(view, ViewIds.doChallengingButton);
        if (doChallengingButton == null) return missing(view, ViewIds.doChallengingButton);
        View letsChallengeBadgeView = ViewBindings.findChildViewById(view, ViewIds.letsChallengeBadgeView);
        if (letsChallengeBadgeView == null) return missing(view, ViewIds.letsChallengeBadgeView);
        MaterialButton progressButton = ViewBindings.findChildViewById(view, ViewIds.progressButton);
        if (progressButton == null) return missing(view, ViewIds.progressButton);
        // Reached only when all seven lookups returned non-null, which is what makes the @NonNull
        // fields hold; the cast throws ClassCastException if the root is not a FrameLayout.
        return new ListItemBadgeAchievementRateBinding((FrameLayout) view, progressView, firstLabel, progressLabel,
                challengeButton, doChallengingButton, letsChallengeBadgeView, progressButton);
    }

    /**
     * Never returns normally; getResourceName turns the numeric id into its package:type/entry
     * name for the message, and itself throws Resources.NotFoundException if the id is unknown to
     * the view's resources.
     */
    private static ListItemBadgeAchievementRateBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
