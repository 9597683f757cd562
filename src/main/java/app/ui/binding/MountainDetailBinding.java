/*
 * Binds a detail section rooted at a LinearLayout that holds header and footer containers, a
 * ReadMoreTextView, a MountainCautionView and two TextViews. bind is the only entry point: it
 * resolves each child by ID in a fixed order, throws with the resource name of the first one
 * absent, and passes the results to the private constructor. The caller supplies a view that is
 * already inflated, so this holder never inflates or attaches anything itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.MountainCautionView;
import jp.co.cymefen.view.customview.ReadMoreTextView;

public final class MountainDetailBinding implements ViewBinding {
    private final LinearLayout root;

    public final LinearLayout layoutHeader;

    /**
     * The cast is to ReadMoreTextView, so the layout must declare that class or a subclass under
     * this ID; a plain TextView there fails with ClassCastException.
     */
    public final ReadMoreTextView textReadMore;

    /**
     * The same cast rule holds here: the view under this ID must be a MountainCautionView or a
     * subclass.
     */
    public final MountainCautionView viewCaution;

    public final LinearLayout layoutFooter;

    public final TextView textFirst;

    public final TextView textSecond;

    /**
     * Three parameters share the LinearLayout type (root, header, footer), so the order of
     * arguments in bind is what keeps the header and footer from being swapped.
     */
    private MountainDetailBinding(LinearLayout root, LinearLayout layoutHeader,
                                  ReadMoreTextView textReadMore, MountainCautionView viewCaution,
                                  LinearLayout layoutFooter, TextView textFirst, TextView textSecond) {
        this.root = root;
        this.layoutHeader = layoutHeader;
        this.textReadMore = textReadMore;
        this.viewCaution = viewCaution;
        this.layoutFooter = layoutFooter;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * rootView must be this layout's LinearLayout root. Lookups search below it, so the root
     * itself is never matched. The first child missing ends the method, and children checked later
     * are not reported.
     */
    public static MountainDetailBinding bind(View rootView) {
        int id = ViewIds.mountainDetailHeader;
        LinearLayout layoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutHeader == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.mountainDetailReadMore;
        ReadMoreTextView textReadMore = (ReadMoreTextView) ViewBindings.findChildViewById(rootView, id);
        if (textReadMore == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.mountainDetailCaution;
        MountainCautionView viewCaution = (MountainCautionView) ViewBindings.findChildViewById(rootView, id);
        if (viewCaution == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.mountainDetailFooter;
        LinearLayout layoutFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutFooter == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.mountainDetailTextFirst;
        TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.mountainDetailTextSecond;
        TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root cast runs after every child lookup, so a root of another type surfaces here as
        // ClassCastException rather than as a missing-view error.
        return new MountainDetailBinding((LinearLayout) rootView, layoutHeader, textReadMore, viewCaution,
                layoutFooter, textFirst, textSecond);
    }
}
