/*
 * Binds a search screen rooted at a LinearLayout, made of a search icon, a custom search edit
 * text, two LinearLayout containers, a progress bar and a result RecyclerView. Both inflate
 * overloads end in bind; the one-argument form inflates with no parent. bind looks up six children
 * in a fixed order and builds the binding only once all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RidgeSearchEditText;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

// Raw binding for search list layout
public final class SearchListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RidgeSearchEditText searchEdit;
    /**
     * Found under ViewIds.searchContainer, while editTextContainer is found under
     * ViewIds.editTextContainer. Both are LinearLayouts, so the types alone do not tell them
     * apart.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView list;

    @NonNull public final LinearLayout editTextContainer;

    private SearchListBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull RidgeSearchEditText searchEdit, @NonNull LinearLayout container, @NonNull ProgressBar progress, @NonNull RecyclerView list,
            @NonNull LinearLayout editTextContainer) {
        this.root = root;
        this.icon = icon;
        this.searchEdit = searchEdit;
        this.container = container;
        this.progress = progress;
        this.list = list;
        this.editTextContainer = editTextContainer;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // id is rewritten before each of the six lookups. For example, with icon, edit text and
        // container present but no progress bar, id is ViewIds.progressBar at the throw.
        int id = ViewIds.searchIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.searchEdit;
            RidgeSearchEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit != null) {
                id = ViewIds.searchContainer;
                LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = ViewIds.progressBar;
                    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        id = ViewIds.resultList;
                        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                        if (list != null) {
                            id = ViewIds.editTextContainer;
                            LinearLayout editTextContainer = ViewBindings.findChildViewById(rootView, id);
                            if (editTextContainer != null) {
                                // The root must be a LinearLayout for this cast.
                                return new SearchListBinding((LinearLayout) rootView, icon, searchEdit, container, progress, list,
                                        editTextContainer);
                            }
                        }
                    }
                }
            }
        }
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not generated from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind expects;
        // attaching happens separately when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.searchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
