/*
 * Holds the views of a list screen whose ConstraintLayout root contains an icon, a title, an
 * action button and a PagingStatelessRecyclerView. inflate creates the stateless_paging layout and
 * hands its root to bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class StatelessPagingBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * The root itself, cast in bind, so getRoot and this field return the same object.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final PagingStatelessRecyclerView recyclerView;

    public final MaterialButton actionButton;

    public final TextView titleText;

    private StatelessPagingBinding(ConstraintLayout rootView, ImageView iconImage, TextView titleText,
        ConstraintLayout contentLayout, MaterialButton actionButton, PagingStatelessRecyclerView recyclerView) {
        this.root = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static StatelessPagingBinding bind(View rootView) {
        int id;
        id = ViewIds.stateless_icon_image;
        {
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds.stateless_title_text;
                {
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // The cast comes after the icon and title lookups. A root that is not a
                        // ConstraintLayout but has both children fails here with
                        // ClassCastException, before the button is searched.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = ViewIds.stateless_action_button;
                        {
                            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                // recycler_view is the same constant that PagingListBinding6
                                // resolves as a PagingStateRecyclerView. Here the view under it
                                // must be a PagingStatelessRecyclerView, or the assignment throws
                                // ClassCastException.
                                id = ViewIds.recycler_view;
                                {
                                    PagingStatelessRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        return new StatelessPagingBinding(contentLayout, iconImage, titleText, contentLayout, actionButton, recyclerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true. With attachToRoot false,
     * inflate returns the layout's own root, so bind receives it, and attaching is done
     * separately.
     */
    public static StatelessPagingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(ResourceIdsPrimary.stateless_paging, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
