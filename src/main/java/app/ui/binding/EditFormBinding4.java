/*
 * Binds a form screen with a RelativeLayout root. It covers an app bar and toolbar, a scroll view
 * with a content layout, email and password fields with their input layouts, an error text, a
 * progress bar, a submit button, and a second LinearLayout under the generic content ID. Both
 * inflate methods end in the three-argument form, which inflates the layout and calls bind. bind
 * finds the twelve children in a fixed order and throws naming the first absent ID, or stores them
 * in public final fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class EditFormBinding4 implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Looked up under editContent, which is a different ID constant from the one used for the
     * content field below.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * The edit text and its input layout are found by separate IDs; bind does not check that one
     * sits inside the other.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Found under ViewIds.content, kept apart from contentLayout.
     */
    @NonNull public final LinearLayout content;

    /**
     * Stores all twelve views plus the root; there are no checks because bind has already verified
     * each one.
     */
    private EditFormBinding4(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ScrollView scrollView, @NonNull LinearLayout contentLayout,
            @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputEditText passwordInput, @NonNull TextView errorText,
            @NonNull TextInputLayout passwordLayout, @NonNull ProgressBar progressBar,
            @NonNull MaterialButton submitButton, @NonNull Toolbar toolbar,
            @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.content = content;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Expects the inflated form layout. Lookups search only beneath the root, so the root must be
     * a ViewGroup for any of them to succeed.
     */
    @NonNull
    public static EditFormBinding4 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.editAppBar;
            AppBarLayout appBar = ((AppBarLayout) ViewBindings.findChildViewById(rootView, id));
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.editScroll;
            ScrollView scrollView = ((ScrollView) ViewBindings.findChildViewById(rootView, id));
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.editContent;
            LinearLayout contentLayout = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.editEmailInput;
            // The email edit text is looked up before its layout, so if both are missing the
            // message names editEmailInput.
            TextInputEditText emailInput = ((TextInputEditText) ViewBindings.findChildViewById(rootView, id));
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.editEmailLayout;
            TextInputLayout emailLayout = ((TextInputLayout) ViewBindings.findChildViewById(rootView, id));
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.editPasswordInput;
            TextInputEditText passwordInput = ((TextInputEditText) ViewBindings.findChildViewById(rootView, id));
            if (passwordInput == null) {
                break missingId;
            }

            id = ViewIds.editErrorText;
            TextView errorText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (errorText == null) {
                break missingId;
            }

            id = ViewIds.editPasswordLayout;
            TextInputLayout passwordLayout = ((TextInputLayout) ViewBindings.findChildViewById(rootView, id));
            if (passwordLayout == null) {
                break missingId;
            }

            id = ViewIds.editProgress;
            ProgressBar progressBar = ((ProgressBar) ViewBindings.findChildViewById(rootView, id));
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.editSubmit;
            MaterialButton submitButton = ((MaterialButton) ViewBindings.findChildViewById(rootView, id));
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.editToolbar;
            Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(rootView, id));
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.content;
            // There is no written cast because findChildViewById is generic, so LinearLayout is
            // inferred. A view of another class under this ID still throws ClassCastException on
            // assignment.
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all twelve lookups succeed.
            return new EditFormBinding4((RelativeLayout) rootView, appBar, scrollView, contentLayout, emailInput, emailLayout, passwordInput, errorText, passwordLayout, progressBar, submitButton, toolbar,
                    content);
        }
        // Reached only by a break; id names the first view found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses no parent and no attachment, so the inflated root gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static EditFormBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws
     * NullPointerException.
     */
    @NonNull
    public static EditFormBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; parent only provides layout parameters, and
        // attachment happens just below when requested.
        View root = inflater.inflate(ResourceIdsPrimary.editFormLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
