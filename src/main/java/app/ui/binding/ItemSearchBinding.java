/*
 * Holds typed references to the leading icon, text input and clear button of a search row rooted
 * in a ConstraintLayout. inflate builds the layout from its resource and may add it to a parent
 * before passing it to bind. bind looks up the three ids in order and throws, naming the first one
 * absent, so a built instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.cymefen.view.customview.ClearFocusEditText;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSearchBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView leadingIcon;

    /**
     * Cast to a custom input class; if the view under this id is a plain EditText or any other
     * class, the cast throws ClassCastException.
     */
    public final ClearFocusEditText searchInput;

    public final ImageView clearButton;

    private ItemSearchBinding(ConstraintLayout root, ImageView leadingIcon,
            ClearFocusEditText searchInput, ImageView clearButton) {
        this.root = root;
        this.leadingIcon = leadingIcon;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }

    public static ItemSearchBinding bind(View rootView) {
        // Each lookup overwrites this value first, so the thrown message names whichever view was
        // missing first.
        int resourceId = ViewIds.leadingIcon;
        // Leaving this block means a required view is missing.
        missingId: {
            ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (leadingIcon == null) {
                break missingId;
            }
            resourceId = ViewIds.searchInput;
            ClearFocusEditText searchInput = (ClearFocusEditText) ViewBindings.findChildViewById(rootView, resourceId);
            if (searchInput == null) {
                break missingId;
            }
            resourceId = ViewIds.clearButton;
            ImageView clearButton = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (clearButton == null) {
                break missingId;
            }
            return new ItemSearchBinding((ConstraintLayout) rootView, leadingIcon, searchInput, clearButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    public static ItemSearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Not attached here, so the returned root is the inflated layout itself; attachment, if
        // asked for, happens through addView.
        View rootView = inflater.inflate(ResourceIdsPrimary.itemSearch, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
