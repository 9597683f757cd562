/*
 * Gives typed access to the image selection screen: inflate builds the view tree and hands the
 * root to bind. bind finds the image list, the footer text and the select-all button by id, or
 * throws naming the first one absent. Only the three-argument inflate is offered, so callers
 * always give the parent and the attach choice.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/fragment_edit_select_images: the image grid, the selection count under it
 * and the select-all button.
 */
public final class FragmentEditSelectImagesBinding implements ViewBinding {

    /**
     * Root given to bind and cast to LinearLayout there, so another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView footerTextView;

    @NonNull
    public final MaterialButton selectAllButton;

    private FragmentEditSelectImagesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView, @NonNull TextView footerTextView, @NonNull MaterialButton selectAllButton) {
        this.rootView = rootView;
        this.listView = listView;
        this.footerTextView = footerTextView;
        this.selectAllButton = selectAllButton;
    }

    @NonNull
    public static FragmentEditSelectImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root comes back; addView attaches it, which needs
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.fragment_edit_select_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditSelectImagesBinding bind(@NonNull View view) {
        // Lookups run in field order, and a null from any of them throws before a binding exists.
        RecyclerView listView = ViewBindings.findChildViewById(view, ViewIds.listView);
        if (listView == null) return missing(view, ViewIds.listView);
        TextView footerTextView = ViewBindings.findChildViewById(view, ViewIds.footerTextView);
        if (footerTextView == null) return missing(view, ViewIds.footerTextView);
        MaterialButton selectAllButton = ViewBindings.findChildViewById(view, ViewIds.selectAllButton);
        if (selectAllButton == null) return missing(view, ViewIds.selectAllButton);
        return new FragmentEditSelectImagesBinding((LinearLayout) view, listView, footerTextView, selectAllButton);
    }

    /**
     * Always throws, using the missing id's resource name in the message.
     */
    private static FragmentEditSelectImagesBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
