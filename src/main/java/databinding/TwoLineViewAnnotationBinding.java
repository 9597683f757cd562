/*
 * Inflates or binds the map's two-line label layout, a LinearLayout root holding a title and a
 * secondary text view. inflate builds it unattached and passes the root to bind, which finds the
 * title and then the secondary line by id and throws through missing for the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * View binding of layout/two_line_view_annotation: the map's two-line label (a title over a
 * secondary line), its root the label's container.
 */
public final class TwoLineViewAnnotationBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up by id: the constructor sets it to the same object as rootView, so the two
     * fields always refer to one view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView secondaryText;

    private TwoLineViewAnnotationBinding(@NonNull LinearLayout rootView, TextView titleText, TextView secondaryText) {
        this.rootView = rootView;
        this.container = rootView;
        this.titleText = titleText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static TwoLineViewAnnotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This layout id comes from ResourceIdsPrimary rather than Layouts; a true attachToParent
        // with a null parent throws NullPointerException when the root is added.
        View root = inflater.inflate(ResourceIdsPrimary.two_line_view_annotation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoLineViewAnnotationBinding bind(@NonNull View view) {
        // id holds whichever lookup is in progress, so missing names the title id if that one
        // fails and the secondary id otherwise.
        int id = ViewIds.twoLineTitleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) return missing(view, id);
        id = ViewIds.twoLineSecondaryText;
        TextView secondaryText = ViewBindings.findChildViewById(view, id);
        if (secondaryText == null) return missing(view, id);
        return new TwoLineViewAnnotationBinding((LinearLayout) view, titleText, secondaryText);
    }

    private static TwoLineViewAnnotationBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
