/*
 * Gives typed access to the views of an app-bar form layout: an app bar with its toolbar, two
 * buttons, a scrolling content area and three text inputs, each with its own TextInputLayout.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an already inflated view straight to bind. bind looks up each required child in a
 * fixed order, stops at the first one absent with an exception naming its resource, and only then
 * calls the private constructor. All fields are final and set once, so a binding stays tied to the
 * view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AppBarFormBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, whose narrowed return type spares callers a cast
     * to RelativeLayout.
     */
    private final RelativeLayout root;

    public final AppBarLayout appBar;

    public final MaterialButton buttonFirst;

    public final LinearLayout layoutContent;

    public final MaterialButton buttonSecond;

    public final ScrollView scrollForm;

    public final Toolbar toolbar;

    public final TextInputEditText inputFirst;

    public final TextInputLayout layoutFirst;

    public final TextInputEditText inputSecond;

    public final TextInputLayout layoutSecond;

    public final TextInputEditText inputThird;

    public final TextInputLayout layoutThird;

    /**
     * Private so that instances come only from bind, which has already rejected every null
     * argument before calling it.
     */
    private AppBarFormBinding(RelativeLayout root, AppBarLayout appBar, MaterialButton buttonFirst,
                              LinearLayout layoutContent, MaterialButton buttonSecond, ScrollView scrollForm,
                              Toolbar toolbar, TextInputEditText inputFirst, TextInputLayout layoutFirst,
                              TextInputEditText inputSecond, TextInputLayout layoutSecond,
                              TextInputEditText inputThird, TextInputLayout layoutThird) {
        this.root = root;
        this.appBar = appBar;
        this.buttonFirst = buttonFirst;
        this.layoutContent = layoutContent;
        this.buttonSecond = buttonSecond;
        this.scrollForm = scrollForm;
        this.toolbar = toolbar;
        this.inputFirst = inputFirst;
        this.layoutFirst = layoutFirst;
        this.inputSecond = inputSecond;
        this.layoutSecond = layoutSecond;
        this.inputThird = inputThird;
        this.layoutThird = layoutThird;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * With no parent passed, the view is never attached, and the inflater has no parent from which
     * to build the root's layout parameters.
     */
    public static AppBarFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because parent.addView is called on it
     * directly.
     */
    public static AppBarFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than the parent, which bind needs to cast to RelativeLayout. The parent still supplies
        // layout parameters, and attaching is done by hand afterwards.
        View view = inflater.inflate(ResourceIdsPrimary.appBarForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * rootView must be the RelativeLayout root of this layout. ViewBindings.findChildViewById
     * searches below rootView, never matching the root itself, and returns null when rootView is
     * not a ViewGroup. Checks run in order and the first absent view throws, so later IDs go
     * unexamined; a view found under the right ID but of another class fails its cast with
     * ClassCastException instead.
     */
    public static AppBarFormBinding bind(View rootView) {
        int id = ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            // getResourceName turns the numeric ID into its full package-qualified name so the
            // message says which view is missing; it throws Resources.NotFoundException if the ID
            // is unknown to these resources.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormButtonFirst;
        MaterialButton buttonFirst = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormContent;
        LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutContent == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormButtonSecond;
        MaterialButton buttonSecond = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormScroll;
        ScrollView scrollForm = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollForm == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // ViewIds.appBar and ViewIds.toolbar carry no layout prefix, and SettingsSwitchBinding
        // looks up the same toolbar ID; if one tree held two views with it, the lookup would
        // return whichever the search reached first.
        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormInputFirst;
        TextInputEditText inputFirst = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (inputFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormLayoutFirst;
        TextInputLayout layoutFirst = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormInputSecond;
        TextInputEditText inputSecond = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (inputSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormLayoutSecond;
        TextInputLayout layoutSecond = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormInputThird;
        TextInputEditText inputThird = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (inputThird == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.appBarFormLayoutThird;
        TextInputLayout layoutThird = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutThird == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Arguments must follow the constructor's parameter order. Several share a type (three
        // TextInputEditText, three TextInputLayout), so a swap would compile and silently wire the
        // wrong views. The root is cast only after every child has been found, so a root of
        // another type shows up here as ClassCastException.
        return new AppBarFormBinding((RelativeLayout) rootView, appBar, buttonFirst, layoutContent, buttonSecond,
                scrollForm, toolbar, inputFirst, layoutFirst, inputSecond, layoutSecond, inputThird,
                layoutThird);
    }
}
