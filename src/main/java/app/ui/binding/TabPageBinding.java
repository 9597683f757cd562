/*
 * Collects typed references to the views of the tab page layout. inflate builds the tree from
 * ResourceIdsPrimary.tabPage and passes the root to bind. bind looks up seventeen views by id in a
 * fixed order, wraps one of them in ImageOnlyBinding and hands all of them to the private
 * constructor. The first missing id ends binding with a NullPointerException naming it. Two fields
 * do not match their ids: infoEditDivider7 holds the view at ViewIds.toolbar, and infoEditDivider6
 * holds the one at ViewIds.tabPageDivider.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import jp.co.cymefen.view.customview.RidgeTabLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * Final with a private constructor, so every instance has passed all seventeen lookups in bind.
 */
public final class TabPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView pfrActivityDurationFormat;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton refresh;

    @NonNull
    public final LinearLayout borderNoticeListContainer;

    /**
     * Nested binding built from the view at ViewIds.pfrActivityDurationFormatString; it is a
     * binding object, not a View.
     */
    @NonNull
    public final ImageOnlyBinding pfrActivityDurationFormatString;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final MaterialButton itemTagChange;

    /**
     * A classic ViewPager, while captionInfoDates is a ViewPager2. The two are separate widgets
     * under separate ids and take different adapter types, PagerAdapter and RecyclerView.Adapter.
     */
    @NonNull
    public final ViewPager pfrActivityDurationFormatResource;

    @NonNull
    public final TextView postPhotoCount;

    @NonNull
    public final LinearLayout newsSourceBottom;

    @NonNull
    public final TextView embedThumbnailWidthRatio2;

    @NonNull
    public final ImageView embedThumbnailWidthRatio;

    /**
     * A plain Material TabLayout; tabs below is a RidgeTabLayout under another id, so the two are
     * distinct widgets.
     */
    @NonNull
    public final TabLayout menuReadSupport;

    @NonNull
    public final RidgeTabLayout tabs;

    /**
     * Holds the Toolbar found under ViewIds.toolbar despite its name; code that needs the page
     * toolbar should read this field.
     */
    @NonNull
    public final Toolbar infoEditDivider7;

    /**
     * Found under ViewIds.tabPageDivider and typed as plain View, so any view class at that id is
     * accepted.
     */
    @NonNull
    public final View infoEditDivider6;

    @NonNull
    public final ViewPager2 captionInfoDates;

    /**
     * Stores references only; bind has checked each of them before calling it.
     */
    private TabPageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView pfrActivityDurationFormat,
            @NonNull AppBarLayout appBar,
            @NonNull MaterialButton refresh,
            @NonNull LinearLayout borderNoticeListContainer,
            @NonNull ImageOnlyBinding pfrActivityDurationFormatString,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull MaterialButton itemTagChange,
            @NonNull ViewPager pfrActivityDurationFormatResource,
            @NonNull TextView postPhotoCount,
            @NonNull LinearLayout newsSourceBottom,
            @NonNull TextView embedThumbnailWidthRatio2,
            @NonNull ImageView embedThumbnailWidthRatio,
            @NonNull TabLayout menuReadSupport,
            @NonNull RidgeTabLayout tabs,
            @NonNull Toolbar infoEditDivider7,
            @NonNull View infoEditDivider6,
            @NonNull ViewPager2 captionInfoDates) {
        this.rootView = rootView;
        this.pfrActivityDurationFormat = pfrActivityDurationFormat;
        this.appBar = appBar;
        this.refresh = refresh;
        this.borderNoticeListContainer = borderNoticeListContainer;
        this.pfrActivityDurationFormatString = pfrActivityDurationFormatString;
        this.collapsingToolbar = collapsingToolbar;
        this.itemTagChange = itemTagChange;
        this.pfrActivityDurationFormatResource = pfrActivityDurationFormatResource;
        this.postPhotoCount = postPhotoCount;
        this.newsSourceBottom = newsSourceBottom;
        this.embedThumbnailWidthRatio2 = embedThumbnailWidthRatio2;
        this.embedThumbnailWidthRatio = embedThumbnailWidthRatio;
        this.menuReadSupport = menuReadSupport;
        this.tabs = tabs;
        this.infoEditDivider7 = infoEditDivider7;
        this.infoEditDivider6 = infoEditDivider6;
        this.captionInfoDates = captionInfoDates;
    }

    /**
     * Returns the root stored at construction, the same object bind received, narrowed to
     * RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves the required children of an already inflated tab page view. Each step sets id first
     * and breaks out of the missingId block on a null result. For example, if refresh is absent,
     * id holds ViewIds.refresh, the fourteen later lookups are skipped and the exception names
     * that id. Lookups follow field order, so only the first absent view is reported.
     */
    @NonNull
    public static TabPageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.pfrActivityDurationFormat;
            // findChildViewById returns null when no view below rootView has the id; its generic
            // result is cast to the local's type on assignment, so a view of the wrong class
            // throws ClassCastException here rather than being reported as missing.
            TextView pfrActivityDurationFormat = ViewBindings.findChildViewById(rootView, id);
            if (pfrActivityDurationFormat == null) {
                break missingId;
            }

            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.refresh;
            MaterialButton refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = ViewIds.borderNoticeListContainer;
            LinearLayout borderNoticeListContainer = ViewBindings.findChildViewById(rootView, id);
            if (borderNoticeListContainer == null) {
                break missingId;
            }

            id = ViewIds.pfrActivityDurationFormatString;
            // Fetched as a plain View and checked for null before wrapping, so a missing include
            // is reported by id; whatever ImageOnlyBinding.bind throws propagates uncaught.
            View pfrActivityDurationFormatStringViewId = ViewBindings.findChildViewById(rootView, id);
            if (pfrActivityDurationFormatStringViewId == null) {
                break missingId;
            }
            ImageOnlyBinding pfrActivityDurationFormatString =
                    ImageOnlyBinding.bind(pfrActivityDurationFormatStringViewId);

            id = ViewIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ViewIds.itemTagChange;
            MaterialButton itemTagChange = ViewBindings.findChildViewById(rootView, id);
            if (itemTagChange == null) {
                break missingId;
            }

            id = ViewIds.pfrActivityDurationFormatResource;
            ViewPager pfrActivityDurationFormatResource = ViewBindings.findChildViewById(rootView, id);
            if (pfrActivityDurationFormatResource == null) {
                break missingId;
            }

            id = ViewIds.postPhotoCount;
            TextView postPhotoCount = ViewBindings.findChildViewById(rootView, id);
            if (postPhotoCount == null) {
                break missingId;
            }

            id = ViewIds.newsSourceBottom;
            LinearLayout newsSourceBottom = ViewBindings.findChildViewById(rootView, id);
            if (newsSourceBottom == null) {
                break missingId;
            }

            id = ViewIds.embedThumbnailWidthRatio2;
            TextView embedThumbnailWidthRatio2 = ViewBindings.findChildViewById(rootView, id);
            if (embedThumbnailWidthRatio2 == null) {
                break missingId;
            }

            id = ViewIds.embedThumbnailWidthRatio;
            ImageView embedThumbnailWidthRatio = ViewBindings.findChildViewById(rootView, id);
            if (embedThumbnailWidthRatio == null) {
                break missingId;
            }

            id = ViewIds.menuReadSupport;
            TabLayout menuReadSupport = ViewBindings.findChildViewById(rootView, id);
            if (menuReadSupport == null) {
                break missingId;
            }

            id = ViewIds.tabs;
            RidgeTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            // The local carries the field's name but the id is ViewIds.toolbar; renaming the field
            // does not change which view it receives.
            Toolbar infoEditDivider7 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider7 == null) {
                break missingId;
            }

            id = ViewIds.tabPageDivider;
            // The id here is ViewIds.tabPageDivider, not an id matching the local's name.
            View infoEditDivider6 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider6 == null) {
                break missingId;
            }

            id = ViewIds.captionInfoDates;
            ViewPager2 captionInfoDates = ViewBindings.findChildViewById(rootView, id);
            if (captionInfoDates == null) {
                break missingId;
            }

            // The root cast to RelativeLayout runs only here, after all lookups succeed, so a
            // different root class throws ClassCastException only when no child is missing.
            return new TabPageBinding(
                    (RelativeLayout) rootView,
                    pfrActivityDurationFormat,
                    appBar,
                    refresh,
                    borderNoticeListContainer,
                    pfrActivityDurationFormatString,
                    collapsingToolbar,
                    itemTagChange,
                    pfrActivityDurationFormatResource,
                    postPhotoCount,
                    newsSourceBottom,
                    embedThumbnailWidthRatio2,
                    embedThumbnailWidthRatio,
                    menuReadSupport,
                    tabs,
                    infoEditDivider7,
                    infoEditDivider6,
                    captionInfoDates);
        }

        // A required child view was not found; id holds the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by getResourceName's package:type/entry form of
        // the id; an id with no resource name throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root, not parent, which is what
        // bind needs; parent, when given, only shapes the layout params.
        View root = inflater.inflate(ResourceIdsPrimary.tabPage, parent, false);
        if (attachToParent) {
            // Manual attach; when attachToParent is true, parent must be non-null, since addView
            // is called on it directly.
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws with the view already attached to
        // parent.
        return bind(root);
    }
}
