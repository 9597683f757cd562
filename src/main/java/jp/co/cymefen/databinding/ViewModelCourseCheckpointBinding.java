/*
 * Binds a course checkpoint card: a LinearLayout card, a top bar and a bottom bar, a right icon
 * and two text lines, all under a FrameLayout root. bind looks up the six children in order and
 * throws through missing at the first absent ID. It then casts the root and stores every view.
 * getRoot returns the root that bind received.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/view_model_course_checkpoint: the views that its row holder sets.
 */
public final class ViewModelCourseCheckpointBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Found below the FrameLayout root, so the card is a child and not the root itself.
     */
    @NonNull
    public final LinearLayout cardLayout;

    /**
     * topBar and bottomBar are plain View, so any view class carrying those IDs is accepted.
     */
    @NonNull
    public final View topBar;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final View bottomBar;

    private ViewModelCourseCheckpointBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardLayout, @NonNull View topBar, @NonNull ImageView rightIcon, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull View bottomBar) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.topBar = topBar;
        this.rightIcon = rightIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.bottomBar = bottomBar;
    }

    @NonNull
    public static ViewModelCourseCheckpointBinding bind(@NonNull View view) {
        // The lookup is typed by the variable, so a view with this ID that is not a LinearLayout
        // throws ClassCastException rather than failing the null check.
        LinearLayout cardLayout = ViewBindings.findChildViewById(view, ViewIds.cardLayout);
        if (cardLayout == null) return missing(view, ViewIds.cardLayout);
        View topBar = ViewBindings.findChildViewById(view, ViewIds.topBar);
        if (topBar == null) return missing(view, ViewIds.topBar);
        ImageView rightIcon = ViewBindings.findChildViewById(view, ViewIds.rightIcon);
        if (rightIcon == null) return missing(view, ViewIds.rightIcon);
        TextView primaryText = ViewBindings.findChildViewById(view, ViewIds.primaryText);
        if (primaryText == null) return missing(view, ViewIds.primaryText);
        TextView secondaryText = ViewBindings.findChildViewById(view, ViewIds.secondaryText);
        if (secondaryText == null) return missing(view, ViewIds.secondaryText);
        View bottomBar = ViewBindings.findChildViewById(view, ViewIds.bottomBar);
        if (bottomBar == null) return missing(view, ViewIds.bottomBar);
        // Throws ClassCastException if the root handed to bind is not a FrameLayout.
        return new ViewModelCourseCheckpointBinding((FrameLayout) view, cardLayout, topBar, rightIcon, primaryText, secondaryText, bottomBar);
    }

    private static ViewModelCourseCheckpointBinding missing(View view, int id) {
        // Always throws; getResourceName converts the integer ID into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
