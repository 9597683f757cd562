/*
 * Binds the share results layout to six required text views as typed fields. inflate builds the
 * layout from its resource and passes the root to bind. bind looks each id up in field order and,
 * at the first absent view, calls missing, which throws with that id's resource name. The root
 * must be a LinearLayout for the final cast to pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;

/**
 * View binding of layout/item_empty_state, the share card's results included in the share screen's
 * layout: the activity's time, distance and climb, each a value and its unit.
 */
public final class ItemEmptyStateBinding implements ViewBinding {

    /**
     * Returned by getRoot as the LinearLayout that bind was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView shareResultViewValueTextView1;

    @NonNull
    public final TextView shareResultViewUnitTextView1;

    @NonNull
    public final TextView shareResultViewValueTextView2;

    @NonNull
    public final TextView shareResultViewUnitTextView2;

    @NonNull
    public final TextView shareResultViewValueTextView3;

    @NonNull
    public final TextView shareResultViewUnitTextView3;

    /**
     * Private; instances come only from bind, so every field is non-null.
     */
    private ItemEmptyStateBinding(@NonNull LinearLayout rootView,
            @NonNull TextView shareResultViewValueTextView1,
            @NonNull TextView shareResultViewUnitTextView1,
            @NonNull TextView shareResultViewValueTextView2,
            @NonNull TextView shareResultViewUnitTextView2,
            @NonNull TextView shareResultViewValueTextView3,
            @NonNull TextView shareResultViewUnitTextView3) {
        this.rootView = rootView;
        this.shareResultViewValueTextView1 = shareResultViewValueTextView1;
        this.shareResultViewUnitTextView1 = shareResultViewUnitTextView1;
        this.shareResultViewValueTextView2 = shareResultViewValueTextView2;
        this.shareResultViewUnitTextView2 = shareResultViewUnitTextView2;
        this.shareResultViewValueTextView3 = shareResultViewValueTextView3;
        this.shareResultViewUnitTextView3 = shareResultViewUnitTextView3;
    }

    @NonNull
    public static ItemEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent derive layout params from the
        // layout; the class has no parentless overload, so callers pass null themselves when there
        // is no parent.
        View root = inflater.inflate(Layouts.item_empty_state, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyStateBinding bind(@NonNull View view) {
        TextView shareResultViewValueTextView1 = ViewBindings.findChildViewById(view, ViewIds.shareResultViewValueTextView1);
        // missing never returns normally; writing return lets each check end the method in one
        // statement. Example: if the second unit view is absent, the first three lookups succeed
        // and the fourth check throws naming shareResultViewUnitTextView2.
        if (shareResultViewValueTextView1 == null) return missing(view, ViewIds.shareResultViewValueTextView1);
        TextView shareResultViewUnitTextView1 = ViewBindings.findChildViewById(view, ViewIds.shareResultViewUnitTextView1);
        if (shareResultViewUnitTextView1 == null) return missing(view, ViewIds.shareResultViewUnitTextView1);
        TextView shareResultViewValueTextView2 = ViewBindings.findChildViewById(view, ViewIds.shareResultViewValueTextView2);
        if (shareResultViewValueTextView2 == null) return missing(view, ViewIds.shareResultViewValueTextView2);
        TextView shareResultViewUnitTextView2 = ViewBindings.findChildViewById(view, ViewIds.shareResultViewUnitTextView2);
        if (shareResultViewUnitTextView2 == null) return missing(view, ViewIds.shareResultViewUnitTextView2);
        TextView shareResultViewValueTextView3 = ViewBindings.findChildViewById(view, ViewIds.shareResultViewValueTextView3);
        if (shareResultViewValueTextView3 == null) return missing(view, ViewIds.shareResultViewValueTextView3);
        TextView shareResultViewUnitTextView3 = ViewBindings.findChildViewById(view, ViewIds.shareResultViewUnitTextView3);
        if (shareResultViewUnitTextView3 == null) return missing(view, ViewIds.shareResultViewUnitTextView3);
        // The casts run only after all six views were found; a root other than a LinearLayout
        // throws ClassCastException here.
        return new ItemEmptyStateBinding((LinearLayout) view, shareResultViewValueTextView1, shareResultViewUnitTextView1, shareResultViewValueTextView2, shareResultViewUnitTextView2, shareResultViewValueTextView3, shareResultViewUnitTextView3);
    }

    /**
     * Declared to return the binding type so callers can write return missing(...); it always
     * throws a NullPointerException carrying the id's package:type/name.
     */
    private static ItemEmptyStateBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
