/*
 * Binds a row that shows counts of challenge users and badge recipients: a ConstraintLayout
 * container, four TextViews and a divider under a FrameLayout root. bind finds the six descendants
 * in declaration order and throws through missing at the first absent one. Otherwise it hands
 * them, with the cast root, to the private constructor, and getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_number_of_badge_acquired_people: the views that its row holder sets.
 */
public final class ListItemNumberOfBadgeAcquiredPeopleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed ConstraintLayout while the root is a FrameLayout. Each type is checked separately: the
     * root by the cast in bind, this field by the assignment from findChildViewById.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView challengeUsersTextView;

    @NonNull
    public final TextView challengeUsersCountTextView;

    @NonNull
    public final TextView challengeUsersCountUnitTextView;

    /**
     * A plain View, so a view of any class under the divider's id binds, and only a missing one
     * fails.
     */
    @NonNull
    public final View countDivider;

    @NonNull
    public final TextView recipientsCountTextView;

    private ListItemNumberOfBadgeAcquiredPeopleBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container, @NonNull TextView challengeUsersTextView, @NonNull TextView challengeUsersCountTextView, @NonNull TextView challengeUsersCountUnitTextView, @NonNull View countDivider, @NonNull TextView recipientsCountTextView) {
        this.rootView = rootView;
        this.container = container;
        this.challengeUsersTextView = challengeUsersTextView;
        this.challengeUsersCountTextView = challengeUsersCountTextView;
        this.challengeUsersCountUnitTextView = challengeUsersCountUnitTextView;
        this.countDivider = countDivider;
        this.recipientsCountTextView = recipientsCountTextView;
    }

    @NonNull
    public static ListItemNumberOfBadgeAcquiredPeopleBinding bind(@NonNull View view) {
        // All lookups start from the root view, so a child is found even if it does not sit inside
        // container.
        ConstraintLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        TextView challengeUsersTextView = ViewBindings.findChildViewById(view, ViewIds.challengeUsersTextView);
        if (challengeUsersTextView == null) return missing(view, ViewIds.challengeUsersTextView);
        // The count and its unit are separate lookups of the same type, and both must be present.
        TextView challengeUsersCountTextView = ViewBindings.findChildViewById(view, ViewIds.challengeUsersCountTextView);
        if (challengeUsersCountTextView == null) return missing(view, ViewIds.challengeUsersCountTextView);
        TextView challengeUsersCountUnitTextView = ViewBindings.findChildViewById(view, ViewIds.challengeUsersCountUnitTextView);
        if (challengeUsersCountUnitTextView == null) return missing(view, ViewIds.challengeUsersCountUnitTextView);
        View countDivider = ViewBindings.findChildViewById(view, ViewIds.countDivider);
        if (countDivider == null) return missing(view, ViewIds.countDivider);
        TextView recipientsCountTextView = ViewBindings.findChildViewById(view, ViewIds.recipientsCountTextView);
        if (recipientsCountTextView == null) return missing(view, ViewIds.recipientsCountTextView);
        // The six found children plus the root make the seven constructor arguments, in the same
        // order as the fields.
        return new ListItemNumberOfBadgeAcquiredPeopleBinding((FrameLayout) view, container, challengeUsersTextView, challengeUsersCountTextView, challengeUsersCountUnitTextView, countDivider, recipientsCountTextView);
    }

    /**
     * Builds the message from the resource name of id, so the text names the absent view rather
     * than giving a bare number.
     */
    private static ListItemNumberOfBadgeAcquiredPeopleBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
