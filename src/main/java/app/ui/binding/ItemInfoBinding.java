/*
 * Binds the item_info layout, a LinearLayout root with seven TextViews, into one public field per
 * text view. inflate builds the tree without attaching it, optionally adds it to a parent, and
 * calls bind. bind fills the fields only when all seven views are found and throws otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ItemInfoBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView captionText;
    public final TextView detailText;
    public final TextView noteText;
    public final TextView footerText;

    private ItemInfoBinding(
            LinearLayout rootView,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            TextView captionText,
            TextView detailText,
            TextView noteText,
            TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.footerText = footerText;
    }

    /**
     * The seven lookups are nested, so each runs only if the previous one succeeded, and id is
     * overwritten just before each. If title, subtitle and value are found but the caption is not,
     * the last three are never searched and the message names ViewIds.infoCaptionText. Each cast
     * to TextView throws ClassCastException if a view of another type sits under that id.
     */
    public static ItemInfoBinding bind(View view) {
        int id = ViewIds.infoTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.infoSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ViewIds.infoValueText;
                TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                if (valueText != null) {
                    id = ViewIds.infoCaptionText;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (captionText != null) {
                        id = ViewIds.infoDetailText;
                        TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (detailText != null) {
                            id = ViewIds.infoNoteText;
                            TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (noteText != null) {
                                id = ViewIds.infoFooterText;
                                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    // The root is cast after all lookups, so it must be a
                                    // LinearLayout as well.
                                    LinearLayout rootView = (LinearLayout) view;
                                    return new ItemInfoBinding(
                                            rootView,
                                            titleText,
                                            subtitleText,
                                            valueText,
                                            captionText,
                                            detailText,
                                            noteText,
                                            footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown whenever a required child is missing, with the message using the resource name
        // rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, and root then only
        // supplies layout params. root must be non-null if attachToParent is true.
        View view = inflater.inflate(ResourceIdsPrimary.item_info, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
