/*
 * Binds a history row rooted in a LinearLayout by collecting ten child views. These are header and
 * body layouts, an avatar view, name and bio texts, a project image and four more texts. bind
 * resolves them in a fixed order, and the first id that findChildViewById cannot find ends binding
 * with a NullPointerException naming its resource, so later ids are never checked. When all ten
 * are found, the private constructor stores them in final fields, and getRoot returns the root
 * that was passed to bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;

/**
 * View binding of layout/domo_history_layout: the views that its row holder sets.
 */
public final class ListItemDomoHistoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * headerLayout and bodyLayout are typed as LinearLayout, so a holder can change a whole
     * group's visibility or layout through one reference.
     */
    @NonNull
    public final LinearLayout headerLayout;

    /**
     * RidgeUserAvatarView comes from the imported customview package; the lookup's generic result
     * is cast to it on assignment, so another view type under this id fails with
     * ClassCastException.
     */
    @NonNull
    public final RidgeUserAvatarView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView bioText;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final ImageView imageProject;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    private ListItemDomoHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull RidgeUserAvatarView avatarView, @NonNull TextView nameText, @NonNull TextView bioText, @NonNull LinearLayout bodyLayout, @NonNull ImageView imageProject, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView labelText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.bioText = bioText;
        this.bodyLayout = bodyLayout;
        this.imageProject = imageProject;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    public static ListItemDomoHistoryBinding bind(@NonNull View view) {
        // Order matters only for error reporting: the header views are checked before the body
        // views, and the first absent id is the one named.
        LinearLayout headerLayout = ViewBindings.findChildViewById(view, ViewIds.headerLayout);
        if (headerLayout == null) return missing(view, ViewIds.headerLayout);
        RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(view, ViewIds.avatarView);
        if (avatarView == null) return missing(view, ViewIds.avatarView);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);
        TextView bioText = ViewBindings.findChildViewById(view, ViewIds.bioText);
        if (bioText == null) return missing(view, ViewIds.bioText);
        LinearLayout bodyLayout = ViewBindings.findChildViewById(view, ViewIds.bodyLayout);
        if (bodyLayout == null) return missing(view, ViewIds.bodyLayout);
        ImageView imageProject = ViewBindings.findChildViewById(view, ViewIds.imageProject);
        if (imageProject == null) return missing(view, ViewIds.imageProject);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        // The root cast to LinearLayout runs after every child lookup, so a wrong root type
        // surfaces only once all ten children exist.
        return new ListItemDomoHistoryBinding((LinearLayout) view, headerLayout, avatarView, nameText, bioText, bodyLayout, imageProject, titleText, subtitleText, labelText, valueText);
    }

    private static ListItemDomoHistoryBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
