/*
 * Binds a layout of a title and a subtitle TextView under a FrameLayout root, which is also
 * exposed as container. inflate creates the layout and calls bind. bind finds the two text views,
 * throwing with the name of the first missing one. It then casts the root and builds the binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The same object as rootView, so container and getRoot return one view.
     */
    @NonNull
    public final FrameLayout container;

    private TextPairBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is looked up first; with both texts missing, the message names
            // textPairTitle.
            id = ViewIds.textPairTitle;
            TextView titleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.textPairSubtitle;
            TextView subtitleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subtitleText == null) {
                break missingId;
            }

            // The cast comes after both lookups, so a missing text view is reported before a wrong
            // root type would throw ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            // The repeated root cast cannot fail once the cast above has passed.
            return new TextPairBinding((FrameLayout) rootView, titleText, subtitleText, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached and adds the root only if asked; parent must be non-null in that case.
     */
    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.textPairLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
