/*
 * Binds a list layout with a RelativeLayout root: an empty-state RelativeLayout, a RecyclerView,
 * and header and footer texts. inflate inflates the layout resource and hands the root to bind,
 * which checks the four ids in order and throws a NullPointerException naming the first missing
 * one; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding3 implements ViewBinding {
    /**
     * A child found at list_empty, separate from the root even though both are RelativeLayouts.
     */
    public final RelativeLayout emptyLayout;

    public final TextView footerText;

    public final TextView headerText;

    public final RecyclerView listView;

    private final RelativeLayout rootLayout;

    private RecyclerListBinding3(RelativeLayout rootLayout, RelativeLayout emptyLayout,
            RecyclerView listView, TextView headerText, TextView footerText) {
        this.rootLayout = rootLayout;
        this.emptyLayout = emptyLayout;
        this.listView = listView;
        this.headerText = headerText;
        this.footerText = footerText;
    }

    /**
     * Lookup order is empty view, recycler, header, footer; e.g. a layout lacking both header and
     * footer is reported as missing list_header only.
     */
    public static RecyclerListBinding3 bind(View view) {
        int id = ViewIds.list_empty;
        RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (emptyLayout != null) {
            id = ViewIds.list_recycler;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (listView != null) {
                id = ViewIds.list_header;
                TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
                if (headerText != null) {
                    id = ViewIds.list_footer;
                    TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (footerText != null) {
                        // The root cast runs only after all four lookups, so a root of another
                        // type fails here with ClassCastException.
                        return new RecyclerListBinding3((RelativeLayout) view, emptyLayout, listView, headerText,
                                footerText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only the three-argument form exists here; attachToParent true with a null parent fails at
     * addView.
     */
    public static RecyclerListBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
