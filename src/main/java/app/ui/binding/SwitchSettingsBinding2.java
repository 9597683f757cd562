/*
 * Binds a settings layout whose root is a LinearLayout holding an app bar, two SwitchItemView rows
 * and a toolbar. inflate builds it from ResourceIdsPrimary.activity_switch_settings2 and passes
 * the root to bind. bind finds the four children in order and builds the holder. bind either
 * returns with every field set or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class SwitchSettingsBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final AppBarLayout appBar;

    public final SwitchItemView firstSwitch;

    public final SwitchItemView secondSwitch;

    public final Toolbar toolbar;

    private SwitchSettingsBinding2(LinearLayout root, AppBarLayout appBar,
        SwitchItemView firstSwitch, SwitchItemView secondSwitch,
        Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With a null parent the root gets no LayoutParams from a container, and nothing is attached.
     */
    public static SwitchSettingsBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchSettingsBinding2 inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root rather than parent;
        // attaching is done separately below.
        View root = inflater.inflate(ResourceIdsPrimary.activity_switch_settings2, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchSettingsBinding2 bind(View rootView) {
        // Resolves each required child in order; the first missing one falls through to the error below.
        int id;
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.firstSwitch;
            SwitchItemView firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }

            id = ViewIds.secondSwitch;
            SwitchItemView secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all four lookups succeed; another root type
            // then fails with ClassCastException.
            return new SwitchSettingsBinding2((LinearLayout) rootView, appBar, firstSwitch,
                    secondSwitch, toolbar);
        }
        // Example: if appBar and firstSwitch resolve but secondSwitch does not, id is
        // ViewIds.secondSwitch here, and the message carries its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
