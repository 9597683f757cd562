/*
 * Gives typed access to a toolbar and six text rows of one settings layout, found once by ID.
 * inflate builds the view tree and hands it to bind; bind may also be called alone on a view
 * inflated elsewhere. Each lookup is checked before the next, and the first missing view throws
 * through missing, so a binding exists only when all seven children are found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;

/**
 * View binding of layout/settings_sns_media: the rows that open the company's social accounts, magazine and web site.
 */
public final class SettingsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView facebookItem;

    @NonNull
    public final TextView twitterItem;

    @NonNull
    public final TextView instagramItem;

    @NonNull
    public final TextView youtubeItem;

    @NonNull
    public final TextView magazineItem;

    @NonNull
    public final TextView websiteItem;

    private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView facebookItem,
            @NonNull TextView twitterItem, @NonNull TextView instagramItem, @NonNull TextView youtubeItem,
            @NonNull TextView magazineItem, @NonNull TextView websiteItem) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.facebookItem = facebookItem;
        this.twitterItem = twitterItem;
        this.instagramItem = instagramItem;
        this.youtubeItem = youtubeItem;
        this.magazineItem = magazineItem;
        this.websiteItem = websiteItem;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater cannot build layout params for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the root afterwards, so bind gets the
        // layout's own root rather than the parent; with attachToParent true, a null parent throws
        // NullPointerException.
        View root = inflater.inflate(Layouts.settings_sns_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View view) {
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        // missing always throws, so this return never completes; it only lets each check end bind
        // in one line.
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        TextView facebookItem = ViewBindings.findChildViewById(view, ViewIds.facebookItem);
        if (facebookItem == null) return missing(view, ViewIds.facebookItem);
        TextView twitterItem = ViewBindings.findChildViewById(view, ViewIds.twitterItem);
        if (twitterItem == null) return missing(view, ViewIds.twitterItem);
        TextView instagramItem = ViewBindings.findChildViewById(view, ViewIds.instagramItem);
        if (instagramItem == null) return missing(view, ViewIds.instagramItem);
        TextView youtubeItem = ViewBindings.findChildViewById(view, ViewIds.youtubeItem);
        if (youtubeItem == null) return missing(view, ViewIds.youtubeItem);
        TextView magazineItem = ViewBindings.findChildViewById(view, ViewIds.magazineItem);
        if (magazineItem == null) return missing(view, ViewIds.magazineItem);
        TextView websiteItem = ViewBindings.findChildViewById(view, ViewIds.websiteItem);
        if (websiteItem == null) return missing(view, ViewIds.websiteItem);
        // Casts the given view itself, so bind must receive the layout's RelativeLayout root, not
        // a parent or child.
        return new SettingsBinding((RelativeLayout) view, toolbar, facebookItem, twitterItem, instagramItem, youtubeItem, magazineItem,
                websiteItem);
    }

    private static SettingsBinding missing(View view, int id) {
        // The message names the ID in the package:type/entry form that getResourceName returns,
        // which points straight to the absent view in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
