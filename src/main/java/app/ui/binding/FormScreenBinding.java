/*
 * Binds a form screen whose RelativeLayout root holds eleven id-bearing children. They are an app
 * bar and toolbar, header and content layouts, an EditText, a CheckedTextView, a footer layout, a
 * message text, a progress bar, a submit button and a scroll view. The one-argument inflate
 * delegates to the three-argument one, which inflates the resource and passes the root to bind.
 * bind resolves every child in a fixed order and either returns a holder with all eleven fields
 * set or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public final class FormScreenBinding implements ViewBinding {
    /**
     * Root of the inflated form; getRoot returns it, and all eleven public fields are found below
     * it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final LinearLayout contentHeader;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final EditText inputEditText;

    /**
     * Declared as CheckedTextView. A layout that puts another widget type under this id fails at
     * the assignment cast in bind, not at the null check.
     */
    @NonNull
    public final CheckedTextView inputSwitch;

    @NonNull
    public final LinearLayout formFooter;

    @NonNull
    public final TextView formMessage;

    @NonNull
    public final ProgressBar formProgressBar;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final ScrollView contentScrollView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; none of these
     * arguments is null.
     */
    private FormScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull LinearLayout contentHeader, @NonNull RelativeLayout contentLayout,
            @NonNull EditText inputEditText, @NonNull CheckedTextView inputSwitch,
            @NonNull LinearLayout formFooter, @NonNull TextView formMessage,
            @NonNull ProgressBar formProgressBar, @NonNull MaterialButton submitButton,
            @NonNull ScrollView contentScrollView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.contentHeader = contentHeader;
        this.contentLayout = contentLayout;
        this.inputEditText = inputEditText;
        this.inputSwitch = inputSwitch;
        this.formFooter = formFooter;
        this.formMessage = formMessage;
        this.formProgressBar = formProgressBar;
        this.submitButton = submitButton;
        this.contentScrollView = contentScrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached from any parent; the caller must add the returned root to a hierarchy
     * itself.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the inflated root, not the parent, reaches bind, while the
        // parent still supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.formScreen, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        // Eleven lookups run in order from appbar to toolbar. Each one sets id before searching,
        // so after a break id names exactly the view that was absent. A layout missing both
        // formMessage and toolbar is reported as missing formMessage, because that lookup is
        // seventh and the toolbar's is eleventh.
        missingId: {
            id = ViewIds.appbar;
            AppBarLayout _Appbar = ViewBindings.findChildViewById(rootView, id);
            if (_Appbar == null) {
                break missingId;
            }

            id = ViewIds.contentHeader;
            LinearLayout _ContentHeader = ViewBindings.findChildViewById(rootView, id);
            if (_ContentHeader == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            RelativeLayout _ContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (_ContentLayout == null) {
                break missingId;
            }

            id = ViewIds.inputEditText;
            EditText _InputEditText = ViewBindings.findChildViewById(rootView, id);
            if (_InputEditText == null) {
                break missingId;
            }

            id = ViewIds.inputSwitch;
            CheckedTextView _InputSwitch = ViewBindings.findChildViewById(rootView, id);
            if (_InputSwitch == null) {
                break missingId;
            }

            id = ViewIds.formFooter;
            LinearLayout _FormFooter = ViewBindings.findChildViewById(rootView, id);
            if (_FormFooter == null) {
                break missingId;
            }

            id = ViewIds.formMessage;
            TextView _FormMessage = ViewBindings.findChildViewById(rootView, id);
            if (_FormMessage == null) {
                break missingId;
            }

            id = ViewIds.formProgressBar;
            ProgressBar _FormProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (_FormProgressBar == null) {
                break missingId;
            }

            id = ViewIds.submitButton;
            MaterialButton _SubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (_SubmitButton == null) {
                break missingId;
            }

            id = ViewIds.contentScrollView;
            // This local fills the contentScrollView field.
            ScrollView _Content = ViewBindings.findChildViewById(rootView, id);
            if (_Content == null) {
                break missingId;
            }

            // The toolbar is searched for from the root, not from the app bar, so it is found at
            // any depth below the root.
            id = ViewIds.toolbar;
            Toolbar _Toolbar = ViewBindings.findChildViewById(rootView, id);
            if (_Toolbar == null) {
                break missingId;
            }

            // The cast assumes a RelativeLayout root; any other root type throws
            // ClassCastException here even when every child was found.
            return new FormScreenBinding((RelativeLayout) rootView, _Appbar, _ContentHeader,
                    _ContentLayout, _InputEditText, _InputSwitch, _FormFooter, _FormMessage,
                    _FormProgressBar, _SubmitButton, _Content, _Toolbar);
        }
        // Only the first missing id reaches the message; any later absent views stay unreported
        // until this one is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
