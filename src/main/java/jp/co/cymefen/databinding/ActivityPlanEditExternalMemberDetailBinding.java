/*
 * Binds the detail screen of a plan member from outside the app. inflate creates the layout with
 * no parent, bind resolves the toolbar and eight text views one id at a time, and the private
 * constructor stores them once all are found. The fields are public and final, so a screen fills
 * each line by setting its text directly, and the binding keeps no data of its own. If any view is
 * absent, binding stops with a NullPointerException that names the resource of that id.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import res.LayoutIds;

/**
 * View binding of layout/activity_plan_edit_external_member_detail: a plan member from outside the
 * app, one line each for the name, address, phone, gender, birth year, emergency contact and
 * insurance.
 */
public final class ActivityPlanEditExternalMemberDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView telText;

    @NonNull
    public final TextView genderText;

    @NonNull
    public final TextView birthYearText;

    @NonNull
    public final TextView emergencyNameText;

    @NonNull
    public final TextView emergencyTelText;

    @NonNull
    public final TextView insuranceText;

    /**
     * Private and reached only from bind, so all nine references are non-null by the time any
     * caller sees them.
     */
    private ActivityPlanEditExternalMemberDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView nameText, @NonNull TextView addressText, @NonNull TextView telText, @NonNull TextView genderText, @NonNull TextView birthYearText, @NonNull TextView emergencyNameText, @NonNull TextView emergencyTelText, @NonNull TextView insuranceText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.nameText = nameText;
        this.addressText = addressText;
        this.telText = telText;
        this.genderText = genderText;
        this.birthYearText = birthYearText;
        this.emergencyNameText = emergencyNameText;
        this.emergencyTelText = emergencyTelText;
        this.insuranceText = insuranceText;
    }

    @NonNull
    public static ActivityPlanEditExternalMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, and the caller adds it to its window or to a container.
        return bind(inflater.inflate(LayoutIds.activity_plan_edit_external_member_detail, null, false));
    }

    @NonNull
    public static ActivityPlanEditExternalMemberDetailBinding bind(@NonNull View view) {
        // Each lookup is followed at once by its check, so the id reported is the first absent one
        // in this order: toolbar, name, address, tel, gender, birth year, emergency name,
        // emergency tel, insurance.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_toolbar);
        if (toolbar == null) return missing(view, ViewIds.plan_member_detail_toolbar);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_name_text);
        if (nameText == null) return missing(view, ViewIds.plan_member_detail_name_text);
        TextView addressText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_address_text);
        if (addressText == null) return missing(view, ViewIds.plan_member_detail_address_text);
        TextView telText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_tel_text);
        if (telText == null) return missing(view, ViewIds.plan_member_detail_tel_text);
        TextView genderText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_gender_text);
        if (genderText == null) return missing(view, ViewIds.plan_member_detail_gender_text);
        TextView birthYearText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_birth_year_text);
        if (birthYearText == null) return missing(view, ViewIds.plan_member_detail_birth_year_text);
        TextView emergencyNameText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_emergency_name_text);
        if (emergencyNameText == null) return missing(view, ViewIds.plan_member_detail_emergency_name_text);
        TextView emergencyTelText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_emergency_tel_text);
        if (emergencyTelText == null) return missing(view, ViewIds.plan_member_detail_emergency_tel_text);
        TextView insuranceText = ViewBindings.findChildViewById(view, ViewIds.plan_member_detail_insurance_text);
        if (insuranceText == null) return missing(view, ViewIds.plan_member_detail_insurance_text);
        // The root must itself be a LinearLayout, and a root of another type fails this cast.
        return new ActivityPlanEditExternalMemberDetailBinding((LinearLayout) view, toolbar, nameText, addressText, telText, genderText, birthYearText, emergencyNameText, emergencyTelText, insuranceText);
    }

    private static ActivityPlanEditExternalMemberDetailBinding missing(View view, int id) {
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and it throws Resources.NotFoundException itself if the view's resources do not know the
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
