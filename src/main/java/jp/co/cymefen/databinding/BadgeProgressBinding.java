/*
 * Binds the badge progress layout's two count text views to typed fields. Callers inflate the
 * layout, optionally adding it to a parent, and bind then finds both text views or throws before
 * any binding exists.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import res.LayoutIds;

/**
 * View binding of layout/badge_progress: the badge's required and completed goal counts that
 * BadgeProgressView shows.
 */
public final class BadgeProgressBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView goalsRequiredText;

    @NonNull public final TextView goalsCompletedText;

    private BadgeProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView goalsRequiredText,
            @NonNull TextView goalsCompletedText) {
        this.rootView = rootView;
        this.goalsRequiredText = goalsRequiredText;
        this.goalsCompletedText = goalsCompletedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters, and the root is attached by hand
        // afterwards. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.badge_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeProgressBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so the exception below names the view that was
        // missing. If goals_required_text is found but goals_completed_text is not, id has already
        // been switched to goals_completed_text.
        int id = ViewIds.goals_required_text;
        TextView goalsRequiredText = ViewBindings.findChildViewById(rootView, id);
        if (goalsRequiredText != null) {
            id = ViewIds.goals_completed_text;
            TextView goalsCompletedText = ViewBindings.findChildViewById(rootView, id);
            if (goalsCompletedText != null) {
                // Reached only when both lookups succeed. The cast requires a LinearLayout root.
                return new BadgeProgressBinding((LinearLayout) rootView, goalsRequiredText, goalsCompletedText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
