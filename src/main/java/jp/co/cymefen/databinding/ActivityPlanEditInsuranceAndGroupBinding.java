/*
 * Binds the plan's insurance and group screen. bind casts the given root to a LinearLayout, and
 * the constructor looks up the toolbar, the four yes/no radio buttons, the two container layouts
 * and the three text inputs through RequiredViews.find, one field after another. Unlike the
 * bindings built on ViewBindings, the lookups happen inside the constructor, so a missing view is
 * handled however RequiredViews.find handles it.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.RequiredViews;
import res.R;

/**
 * View binding of layout/activity_plan_edit_insurance_and_group: the insurance and the mountain
 * group asked yes or no, the insurance's name and the group's name and phone number.
 */
public final class ActivityPlanEditInsuranceAndGroupBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RadioButton insuranceYesRadio;

    @NonNull
    public final RadioButton insuranceNoRadio;

    @NonNull
    public final LinearLayout insuranceNameEditLayout;

    @NonNull
    public final EditText insuranceNameEdit;

    @NonNull
    public final RadioButton groupYesRadio;

    @NonNull
    public final RadioButton groupNoRadio;

    @NonNull
    public final LinearLayout groupEditLayout;

    @NonNull
    public final EditText groupNameEdit;

    @NonNull
    public final EditText groupPhoneEdit;

    /**
     * Field order here is the lookup order, so if a lookup throws, the later fields are never
     * reached.
     */
    private ActivityPlanEditInsuranceAndGroupBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = RequiredViews.find(rootView, R.id.toolbar);
        this.insuranceYesRadio = RequiredViews.find(rootView, R.id.insuranceYesRadio);
        this.insuranceNoRadio = RequiredViews.find(rootView, R.id.insuranceNoRadio);
        this.insuranceNameEditLayout = RequiredViews.find(rootView, R.id.insuranceNameEditLayout);
        this.insuranceNameEdit = RequiredViews.find(rootView, R.id.insuranceNameEdit);
        this.groupYesRadio = RequiredViews.find(rootView, R.id.groupYesRadio);
        this.groupNoRadio = RequiredViews.find(rootView, R.id.groupNoRadio);
        this.groupEditLayout = RequiredViews.find(rootView, R.id.groupEditLayout);
        this.groupNameEdit = RequiredViews.find(rootView, R.id.groupNameEdit);
        this.groupPhoneEdit = RequiredViews.find(rootView, R.id.groupPhoneEdit);
    }

    @NonNull
    public static ActivityPlanEditInsuranceAndGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, and the detached root goes straight to bind.
        return bind(inflater.inflate(R.layout.activity_plan_edit_insurance_and_group, null, false));
    }

    @NonNull
    public static ActivityPlanEditInsuranceAndGroupBinding bind(@NonNull View view) {
        // A root that is not a LinearLayout fails this cast before any child is looked up.
        return new ActivityPlanEditInsuranceAndGroupBinding((LinearLayout) view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
