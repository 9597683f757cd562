/*
 * Binds the content list layout, whose ConstraintLayout root holds a title, a subtitle, an action
 * button, a list and a text bound as emptyText. inflate creates the tree from its layout resource,
 * and bind looks up the five children in a fixed order. bind builds the holder only if all five
 * are found; otherwise it throws with the resource name of the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

public final class ContentListBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaterialButton actionButton;
    public final RecyclerView list;
    public final TextView emptyText;

    private ContentListBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
                               MaterialButton actionButton, RecyclerView list, TextView emptyText) {
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.list = list;
        this.emptyText = emptyText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ContentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here; the view joins it through
        // addView only if attachToParent is true.
        View rootView = inflater.inflate(ResourceIdsPrimary.content_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    public static ContentListBinding bind(View rootView) {
        int id = ViewIds.contentTitleId;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.contentSubtitleId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = ViewIds.contentActionId;
                MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ViewIds.listId;
                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        // valueOrEmptyId is the same constant SimpleRowBinding uses for its value
                        // text, so in both layouts the view under that id has to be a TextView for
                        // bind to succeed.
                        id = ViewIds.valueOrEmptyId;
                        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                        if (emptyText != null) {
                            // Lookups search below rootView, so the root's own id is never
                            // checked. The root is only cast here, and a root that is not a
                            // ConstraintLayout throws ClassCastException.
                            return new ContentListBinding((ConstraintLayout) rootView, titleText, subtitleText,
                                actionButton, list, emptyText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
