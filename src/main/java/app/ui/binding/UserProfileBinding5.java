/*
 * Binds a ConstraintLayout-rooted profile layout to fifteen child views, among them a constraint
 * Barrier, a button, texts, containers, two spacers and custom avatar and user-name views. bind
 * looks them up in a fixed order, nesting each null check inside the last, and builds the binding
 * only when all fifteen are found. On the first missing view, control drops to one throw that
 * reports the ID tried last. The binding holds final references, so each field points at the same
 * view for the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;

public final class UserProfileBinding5 implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * A Barrier is a ConstraintLayout helper that is itself a View, so it is found by ID like any
     * other child.
     */
    public final Barrier barrier;
    public final MaterialButton actionButton;
    public final ImageView icon;

    public final LinearLayout container;
    public final TextView titleText;
    /**
     * divider is typed View, so bind applies no cast to it and any view class in the layout is
     * accepted.
     */
    public final View divider;

    /**
     * spacer is android.widget.Space, while spacer2 is the androidx.legacy Space. Each cast in
     * bind requires its matching class, so each ID must be declared with its own class in the
     * layout.
     */
    public final Space spacer;
    public final TextView subtitle;
    public final LinearLayout container2;

    public final TextView label;
    public final androidx.legacy.widget.Space spacer2;
    public final TextView textOne;
    public final TextView textTwo;
    public final RidgeUserAvatarView avatar;
    public final RidgeUserNameView userName;

    /**
     * Private: only bind calls it, after checking every argument for null. Many parameters share
     * the TextView or LinearLayout type, so the argument order here and in bind's call must match,
     * because the compiler would accept swapped views.
     */
    private UserProfileBinding5(
            ConstraintLayout root,
            Barrier barrier,
            MaterialButton actionButton,
            ImageView icon,
            LinearLayout container,
            TextView titleText,
            View divider,
            Space spacer,
            TextView subtitle,
            LinearLayout container2,
            TextView label,
            androidx.legacy.widget.Space spacer2,
            TextView textOne,
            TextView textTwo,
            RidgeUserAvatarView avatar,
            RidgeUserNameView userName
    ) {
        this.root = root;
        this.barrier = barrier;
        this.actionButton = actionButton;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
        this.spacer = spacer;
        this.subtitle = subtitle;
        this.container2 = container2;
        this.label = label;
        this.spacer2 = spacer2;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.avatar = avatar;
        this.userName = userName;
    }

    /**
     * Returns the view given to bind, typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each step fetches one child with ViewBindings.findChildViewById, which returns null if the
     * ID is not found under view, and casts it to the field's type. A wrong widget class fails
     * with ClassCastException at that cast instead of reaching the message below.
     */
    public static UserProfileBinding5 bind(View view) {
        // viewId always holds the ID of the current lookup, so on failure it names the first
        // absent view. For instance, if the first ten views exist but spacer2 is absent, the
        // nesting stops at its check and the message names userProfileSpacer2Id.
        int viewId = ViewIds.userProfileBarrierId;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, viewId);
        if (barrier != null) {
            viewId = ViewIds.userProfileActionButtonId;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
            if (actionButton != null) {
                viewId = ViewIds.userProfileIconId;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, viewId);
                if (icon != null) {
                    viewId = ViewIds.userProfileContainerId;
                    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                    if (container != null) {
                        viewId = ViewIds.userProfileTitleTextId;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (titleText != null) {
                            viewId = ViewIds.userProfileDividerId;
                            View divider = ViewBindings.findChildViewById(view, viewId);
                            if (divider != null) {
                                viewId = ViewIds.userProfileSpacerId;
                                Space spacer = (Space) ViewBindings.findChildViewById(view, viewId);
                                if (spacer != null) {
                                    viewId = ViewIds.userProfileSubtitleId;
                                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (subtitle != null) {
                                        viewId = ViewIds.userProfileContainer2Id;
                                        LinearLayout container2 = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                        if (container2 != null) {
                                            viewId = ViewIds.userProfileLabelId;
                                            TextView label = (TextView) ViewBindings.findChildViewById(view, viewId);
                                            if (label != null) {
                                                viewId = ViewIds.userProfileSpacer2Id;
                                                androidx.legacy.widget.Space spacer2 = (androidx.legacy.widget.Space) ViewBindings.findChildViewById(view, viewId);
                                                if (spacer2 != null) {
                                                    viewId = ViewIds.userProfileTextOneId;
                                                    TextView textOne = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                    if (textOne != null) {
                                                        viewId = ViewIds.userProfileTextTwoId;
                                                        TextView textTwo = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                        if (textTwo != null) {
                                                            viewId = ViewIds.userProfileAvatarId;
                                                            // The avatar and user name use custom view classes
                                                            // from the jp.co.cymefen package. The layout must
                                                            // declare exactly those types, or a subclass of
                                                            // them.
                                                            RidgeUserAvatarView avatar = (RidgeUserAvatarView) ViewBindings.findChildViewById(view, viewId);
                                                            // The avatar check comes after all thirteen earlier
                                                            // views. A layout missing both the avatar and the
                                                            // user name reports only the avatar's ID.
                                                            if (avatar != null) {
                                                                viewId = ViewIds.userProfileUserNameId;
                                                                RidgeUserNameView userName = (RidgeUserNameView) ViewBindings.findChildViewById(view, viewId);
                                                                if (userName != null) {
                                                                    // Reached only when all fifteen lookups are
                                                                    // non-null. The root cast requires view to be a
                                                                    // ConstraintLayout, and it runs after the child
                                                                    // lookups.
                                                                    return new UserProfileBinding5(
                                                                            (ConstraintLayout) view,
                                                                            barrier,
                                                                            actionButton,
                                                                            icon,
                                                                            container,
                                                                            titleText,
                                                                            divider,
                                                                            spacer,
                                                                            subtitle,
                                                                            container2,
                                                                            label,
                                                                            spacer2,
                                                                            textOne,
                                                                            textTwo,
                                                                            avatar,
                                                                            userName
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Shared exit for every failed check. The ID is turned into its resource name for the
        // message. The absence is signalled as a NullPointerException, so callers handling a
        // mismatched layout need to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(viewId)));
    }
}
