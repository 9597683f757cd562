/*
 * Holds typed references to the headline list layout: a header, two sections each with its own
 * RecyclerView, a section title, an avatar image and a headline view. inflate creates the tree
 * from its layout resource, and bind resolves the eight children in the order the fields are
 * declared. The binding therefore exists only if the layout carries every one of them. The first
 * absent child ends the lookup chain, and its resource name goes into the thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.HeadlineView;

public final class HeadlineListBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView headerText;
    public final LinearLayout firstSection;
    public final RecyclerView firstList;
    public final TextView sectionTitle;
    public final LinearLayout secondSection;
    public final RecyclerView secondList;
    public final ShapeableImageView avatarImage;
    public final HeadlineView headline;

    /**
     * Private; reached only through bind, after every argument has been checked as non-null.
     */
    private HeadlineListBinding(LinearLayout rootView, TextView headerText, LinearLayout firstSection,
                                RecyclerView firstList, TextView sectionTitle, LinearLayout secondSection,
                                RecyclerView secondList, ShapeableImageView avatarImage,
                                HeadlineView headline) {
        this.root = rootView;
        this.headerText = headerText;
        this.firstSection = firstSection;
        this.firstList = firstList;
        this.sectionTitle = sectionTitle;
        this.secondSection = secondSection;
        this.secondList = secondList;
        this.avatarImage = avatarImage;
        this.headline = headline;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HeadlineListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, then added explicitly, so the binding's root
        // is this layout and not the parent.
        View rootView = inflater.inflate(ResourceIdsPrimary.headline_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Each found view is cast to its local type at assignment, so a view under the expected id but
     * of another class throws ClassCastException rather than being skipped. When a lookup returns
     * null, id still holds that lookup's id. For example, if the first six are found but there is
     * no avatar, id ends as avatarId and the message names it.
     */
    public static HeadlineListBinding bind(View rootView) {
        int id = ViewIds.headerId;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            id = ViewIds.firstSectionId;
            LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
            if (firstSection != null) {
                id = ViewIds.firstListId;
                RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
                if (firstList != null) {
                    id = ViewIds.sectionTitleId;
                    TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
                    if (sectionTitle != null) {
                        id = ViewIds.secondSectionId;
                        LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
                        if (secondSection != null) {
                            id = ViewIds.secondListId;
                            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
                            if (secondList != null) {
                                id = ViewIds.avatarId;
                                ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                                if (avatarImage != null) {
                                    id = ViewIds.headlineId;
                                    HeadlineView headline = ViewBindings.findChildViewById(rootView, id);
                                    if (headline != null) {
                                        // The root must itself be a LinearLayout; the child
                                        // lookups never examine rootView's own class.
                                        return new HeadlineListBinding((LinearLayout) rootView, headerText, firstSection,
                                            firstList, sectionTitle, secondSection, secondList, avatarImage,
                                            headline);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any views already found are discarded when this throws.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
