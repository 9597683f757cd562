/*
 * Binds a header row with a LinearLayout root to three required children: a TextView, a Button and
 * a TextRadioButtonGroup. bind resolves them by id in that order and throws a named
 * NullPointerException for the first one absent. Otherwise it returns a binding that also keeps
 * the root for getRoot.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.TextRadioButtonGroup;

/**
 * View binding of layout/list_item_explore_header: the views that its row holder sets.
 */
public final class ListItemExploreHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextRadioButtonGroup radioGroup;

    private ListItemExploreHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull Button actionButton, @NonNull TextRadioButtonGroup radioGroup) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.radioGroup = radioGroup;
    }

    @NonNull
    public static ListItemExploreHeaderBinding bind(@NonNull View view) {
        // Each lookup is checked before the next one runs, so when several ids are missing only
        // labelText, the first in order, is named.
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        Button actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        TextRadioButtonGroup radioGroup = ViewBindings.findChildViewById(view, ViewIds.radioGroup);
        if (radioGroup == null) return missing(view, ViewIds.radioGroup);
        // All children are non-null here. The cast of the root to LinearLayout is the last step
        // that can fail.
        return new ListItemExploreHeaderBinding((LinearLayout) view, labelText, actionButton, radioGroup);
    }

    /**
     * The resource name in the message comes from the view's own Resources, so it reflects the
     * package the id was declared in.
     */
    private static ListItemExploreHeaderBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
