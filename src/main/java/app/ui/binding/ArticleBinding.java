/*
 * Gives typed, final references to the root and eight child views of the article layout, so
 * callers can reach them without repeated id lookups. Both inflate overloads build the view tree
 * from the article layout resource and pass it to bind. bind resolves each child by id in a fixed
 * order and creates the holder only when every lookup succeeds. On the first child it cannot find,
 * bind throws a NullPointerException carrying that child's resource name, so no partly filled
 * binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.HeadlineView;
import jp.co.cymefen.view.customview.ReadMoreTextView;

public final class ArticleBinding implements ViewBinding {
    /**
     * getRoot returns this typed as LinearLayout, narrowing the View type that the ViewBinding
     * interface declares.
     */
    private final LinearLayout root;
    public final ImageView coverImage;
    public final LinearLayout contentPanel;
    public final HeadlineView headline;
    public final RecyclerView list;
    public final NestedScrollView scrollView;
    public final ReadMoreTextView bodyText;
    public final TextView dateText;
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every field.
     */
    private ArticleBinding(LinearLayout rootView, ImageView coverImage, LinearLayout contentPanel,
                           HeadlineView headline, RecyclerView list,
                           NestedScrollView scrollView, ReadMoreTextView bodyText,
                           TextView dateText, Toolbar toolbar) {
        this.root = rootView;
        this.coverImage = coverImage;
        this.contentPanel = contentPanel;
        this.headline = headline;
        this.list = list;
        this.scrollView = scrollView;
        this.bodyText = bodyText;
        this.dateText = dateText;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the inflated root gets no layout parameters from a container and
     * stays detached.
     */
    public static ArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root rather than
        // the parent, and attaching is done by hand below. If attachToParent is true, parent must
        // not be null or addView throws.
        View rootView = inflater.inflate(ResourceIdsPrimary.article_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * id always holds the last id tried, so whichever check fails drops to the throw with the id
     * of the missing view. For example, if the cover and content panel are found but the headline
     * is not, id is articleHeadlineId and the message names that resource.
     */
    public static ArticleBinding bind(View rootView) {
        int id = ViewIds.coverId;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage != null) {
            id = ViewIds.contentPanelId;
            LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel != null) {
                id = ViewIds.articleHeadlineId;
                HeadlineView headline = ViewBindings.findChildViewById(rootView, id);
                if (headline != null) {
                    id = ViewIds.articleListId;
                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        id = ViewIds.scrollId;
                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                            id = ViewIds.bodyId;
                            ReadMoreTextView bodyText = ViewBindings.findChildViewById(rootView, id);
                            if (bodyText != null) {
                                id = ViewIds.dateId;
                                TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                if (dateText != null) {
                                    id = ViewIds.toolbarId;
                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // The cast assumes the layout root is a LinearLayout; any
                                        // other root class throws ClassCastException here even
                                        // after all eight lookups succeed.
                                        return new ArticleBinding((LinearLayout) rootView, coverImage, contentPanel,
                                            headline, list, scrollView, bodyText, dateText, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
