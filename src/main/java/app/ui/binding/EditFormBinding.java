/*
 * Binds a form layout rooted at a LinearLayout that holds a submit button, a label, a custom edit
 * view and a toolbar. It can inflate the layout resource itself or bind an already inflated root.
 * Both paths end in bind, which looks up the four children in order and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PublicTypeEditView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

// Raw binding for simple edit form
public final class EditFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final TextView label;
    @NonNull
    public final PublicTypeEditView editView;
    @NonNull
    public final Toolbar toolbar;

    private EditFormBinding(@NonNull LinearLayout root, @NonNull MaterialButton submitButton, @NonNull TextView label, @NonNull PublicTypeEditView editView, @NonNull Toolbar toolbar) {
        this.root = root;
        this.submitButton = submitButton;
        this.label = label;
        this.editView = editView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first, so a failure at any step leaves the missing view's ID
        // in id for the message below.
        int id = ViewIds.submitButton;
        MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton != null) {
            id = ViewIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = ViewIds.publicTypeEditView;
                PublicTypeEditView editView = ViewBindings.findChildViewById(rootView, id);
                if (editView != null) {
                    id = ViewIds.editFormToolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // Reached only when all four lookups succeed; the root must be a
                        // LinearLayout or the cast fails.
                        return new EditFormBinding((LinearLayout) rootView, submitButton, label, editView, toolbar);
                    }
                }
            }
        }
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are generated from it, but attachToRoot
        // is false so inflate returns the inflated root rather than the parent. Attaching is then
        // done by hand when the caller asks for it.
        View root = inflater.inflate(ResourceIdsPrimary.editForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
