/*
 * Wraps an already inflated layout whose root is a LinearLayout. bind looks up five views and one
 * included sub-layout by ViewIds, binds the sub-layout through IncludedDetailsBinding, and returns
 * a holder with every reference set. There is no inflate method, so callers must get the view tree
 * some other way. A missing id ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class LinearContentBinding implements ViewBinding {
    private final LinearLayout root;

    public final View firstDivider;

    public final View secondDivider;

    public final TextView firstText;

    public final TextView secondText;

    public final View thirdDivider;

    /**
     * A nested binding for the view found under ViewIds.includedToolbar, not the view itself.
     */
    public final IncludedDetailsBinding includedToolbar;

    private LinearContentBinding(LinearLayout root, View firstDivider, View secondDivider, TextView firstText, TextView secondText, View thirdDivider, IncludedDetailsBinding includedToolbar) {
        this.root = root;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdDivider = thirdDivider;
        this.includedToolbar = includedToolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LinearContentBinding bind(View rootView) {
        // Resolves each required child in order; the first missing one falls through to the error below.
        int id;
        missingId: {
            id = ViewIds.firstDivider;
                View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = ViewIds.secondDivider;
                View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = ViewIds.firstText;
                TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.secondText;
                TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ViewIds.thirdDivider;
                View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            // Looked up as a plain View because IncludedDetailsBinding.bind resolves its typed
            // children.
            id = ViewIds.includedToolbar;
                View includedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbar == null) {
                break missingId;
            }

                IncludedDetailsBinding includedToolbarBinding = IncludedDetailsBinding.bind(includedToolbar);

          // The cast to LinearLayout comes after all lookups, so a wrongly typed root fails with
          // ClassCastException only once every child has been found.
          return new LinearContentBinding((LinearLayout) rootView, firstDivider, secondDivider, firstText, secondText, thirdDivider, includedToolbarBinding);
        }
        // id still holds the last id tried, which is the first one found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
