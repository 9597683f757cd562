/*
 * Gives typed access to a search header inside a relative layout: an app bar, an edit text for
 * input, an action button, title and subtitle texts, and a toolbar. inflate creates the layout and
 * hands its root to bind; the single-argument overload inflates without a parent. bind fetches the
 * six children in a fixed order and builds the binding only when every one is found; otherwise it
 * throws, naming the first missing id. getRoot returns the relative layout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public final class SearchToolbarBinding2 implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final EditText searchField;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    private SearchToolbarBinding2(@NonNull RelativeLayout relativeLayout, @NonNull AppBarLayout appBarLayout, @NonNull EditText editText, @NonNull MaterialButton materialButton, @NonNull TextView textView, @NonNull TextView textView2, @NonNull Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.appBar = appBarLayout;
        this.searchField = editText;
        this.actionButton = materialButton;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SearchToolbarBinding2 bind(@NonNull View view) {
        // Lookups run app bar, search field, button, title, subtitle, toolbar; id is updated
        // before each lookup so the throw names whichever one came back null first.
        int id = ViewIds.searchAppBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = ViewIds.searchField;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                id = ViewIds.searchActionButton;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (materialButton != null) {
                    id = ViewIds.searchTitleText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = ViewIds.searchSubtitleText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = ViewIds.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // The root cast is last, so it is tried only after all six
                                // children are found.
                                return new SearchToolbarBinding2((RelativeLayout) view, appBarLayout, editText, materialButton, textView, textView2, toolbar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SearchToolbarBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated root takes no layout params from a parent and is not
        // attached; the caller adds it where needed.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SearchToolbarBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps inflate's return value as the inflated root, which bind casts
        // to RelativeLayout; attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.searchToolbarLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
