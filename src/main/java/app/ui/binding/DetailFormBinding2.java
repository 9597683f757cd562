/*
 * Gives a detail form screen typed access to its eleven required child views under a
 * RelativeLayout root. Callers either inflate the layout through inflate or inflateWithParent,
 * which both end in bind, or pass an already inflated root straight to bind. bind checks the
 * children one by one in a fixed order and stops at the first one that is absent, so the object is
 * never built with a null field. DetailItemView and HeadlineEditView each appear twice, and each
 * pair is told apart only by its ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.HeadlineEditView;

public final class DetailFormBinding2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView title;
    public final AppBarLayout appBar;
    public final TextView subtitle;
    public final DetailItemView detailItemView;
    public final HeadlineEditView headlineEdit;
    public final HeadlineEditView subheadlineEdit;
    public final LinearLayout content;
    public final TextView description;
    public final ScrollView scroll;
    public final Toolbar toolbar;
    /**
     * Second DetailItemView, found by a different id from detailItemView. Both fields have the
     * same type, so swapping the two ids would silently swap which view each field points at.
     */
    public final DetailItemView otherDetailItemView;

    private DetailFormBinding2(RelativeLayout rootView, TextView title, AppBarLayout appBar,
                               TextView subtitle, DetailItemView detailItemView, HeadlineEditView headlineEdit,
                               HeadlineEditView subheadlineEdit, LinearLayout content, TextView description,
                               ScrollView scroll, Toolbar toolbar, DetailItemView otherDetailItemView) {
        this.rootView = rootView;
        this.title = title;
        this.appBar = appBar;
        this.subtitle = subtitle;
        this.detailItemView = detailItemView;
        this.headlineEdit = headlineEdit;
        this.subheadlineEdit = subheadlineEdit;
        this.content = content;
        this.description = description;
        this.scroll = scroll;
        this.toolbar = toolbar;
        this.otherDetailItemView = otherDetailItemView;
    }

    /**
     * Each nested check runs only when the previous view was found. For example, if title and
     * appBar exist but subtitle does not, id holds the subtitle id when control falls through, and
     * the exception names that resource.
     */
    public static DetailFormBinding2 bind(View rootView) {
        int id = app.res.ViewIds.formTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = app.res.ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = app.res.ViewIds.formSubtitle;
                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = app.res.ViewIds.detailItem;
                    DetailItemView detailItemView = ViewBindings.findChildViewById(rootView, id);
                    if (detailItemView != null) {
                        id = app.res.ViewIds.headlineEdit;
                        HeadlineEditView headlineEdit = ViewBindings.findChildViewById(rootView, id);
                        if (headlineEdit != null) {
                            id = app.res.ViewIds.subheadlineEdit;
                            HeadlineEditView subheadlineEdit = ViewBindings.findChildViewById(rootView, id);
                            if (subheadlineEdit != null) {
                                id = app.res.ViewIds.content;
                                LinearLayout content = ViewBindings.findChildViewById(rootView, id);
                                if (content != null) {
                                    id = app.res.ViewIds.description;
                                    TextView description = ViewBindings.findChildViewById(rootView, id);
                                    if (description != null) {
                                        id = app.res.ViewIds.scroll;
                                        ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                                        if (scroll != null) {
                                            id = app.res.ViewIds.toolbar;
                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                id = app.res.ViewIds.otherDetailItem;
                                                DetailItemView otherDetailItemView = ViewBindings.findChildViewById(rootView, id);
                                                if (otherDetailItemView != null) {
                                                    // rootView is cast only after all eleven children
                                                    // are found, so a root of the wrong type surfaces as
                                                    // ClassCastException rather than the missing-view
                                                    // message.
                                                    return new DetailFormBinding2((RelativeLayout) rootView, title,
                                                            appBar, subtitle, detailItemView, headlineEdit,
                                                            subheadlineEdit, content, description, scroll, toolbar,
                                                            otherDetailItemView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName itself throws Resources.NotFoundException if id is not a known resource,
        // and that exception replaces this message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the layout file are not
     * generated and the caller must attach the root itself.
     */
    public static DetailFormBinding2 inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static DetailFormBinding2 inflateWithParent(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. parent is
        // still used to build layout parameters, and addView attaches afterwards, so the returned
        // view is the layout root rather than the parent.
        View root = inflater.inflate(app.res.ResourceIdsPrimary.detailForm, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after attachment, so a layout missing a required child is still added to
        // parent before the exception is thrown.
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
