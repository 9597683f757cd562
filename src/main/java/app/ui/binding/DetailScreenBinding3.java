/*
 * Wraps a layout whose root is a ScrollView and holds typed references to the four child views it
 * must contain, so callers reach them through fields instead of repeated id lookups. inflate
 * builds the view tree from a layout resource, may add it to a parent, and passes it to bind. bind
 * finds each child by id in a fixed order, stops at the first one absent, and only then calls the
 * private constructor, so a built instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding3 implements ViewBinding {
    /**
     * Returned by getRoot; it is the view given to bind, cast to ScrollView, so a root of another
     * type throws ClassCastException when the instance is built.
     */
    private final ScrollView root;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ShapeableImageView thumbnail;

    public final TextView descriptionText;

    private DetailScreenBinding3(ScrollView root, TextView titleText, TextView subtitleText,
            ShapeableImageView thumbnail, TextView descriptionText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.descriptionText = descriptionText;
    }

    public static DetailScreenBinding3 bind(View rootView) {
        // resourceId is reassigned before each lookup, so at the throw below it still holds the id
        // of the first view not found, and the message names that one.
        int resourceId = ViewIds.titleText;
        // Leaving this block means a required view is missing.
        missingId: {
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (titleText == null) {
                break missingId;
            }
            resourceId = ViewIds.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (subtitleText == null) {
                break missingId;
            }
            resourceId = ViewIds.thumbnail;
            ShapeableImageView thumbnail = (ShapeableImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (thumbnail == null) {
                break missingId;
            }
            resourceId = ViewIds.descriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (descriptionText == null) {
                break missingId;
            }
            // Reached only when all four lookups returned a view; a view found with the right id
            // but the wrong class fails earlier, at its cast.
            return new DetailScreenBinding3((ScrollView) rootView, titleText, subtitleText, thumbnail, descriptionText);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    public static DetailScreenBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when a parent is given, so bind gets the layout's own
        // root and not the parent; the parent still supplies layout params, and addView attaches
        // the view as its last child.
        View rootView = inflater.inflate(ResourceIdsPrimary.detailScreen3, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
