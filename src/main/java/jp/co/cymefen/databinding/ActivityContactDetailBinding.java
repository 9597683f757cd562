/*
 * Binds the contact detail layout's views to typed fields. inflate builds the layout with no
 * parent and hands the root to bind, which finds each required child by id before it calls the
 * private constructor, so no instance ever exists with a null field. If a child is missing,
 * binding ends with a NullPointerException that names the resource.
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
import com.google.android.material.button.MaterialButton;
import app.res.ViewIds;
import res.LayoutIds;

/**
 * View binding of layout/activity_contact_detail: the account's personal information and
 * emergency contact screens, three lines of the contact and a button that edits it.
 */
public final class ActivityContactDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final MaterialButton editButton;

    /**
     * Reached only from bind, after every lookup has returned a view.
     */
    private ActivityContactDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull MaterialButton editButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.editButton = editButton;
    }

    @NonNull
    public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach set to false gives a detached root, and the caller must place
        // getRoot() in the window or in a container.
        return bind(inflater.inflate(LayoutIds.activity_contact_detail, null, false));
    }

    @NonNull
    public static ActivityContactDetailBinding bind(@NonNull View view) {
        // Lookups run in field order and stop at the first absent id, so the error names only that
        // view even when several are absent.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.contact_detail_toolbar);
        if (toolbar == null) return missing(view, ViewIds.contact_detail_toolbar);
        TextView firstText = ViewBindings.findChildViewById(view, ViewIds.contact_detail_first_text);
        if (firstText == null) return missing(view, ViewIds.contact_detail_first_text);
        TextView secondText = ViewBindings.findChildViewById(view, ViewIds.contact_detail_second_text);
        if (secondText == null) return missing(view, ViewIds.contact_detail_second_text);
        TextView thirdText = ViewBindings.findChildViewById(view, ViewIds.contact_detail_third_text);
        if (thirdText == null) return missing(view, ViewIds.contact_detail_third_text);
        MaterialButton editButton = ViewBindings.findChildViewById(view, ViewIds.contact_detail_edit_button);
        if (editButton == null) return missing(view, ViewIds.contact_detail_edit_button);
        // The root itself must be a LinearLayout, and any other root type fails this cast with a
        // ClassCastException.
        return new ActivityContactDetailBinding((LinearLayout) view, toolbar, firstText, secondText, thirdText, editButton);
    }

    private static ActivityContactDetailBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
