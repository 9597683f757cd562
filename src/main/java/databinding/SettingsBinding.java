/*
 * Inflates or binds the arrival time settings screen, whose RelativeLayout root holds a toolbar, a
 * Material switch, two Material buttons and two LinearLayout containers. Both inflate overloads
 * inflate the layout unattached and end in bind, which finds the six views by id in a fixed order
 * and calls missing for the first absent one. The private constructor receives them only when all
 * were found, so no public field is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of layout/arrival_time_settings: the arrival time prediction's switch, the way to its introduction, and the
 * notes for a free user (with the way to premium) and for a premium user with no plan.
 */
public final class SettingsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwitchMaterial notificationSwitch;

    @NonNull
    public final MaterialButton saveButton;

    /**
     * Stored from the local called container in bind; it and arrivalTimeIntroductionContainer2
     * come from two different ids and are kept apart only by argument position in the constructor
     * call.
     */
    @NonNull
    public final LinearLayout arrivalTimeIntroductionContainer;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final LinearLayout arrivalTimeIntroductionContainer2;

    /**
     * Takes the two buttons and two containers interleaved, button then container then button then
     * container; bind must keep that order, since swapping two same-typed arguments would still
     * compile.
     */
    private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull SwitchMaterial notificationSwitch,
            @NonNull MaterialButton saveButton, @NonNull LinearLayout arrivalTimeIntroductionContainer,
            @NonNull MaterialButton cancelButton, @NonNull LinearLayout arrivalTimeIntroductionContainer2) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.notificationSwitch = notificationSwitch;
        this.saveButton = saveButton;
        this.arrivalTimeIntroductionContainer = arrivalTimeIntroductionContainer;
        this.cancelButton = cancelButton;
        this.arrivalTimeIntroductionContainer2 = arrivalTimeIntroductionContainer2;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached whatever attachToParent says; the root is added to parent afterward,
        // and a null parent with attachToParent true throws NullPointerException there.
        View root = inflater.inflate(Layouts.arrival_time_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View view) {
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        SwitchMaterial notificationSwitch = ViewBindings.findChildViewById(view, ViewIds.notificationSwitch);
        if (notificationSwitch == null) return missing(view, ViewIds.notificationSwitch);
        MaterialButton saveButton = ViewBindings.findChildViewById(view, ViewIds.saveButton);
        if (saveButton == null) return missing(view, ViewIds.saveButton);
        // The local name container stands for arrivalTimeIntroductionContainer; the id checked and
        // the id named by missing are the same one.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.arrivalTimeIntroductionContainer);
        if (container == null) return missing(view, ViewIds.arrivalTimeIntroductionContainer);
        MaterialButton cancelButton = ViewBindings.findChildViewById(view, ViewIds.cancelButton);
        if (cancelButton == null) return missing(view, ViewIds.cancelButton);
        LinearLayout container2 = ViewBindings.findChildViewById(view, ViewIds.arrivalTimeIntroductionContainer2);
        if (container2 == null) return missing(view, ViewIds.arrivalTimeIntroductionContainer2);
        // Argument order here fills the fields as declared; the RelativeLayout cast fails with
        // ClassCastException if view is not this layout's root.
        return new SettingsBinding((RelativeLayout) view, toolbar, notificationSwitch, saveButton, container, cancelButton, container2);
    }

    private static SettingsBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
