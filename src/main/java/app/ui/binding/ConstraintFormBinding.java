/*
 * Binds typed references to eleven child views of a form layout with a ConstraintLayout root, and
 * also exposes the root itself under a second name. There is no inflate method, so callers inflate
 * the layout themselves and pass its root to bind. bind checks each required child in a fixed
 * order and throws an exception naming the first one that is absent. On success all fields are
 * non-null and final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class ConstraintFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, because bind passes the cast root for both arguments;
     * it makes the root available as a public field.
     */
    public final ConstraintLayout container;
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout bodyLayout;
    public final TextView bodyText;
    public final ImageView iconImage;
    public final TextView captionText;
    public final TextView valueText;
    public final LinearLayout footerLayout;
    public final TextView footerText;
    public final LinearLayout actionLayout;

    /**
     * Private so that only bind, after its null checks, can create instances.
     */
    private ConstraintFormBinding(ConstraintLayout rootView, ConstraintLayout container, LinearLayout headerLayout, TextView titleText, 
            TextView subtitleText, LinearLayout bodyLayout, TextView bodyText, ImageView iconImage, 
            TextView captionText, TextView valueText, LinearLayout footerLayout, TextView footerText, 
            LinearLayout actionLayout) {
        this.rootView = rootView;
        this.container = container;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyLayout = bodyLayout;
        this.bodyText = bodyText;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.actionLayout = actionLayout;
    }

    /**
     * Returns the root typed as ConstraintLayout, which is the same object as container.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Sets id before each lookup, so a null result leaves id pointing at the missing view and the
     * shared code after the labeled block reports it. Lookups go through
     * ViewBindings.findChildViewById, which searches below the root and never matches the root
     * itself.
     */
    public static ConstraintFormBinding bind(View rootView) {
        int id;
        missingId: {
            // Casting first means a root that is not a ConstraintLayout fails with
            // ClassCastException before any child lookup runs.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds.formHeaderLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ViewIds.formTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.formSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.formBodyLayout;
                        LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (bodyLayout != null) {
                            id = ViewIds.formBodyText;
                            TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (bodyText != null) {
                                // Uses ViewIds.iconImage, the same ID constant that
                                // FrameImageBinding looks up, rather than a constant with the form
                                // prefix.
                                id = ViewIds.iconImage;
                                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (iconImage != null) {
                                    id = ViewIds.formCaptionText;
                                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        id = ViewIds.formValueText;
                                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (valueText != null) {
                                            id = ViewIds.formFooterLayout;
                                            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (footerLayout != null) {
                                                id = ViewIds.formFooterText;
                                                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (footerText != null) {
                                                    id = ViewIds.formActionLayout;
                                                    LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (actionLayout != null) {
                                                        // Reached only when all eleven child lookups
                                                        // returned non-null; rootView is cast again here,
                                                        // which yields the same object as container.
                                                        return new ConstraintFormBinding((ConstraintLayout) rootView, container, headerLayout,
                                                                titleText, subtitleText, bodyLayout, bodyText, iconImage, captionText,
                                                                valueText, footerLayout, footerText, actionLayout);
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
            // Reached only after a failed null check, with id holding the ID of the first missing
            // view.
            break missingId;
        }
        // For example, if the header, title and subtitle exist but formBodyLayout is missing, id
        // equals ViewIds.formBodyLayout and the message ends with that resource's
        // package:type/entry name.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
