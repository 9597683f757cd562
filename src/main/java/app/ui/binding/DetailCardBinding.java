/*
 * Holds typed references to the views of a card whose root is a ConstraintLayout, plus a nested
 * three-stat binding for an included section. The static bind looks up eight required children
 * under the given root in a fixed order. It wraps the included child in its own binding, and only
 * then calls the private constructor, so every public field is set once and is non-null
 * afterwards. A missing child stops the lookup and raises a NullPointerException that names that
 * child's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

// Raw binding for detail card layout
public final class DetailCardBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the same ConstraintLayout the
     * binding was built from.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final LinearLayout infoRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View divider;
    /**
     * Built from the view found under ViewIds.detailInclude rather than from the card's root.
     */
    @NonNull
    public final ThreeStatBinding detailInclude;

    /**
     * Private, so instances come only from bind after every reference has been checked.
     */
    private DetailCardBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout header, @NonNull LinearLayout infoRow, @NonNull TextView titleText, @NonNull ShapeableImageView avatar, @NonNull TextView subtitleText, @NonNull TextView statusText, @NonNull View divider, @NonNull ThreeStatBinding detailInclude) {
        this.root = root;
        this.header = header;
        this.infoRow = infoRow;
        this.titleText = titleText;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.divider = divider;
        this.detailInclude = detailInclude;
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one returns null it still holds that view's
        // ID. For example, if header and infoRow are found but the title is not, id equals
        // ViewIds.cardTitleText when control falls through to the throw.
        int id = ViewIds.header;
        ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.infoRow;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow != null) {
                id = ViewIds.cardTitleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.image;
                    ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
                    if (avatar != null) {
                        id = ViewIds.subtitleText;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ViewIds.statusText;
                            TextView statusText = ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                                id = ViewIds.divider;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    id = ViewIds.detailInclude;
                                    View detailInclude = ViewBindings.findChildViewById(rootView, id);
                                    if (detailInclude != null) {
                                        // The included view goes to the nested binding's own bind,
                                        // so whatever that call checks happens before this card's
                                        // binding exists.
                                        ThreeStatBinding bound = ThreeStatBinding.bind(detailInclude);
                                        // The cast requires the root itself to be a
                                        // ConstraintLayout; any other root type fails here with a
                                        // ClassCastException.
                                        return new DetailCardBinding((ConstraintLayout) rootView, header, infoRow, titleText, avatar, subtitleText, statusText, divider, bound);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
