/*
 * Binds the plan owner edit screen: a toolbar over three TextInputEditText fields whose names give
 * only their position, so the screen that uses the binding decides what each one holds. inflate
 * creates the detached layout, and bind resolves the four views by id in order before it builds
 * the instance. If one is missing, binding ends with a NullPointerException that names it.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.textfield.TextInputEditText;
import res.LayoutIds;

/**
 * View binding of layout/activity_plan_edit_owner: the plan owner's name and address screen and
 * emergency contact screen, three inputs under the toolbar.
 */
public final class ActivityPlanEditOwnerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputEditText firstEdit;

    @NonNull
    public final TextInputEditText secondEdit;

    @NonNull
    public final TextInputEditText thirdEdit;

    /**
     * Only bind calls this, after all four lookups have succeeded.
     */
    private ActivityPlanEditOwnerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputEditText firstEdit, @NonNull TextInputEditText secondEdit, @NonNull TextInputEditText thirdEdit) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
    }

    @NonNull
    public static ActivityPlanEditOwnerBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated root has no parent, so its layout_ attributes are ignored and the caller
        // must place it.
        return bind(inflater.inflate(LayoutIds.activity_plan_edit_owner, null, false));
    }

    @NonNull
    public static ActivityPlanEditOwnerBinding bind(@NonNull View view) {
        // The views are checked in the order toolbar, first, second, third, and binding stops at
        // the first one that is absent.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.plan_owner_edit_toolbar);
        if (toolbar == null) return missing(view, ViewIds.plan_owner_edit_toolbar);
        TextInputEditText firstEdit = ViewBindings.findChildViewById(view, ViewIds.plan_owner_edit_first_edit);
        if (firstEdit == null) return missing(view, ViewIds.plan_owner_edit_first_edit);
        TextInputEditText secondEdit = ViewBindings.findChildViewById(view, ViewIds.plan_owner_edit_second_edit);
        if (secondEdit == null) return missing(view, ViewIds.plan_owner_edit_second_edit);
        TextInputEditText thirdEdit = ViewBindings.findChildViewById(view, ViewIds.plan_owner_edit_third_edit);
        if (thirdEdit == null) return missing(view, ViewIds.plan_owner_edit_third_edit);
        // Fails with a ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityPlanEditOwnerBinding((LinearLayout) view, toolbar, firstEdit, secondEdit, thirdEdit);
    }

    private static ActivityPlanEditOwnerBinding missing(View view, int id) {
        // Always throws, so the return in bind is never reached.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
