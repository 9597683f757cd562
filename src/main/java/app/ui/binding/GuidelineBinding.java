/*
 * Binds a ConstraintLayout that holds a title, a guideline and a subtitle. bind finds the three
 * children by ID and stores the root twice, as rootView and as container. A missing child stops
 * binding with a NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class GuidelineBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView title;

    public final Guideline guideline;

    /**
     * Same instance as rootView, set from the cast root rather than by a lookup.
     */
    public final ConstraintLayout container;

    public final TextView subtitle;

    private GuidelineBinding(
            ConstraintLayout rootView,
            TextView title,
            Guideline guideline,
            ConstraintLayout container,
            TextView subtitle
    ) {
        this.rootView = rootView;
        this.title = title;
        this.guideline = guideline;
        this.container = container;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The title is looked up first, then the guideline, then the subtitle; id always holds the ID
     * of the most recent lookup.
     */
    public static GuidelineBinding bind(View rootView) {
        int id;
        id = ViewIds.guidelineTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
                // The cast runs between the guideline and subtitle lookups, so a root that is not
                // a ConstraintLayout fails with ClassCastException only after title and guideline
                // are found.
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = ViewIds.guidelineSubtitle;
                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    return new GuidelineBinding((ConstraintLayout) rootView, title, guideline, container, subtitle);
                }
            }
        }
        // Reached only when one of the three lookups returned null; the resource name of the ID
        // left in id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
