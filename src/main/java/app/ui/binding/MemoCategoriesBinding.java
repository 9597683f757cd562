/*
 * Inflates or binds a RelativeLayout-rooted screen and exposes each part as a public final field:
 * an app bar, a toolbar, a title, two ConstraintLayouts, fourteen MemoSubCategoryView slots, a
 * description TextView and a LinearLayout. Both inflate overloads delegate to bind. bind searches
 * for all twenty-one children in a fixed order and throws on the first one absent, so callers
 * either get every field non-null or get no binding. The root stays private and is read through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.MemoSubCategoryView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import android.widget.LinearLayout;

public final class MemoCategoriesBinding implements ViewBinding {
    /**
     * Holds the same object as the View passed to bind, narrowed to RelativeLayout by the cast
     * there.
     */
    private final RelativeLayout rootLayout;
    public final AppBarLayout appBar;

    public final TextView titleView;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout contentLayout;

    public final Toolbar toolbar;

    /**
     * The fourteen category fields are filled strictly by position, from categoryOne taking
     * ViewIds.subCategory1 through categoryFourteen taking ViewIds.subCategory14.
     */
    public final MemoSubCategoryView categoryOne;

    public final MemoSubCategoryView categoryTwo;

    public final MemoSubCategoryView categoryThree;

    public final MemoSubCategoryView categoryFour;

    public final MemoSubCategoryView categoryFive;

    public final MemoSubCategoryView categorySix;

    public final MemoSubCategoryView categorySeven;

    public final MemoSubCategoryView categoryEight;

    public final MemoSubCategoryView categoryNine;

    public final MemoSubCategoryView categoryTen;

    public final MemoSubCategoryView categoryEleven;

    public final MemoSubCategoryView categoryTwelve;

    public final MemoSubCategoryView categoryThirteen;

    public final MemoSubCategoryView categoryFourteen;

    public final TextView descriptionTextView;

    /**
     * Typed as LinearLayout, so the view under ViewIds.viewDiscoveryTweet must be a LinearLayout
     * or a subclass, or the assignment in bind fails with ClassCastException.
     */
    public final LinearLayout viewDiscoveryTweet;

    /**
     * The compiler cannot catch a swapped pair among the fourteen MemoSubCategoryView arguments in
     * a row. bind must pass them in exactly the order listed here.
     */
    private MemoCategoriesBinding(RelativeLayout rootView, AppBarLayout appBar, TextView title,
                                  ConstraintLayout header, ConstraintLayout content, Toolbar toolbar, MemoSubCategoryView category1,
                                  MemoSubCategoryView category2, MemoSubCategoryView category3, MemoSubCategoryView category4,
                                  MemoSubCategoryView category5, MemoSubCategoryView category6, MemoSubCategoryView category7,
                                  MemoSubCategoryView category8, MemoSubCategoryView category9, MemoSubCategoryView category10,
                                  MemoSubCategoryView category11, MemoSubCategoryView category12, MemoSubCategoryView category13,
                                  MemoSubCategoryView category14,
            TextView descriptionTextView,
            LinearLayout viewDiscoveryTweet) {
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.titleView = title;
        this.headerLayout = header;
        this.contentLayout = content;
        this.toolbar = toolbar;
        this.categoryOne = category1;
        this.categoryTwo = category2;
        this.categoryThree = category3;
        this.categoryFour = category4;
        this.categoryFive = category5;
        this.categorySix = category6;
        this.categorySeven = category7;
        this.categoryEight = category8;
        this.categoryNine = category9;
        this.categoryTen = category10;
        this.categoryEleven = category11;
        this.categoryTwelve = category12;
        this.categoryThirteen = category13;
        this.categoryFourteen = category14;
        this.descriptionTextView = descriptionTextView;
        this.viewDiscoveryTweet = viewDiscoveryTweet;
    }

    /**
     * Returns the narrower RelativeLayout type as a covariant override of ViewBinding.getRoot, so
     * callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. The caller must add getRoot to a
     * container itself.
     */
    public static MemoCategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MemoCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root rather than the
        // parent, which is what bind expects. Attaching, when asked for, happens through addView
        // just after. A null parent with attachToParent true throws there.
        View root = inflater.inflate(ResourceIdsPrimary.memoCategories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its ID in id before searching. When a lookup returns null, id therefore
     * names exactly that view for the error message.
     */
    public static MemoCategoriesBinding bind(View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            // The app bar is checked first, so a layout missing it reports ViewIds.appBar even if
            // other views are absent too.
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.categoryTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            // The result must be the androidx.appcompat Toolbar class. A platform Toolbar with the
            // same ID fails the implicit cast with ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The fourteen sub-category lookups run in numeric order. For example, if subCategory9
            // is missing, the block is left with id set to ViewIds.subCategory9, and subCategory10
            // to subCategory14 are never searched.
            id = ViewIds.subCategory1;
            MemoSubCategoryView category1 = ViewBindings.findChildViewById(rootView, id);
            if (category1 == null) {
                break missingId;
            }

            id = ViewIds.subCategory2;
            MemoSubCategoryView category2 = ViewBindings.findChildViewById(rootView, id);
            if (category2 == null) {
                break missingId;
            }

            id = ViewIds.subCategory3;
            MemoSubCategoryView category3 = ViewBindings.findChildViewById(rootView, id);
            if (category3 == null) {
                break missingId;
            }

            id = ViewIds.subCategory4;
            MemoSubCategoryView category4 = ViewBindings.findChildViewById(rootView, id);
            if (category4 == null) {
                break missingId;
            }

            id = ViewIds.subCategory5;
            MemoSubCategoryView category5 = ViewBindings.findChildViewById(rootView, id);
            if (category5 == null) {
                break missingId;
            }

            id = ViewIds.subCategory6;
            MemoSubCategoryView category6 = ViewBindings.findChildViewById(rootView, id);
            if (category6 == null) {
                break missingId;
            }

            id = ViewIds.subCategory7;
            MemoSubCategoryView category7 = ViewBindings.findChildViewById(rootView, id);
            if (category7 == null) {
                break missingId;
            }

            id = ViewIds.subCategory8;
            MemoSubCategoryView category8 = ViewBindings.findChildViewById(rootView, id);
            if (category8 == null) {
                break missingId;
            }

            id = ViewIds.subCategory9;
            MemoSubCategoryView category9 = ViewBindings.findChildViewById(rootView, id);
            if (category9 == null) {
                break missingId;
            }

            id = ViewIds.subCategory10;
            MemoSubCategoryView category10 = ViewBindings.findChildViewById(rootView, id);
            if (category10 == null) {
                break missingId;
            }

            id = ViewIds.subCategory11;
            MemoSubCategoryView category11 = ViewBindings.findChildViewById(rootView, id);
            if (category11 == null) {
                break missingId;
            }

            id = ViewIds.subCategory12;
            MemoSubCategoryView category12 = ViewBindings.findChildViewById(rootView, id);
            if (category12 == null) {
                break missingId;
            }

            id = ViewIds.subCategory13;
            MemoSubCategoryView category13 = ViewBindings.findChildViewById(rootView, id);
            if (category13 == null) {
                break missingId;
            }

            id = ViewIds.subCategory14;
            MemoSubCategoryView category14 = ViewBindings.findChildViewById(rootView, id);
            if (category14 == null) {
                break missingId;
            }

            // The last two lookups come after all category slots, so they are reported missing
            // only when every earlier view was found.
            id = ViewIds.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = ViewIds.viewDiscoveryTweet;
            LinearLayout viewDiscoveryTweet = ViewBindings.findChildViewById(rootView, id);
            if (viewDiscoveryTweet == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeed. The RelativeLayout cast throws
            // ClassCastException for any other root type.
            return new MemoCategoriesBinding((RelativeLayout) rootView, appBar, title, header, content,
                    toolbar, category1, category2, category3, category4, category5, category6,
                    category7, category8, category9, category10, category11, category12, category13,
                    category14,
                    descriptionTextView,
                    viewDiscoveryTweet);
        }
        // Converting the ID to its package:type/entry name can itself throw
        // Resources.NotFoundException if the root's resources do not know that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
