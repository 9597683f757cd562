/*
 * Gives typed references to a RelativeLayout settings screen: two SwitchItemView rows, an app bar,
 * a toolbar, a ScrollView, a ProgressBar and a button. Both inflate overloads inflate the
 * switch-settings layout and call bind. bind resolves all seven views in a fixed order and creates
 * the binding only when every one is present; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SwitchItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class SwitchSettingsBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    /**
     * switchOne and switchTwo are resolved from switch_one and switch_two. Although the two fields
     * are declared apart, both are required.
     */
    @NonNull public final SwitchItemView switchOne;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final SwitchItemView switchTwo;

    /**
     * A descendant found by the scroll_view id; it is separate from the RelativeLayout root.
     */
    @NonNull public final ScrollView scrollView;

    @NonNull public final ProgressBar progress;

    @NonNull public final MaterialButton button;

    @NonNull public final Toolbar toolbar;

    private SwitchSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull SwitchItemView switchOne, @NonNull AppBarLayout appBar,
            @NonNull SwitchItemView switchTwo, @NonNull ScrollView scrollView,
            @NonNull ProgressBar progress, @NonNull MaterialButton button,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.switchOne = switchOne;
        this.appBar = appBar;
        this.switchTwo = switchTwo;
        this.scrollView = scrollView;
        this.progress = progress;
        this.button = button;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The order is switch_one, app_bar, switch_two, scroll_view, progress, switch_settings_button,
     * then toolbar. For example, if progress is missing, the four views before it are found, and
     * the message names progress.
     */
    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        int id;
        // There is no break in this block. Every failed check simply falls out of the nesting to
        // the block's end, which leads to the throw.
        missingId: {
            id = ViewIds.switch_one;
            SwitchItemView switchOne = ViewBindings.findChildViewById(rootView, id);
            if (switchOne != null) {
                id = ViewIds.app_bar;
                AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                if (appBar != null) {
                    id = ViewIds.switch_two;
                    SwitchItemView switchTwo = ViewBindings.findChildViewById(rootView, id);
                    if (switchTwo != null) {
                        id = ViewIds.scroll_view;
                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                            id = ViewIds.progress;
                            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = ViewIds.switch_settings_button;
                                MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                                if (button != null) {
                                    id = ViewIds.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // The cast to RelativeLayout runs only when all seven
                                        // lookups succeed.
                                        return new SwitchSettingsBinding((RelativeLayout) rootView,
                                                switchOne, appBar, switchTwo, scrollView, progress,
                                                button, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failed lookup's id here. getResourceName throws
        // Resources.NotFoundException itself if that id is not a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, which bind requires; the
        // parent only supplies layout params.
        View root = inflater.inflate(LayoutIds.activity_switch_settings, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }
}
