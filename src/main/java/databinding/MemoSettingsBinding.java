/*
 * Inflates or binds the memo settings screen: a LinearLayout root holding a toolbar, a Material
 * button, a master switch, a nested container and two more switches. inflate builds the layout
 * unattached and hands its root to bind, which looks up the six views in a fixed order and stops
 * at the first missing id, letting missing throw a NullPointerException that names it. The private
 * constructor runs only after every lookup succeeds, so the root and all six public fields are
 * non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import jp.co.cymefen.view.customview.SwitchItemView;

/**
 * View binding of layout/memo_settings: the memo settings: whether memos show on the map, by category, and the way to the memo introduction.
 */
public final class MemoSettingsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final SwitchItemView enabledSwitch;

    /**
     * Found by id beneath the root, so it is a different LinearLayout from rootView even though
     * both share the type.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final SwitchItemView cautionSwitch;

    @NonNull
    public final SwitchItemView discoverySwitch;

    private MemoSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull MaterialButton button,
            @NonNull SwitchItemView enabledSwitch,
            @NonNull LinearLayout container,
            @NonNull SwitchItemView cautionSwitch,
            @NonNull SwitchItemView discoverySwitch) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.button = button;
        this.enabledSwitch = enabledSwitch;
        this.container = container;
        this.cautionSwitch = cautionSwitch;
        this.discoverySwitch = discoverySwitch;
    }

    @NonNull
    public static MemoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemoSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached; when attachToParent is true the root is added
        // to parent afterward, which throws NullPointerException if parent is null.
        View root = inflater.inflate(Layouts.memo_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemoSettingsBinding bind(@NonNull View view) {
        // Lookup order matches field order; if several ids are absent, the exception names the
        // first of toolbar, button, enabledSwitch, container, cautionSwitch and discoverySwitch
        // that fails.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        MaterialButton button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        SwitchItemView enabledSwitch = ViewBindings.findChildViewById(view, ViewIds.enabledSwitch);
        if (enabledSwitch == null) return missing(view, ViewIds.enabledSwitch);
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        SwitchItemView cautionSwitch = ViewBindings.findChildViewById(view, ViewIds.cautionSwitch);
        if (cautionSwitch == null) return missing(view, ViewIds.cautionSwitch);
        SwitchItemView discoverySwitch = ViewBindings.findChildViewById(view, ViewIds.discoverySwitch);
        if (discoverySwitch == null) return missing(view, ViewIds.discoverySwitch);
        // The cast assumes view is this layout's LinearLayout root; passing a child or a root of
        // another type throws ClassCastException here.
        return new MemoSettingsBinding((LinearLayout) view, toolbar, button, enabledSwitch, container, cautionSwitch, discoverySwitch);
    }

    private static MemoSettingsBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
