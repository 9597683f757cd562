/*
 * Binds a RelativeLayout screen with an app bar, a toolbar, two LinearLayout containers, a
 * TextView and two MaterialButtons. The inflate overloads build the layout from
 * ResourceIdsPrimary.toolbarTwoButton and hand the root to bind. bind finds the seven children by
 * ID in a fixed order and throws naming the first one absent; otherwise it casts the root and
 * stores every view in a public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ToolbarTwoButtonBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a RelativeLayout; it is the exact view that bind
     * received.
     */
    private final RelativeLayout rootView;

    public final AppBarLayout appBar;

    public final LinearLayout buttonLayout;

    public final MaterialButton firstActionButton;

    public final LinearLayout linearButton;

    public final TextView mainTextView;

    public final MaterialButton secondActionButton;

    public final Toolbar toolbar;

    /**
     * Arguments follow bind's lookup order, which differs from the field declaration order; the
     * appBarLayout parameter fills the field appBar.
     */
    private ToolbarTwoButtonBinding(RelativeLayout rootView, AppBarLayout appBarLayout,
            LinearLayout buttonLayout, LinearLayout linearButton, TextView
            mainTextView, MaterialButton firstActionButton, MaterialButton secondActionButton,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBarLayout;
        this.buttonLayout = buttonLayout;
        this.linearButton = linearButton;
        this.mainTextView = mainTextView;
        this.firstActionButton = firstActionButton;
        this.secondActionButton = secondActionButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; callers attach
     * it themselves.
     */
    @NonNull
    public static ToolbarTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only for layout params; the root is then added by addView
     * when attachToParent is true. In that case parent must be non-null, or addView throws
     * NullPointerException. A failure in bind still leaves the root attached.
     */
    @NonNull
    public static ToolbarTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.toolbarTwoButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTwoButtonBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its ID still in id.
        missingId: {
            // Each lookup casts to its declared type, so a view with the right ID but another
            // class throws ClassCastException instead of the missing-view error.
            id = ViewIds.appBar; AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) { break missingId; }

            id = ViewIds.buttonLayout; LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) { break missingId; }

            id = ViewIds.linearButton; LinearLayout linearButton = ViewBindings.findChildViewById(rootView, id);
            if (linearButton == null) { break missingId; }

            id = ViewIds.mainTextView; TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
            if (mainTextView == null) { break missingId; }

            id = ViewIds.firstActionButton; MaterialButton firstActionButton = ViewBindings.findChildViewById(rootView, id);
            if (firstActionButton == null) { break missingId; }

            id = ViewIds.secondActionButton; MaterialButton secondActionButton = ViewBindings.findChildViewById(rootView, id);
            if (secondActionButton == null) { break missingId; }

            id = ViewIds.toolbar; Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            // The root cast runs only after all seven children have been found.
            return new ToolbarTwoButtonBinding((RelativeLayout) rootView, appBarLayout, buttonLayout,
                    linearButton, mainTextView, firstActionButton, secondActionButton, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
