/*
 * Maps a LinearLayout-rooted row layout onto typed fields: four text views, an icon, a plain
 * divider View and a nested CardFrameBinding for an included sub-layout. bind looks up each child
 * by ID and throws a NullPointerException naming the resource for the first missing one. It then
 * hands the include's root to CardFrameBinding.bind, so the nested binding is built in the same
 * pass. Callers supply a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class InfoRowBinding3 implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView caption;
    public final ImageView icon;
    public final TextView label;
    public final TextView subtitle;
    public final TextView title;
    public final View divider;
    /**
     * Holds a binding rather than a view, so the footer's own children are reached through that
     * binding's fields.
     */
    public final CardFrameBinding footer;  // <include>

    private InfoRowBinding3(
            LinearLayout rootView,
            TextView caption,
            ImageView icon,
            TextView label,
            TextView subtitle,
            TextView title,
            View divider,
            CardFrameBinding footer
    ) {
        this.rootView = rootView;
        this.caption = caption;
        this.icon = icon;
        this.label = label;
        this.subtitle = subtitle;
        this.title = title;
        this.divider = divider;
        this.footer = footer;
    }

    public static InfoRowBinding3 bind(View view) {

        int idCaption = ViewIds.infoRowCaption;
        int idIcon = ViewIds.infoRowIcon;
        int idLabel = ViewIds.infoRowLabel;
        int idSubtitle = ViewIds.infoRowSubtitle;
        int idTitle = ViewIds.infoRowTitle;
        int idDivider = ViewIds.infoRowDivider;
        int idFooter = ViewIds.infoRowFooter;

        // Here the cast is applied straight to the lookup result. A view of the wrong type throws
        // ClassCastException before the null check, while a null result casts without error and is
        // caught by the check.
        TextView caption = (TextView) ViewBindings.findChildViewById(view, idCaption);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idCaption));
        }

        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, idIcon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idIcon));
        }

        TextView label = (TextView) ViewBindings.findChildViewById(view, idLabel);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idLabel));
        }

        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, idSubtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idSubtitle));
        }

        TextView title = (TextView) ViewBindings.findChildViewById(view, idTitle);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idTitle));
        }

        // divider is kept as a plain View, so any view type under this ID is accepted.
        View divider = ViewBindings.findChildViewById(view, idDivider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idDivider));
        }

        View includeView = ViewBindings.findChildViewById(view, idFooter);
        if (includeView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idFooter));
        }

        // The included view is bound only after every direct lookup has succeeded; a failure
        // inside CardFrameBinding.bind propagates out of this bind.
        CardFrameBinding footer = CardFrameBinding.bind(includeView);
        return new InfoRowBinding3((LinearLayout) view, caption, icon, label, subtitle, title, divider, footer);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
