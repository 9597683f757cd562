/*
 * Binds the views of the activity_form layout, a RelativeLayout root with an app bar, a toolbar, a
 * content LinearLayout and a MaterialButton, into typed public fields. Callers either inflate the
 * layout through inflate, which then calls bind, or pass an already inflated view to bind. Both
 * routes end in the private constructor, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ActivityFormBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final AppBarLayout appBar;
    public final MaterialButton button;
    public final LinearLayout contentLayout;
    public final Toolbar toolbar;

    private ActivityFormBinding(RelativeLayout rootView, AppBarLayout appBar, MaterialButton button,
            LinearLayout contentLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    /**
     * Looks up each required child in turn and writes its id into id before each lookup, so a
     * missing view is named in the exception. For example, a layout without the button fails with
     * id still equal to ViewIds.formButton. The root is cast to RelativeLayout only after all four
     * children are found.
     */
    public static ActivityFormBinding bind(View view) {
        int id = ViewIds.formAppBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ViewIds.formButton;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = ViewIds.formContentLayout;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = ViewIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        return new ActivityFormBinding((RelativeLayout) view, appBar, button, contentLayout, toolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than the parent, while root still supplies layout params. Attaching is then done by
        // hand, so root must be non-null when attachToParent is true.
        View view = inflater.inflate(ResourceIdsPrimary.activity_form, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
