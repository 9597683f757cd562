/*
 * Binds a RelativeLayout-rooted screen combining a chip input, an add button, a progress bar, a
 * paging list, a tab strip and a ViewPager2. inflate builds the chips_pager layout and delegates
 * to bind, which resolves eight child views by id in a fixed order and throws a
 * NullPointerException naming the first one not found. The class does no wiring between tabs,
 * pager or list; it only holds the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.ChipsEditText;
import jp.co.cymefen.view.customview.PagingStateRecyclerView;
import jp.co.cymefen.view.customview.RidgeTabLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChipsPagerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialButton addButton;

    public final LinearLayout container;

    public final ImageView image;

    public final ChipsEditText chipsInput;

    public final PagingStateRecyclerView list;

    public final ViewPager2 pager;

    public final ProgressBar progress;

    public final RidgeTabLayout tabs;

    /**
     * Parameters follow the lookup order in bind rather than the field order; keep both in step
     * when adding a view.
     */
    private ChipsPagerBinding(RelativeLayout rootView, ImageView image,
                              ChipsEditText chipsInput, MaterialButton addButton,
                              ProgressBar progress, PagingStateRecyclerView list,
                              RidgeTabLayout tabs, LinearLayout container,
                              ViewPager2 pager) {
        this.rootView = rootView;
        this.image = image;
        this.chipsInput = chipsInput;
        this.addButton = addButton;
        this.progress = progress;
        this.list = list;
        this.tabs = tabs;
        this.container = container;
        this.pager = pager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ChipsPagerBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is never attached and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    public static ChipsPagerBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Parent is given to the inflater only for layout params; attachment is done by the
        // explicit addView, which throws NullPointerException if attachToParent is true and parent
        // is null.
        View root = inflater.inflate(ResourceIdsPrimary.chips_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed lookup throws with the root already added to
        // parent.
        return bind(root);
    }

    public static ChipsPagerBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        int id;
        // Example: if chips_pager_tabs and chips_pager_pager are both absent, tabs is checked
        // sixth and pager eighth, so the break leaves id at chips_pager_tabs and only that name is
        // reported.
        missingId: {
            id = ViewIds.chips_pager_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.chips_pager_input;
            // Because findChildViewById is generic, a view with this id that is not a
            // ChipsEditText throws ClassCastException at this assignment.
            ChipsEditText chipsInput = ViewBindings.findChildViewById(rootView, id);
            if (chipsInput == null) {
                break missingId;
            }

            id = ViewIds.chips_pager_add_button;
            MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = ViewIds.chips_pager_progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.chips_pager_list;
            PagingStateRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.chips_pager_tabs;
            RidgeTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.chips_pager_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.chips_pager_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all eight lookups succeed.
            return new ChipsPagerBinding((RelativeLayout) rootView, image, chipsInput, addButton, progress, list, tabs, container, pager);
        }
        // Reached only through a break; the message carries the resource name of the id stored
        // just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
