/*
 * Inflates or binds a search screen rooted at a CoordinatorLayout. inflate builds the view tree
 * from ResourceIdsPrimary.searchMap, optionally adds it to a container, and then delegates to
 * bind. bind resolves eleven direct views plus two included sub-layouts, wrapping those in
 * MapWeatherDetailBinding and TabbedSearchBinding. It passes all of them, in a fixed order, to the
 * private constructor. Lookups stop at the first missing id, which bind reports in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SearchTabMapView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class SearchMapBinding implements ViewBinding {
    /**
     * Holds the wrapper built from the view found under searchHeader, not the raw view.
     */
    public final MapWeatherDetailBinding header;

    public final LinearLayout contentLayout;

    public final TextView titleView;

    public final ProgressBar progressBar;

    public final TextView subtitleView;

    /**
     * Holds the wrapper built from the view found under searchFooter, not the raw view.
     */
    public final TabbedSearchBinding footer;

    public final MaterialButton actionButton;

    public final SearchTabMapView mapView;

    public final TextView countView;

    public final LinearLayout listLayout;

    public final RadioGroup tabGroup;

    public final RadioButton firstTab;

    public final RadioButton secondTab;

    private final CoordinatorLayout root;

    private SearchMapBinding(CoordinatorLayout _root,
                             MapWeatherDetailBinding _header,
                             LinearLayout _contentLayout,
                             TextView _title,
                             ProgressBar _progressBar,
                             TextView _subtitle,
                             TabbedSearchBinding _footer,
                             MaterialButton _actionButton,
                             SearchTabMapView _map,
                             TextView _count,
                             LinearLayout _listLayout,
                             RadioGroup _tabGroup,
                             RadioButton _firstTab,
                             RadioButton _secondTab) {
        root = _root;
        header = _header;
        contentLayout = _contentLayout;
        titleView = _title;
        progressBar = _progressBar;
        subtitleView = _subtitle;
        footer = _footer;
        actionButton = _actionButton;
        mapView = _map;
        countView = _count;
        listLayout = _listLayout;
        tabGroup = _tabGroup;
        firstTab = _firstTab;
        secondTab = _secondTab;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot set to false, so the container only supplies layout params. The
     * view is then added by hand when _attach is true, and in that case _container must be
     * non-null because addView is called on it. bind runs after the add, so a missing view throws
     * while the view is already attached.
     */
    public static SearchMapBinding inflate(LayoutInflater _inflater, ViewGroup _container, boolean _attach) {
        final var _view = _inflater.inflate(ResourceIdsPrimary.searchMap, _container, false);
        if (_attach) {
            _container.addView(_view);
        }
        return bind(_view);
    }

    /**
     * Each lookup assigns id first, so the throw at the end can name whichever view was absent.
     */
    public static SearchMapBinding bind(View _view) {
        int id;

        missingId:
        {
            id = ViewIds.searchHeader;
            // Found as a plain View and handed whole to MapWeatherDetailBinding.bind, instead of
            // being cast to a specific class.
            View header = ViewBindings.findChildViewById(_view, id);
            if (header == null)
                break missingId;

            // Runs before any later id is checked. An exception from this nested bind propagates
            // out of this method unchanged, so it is not reported through the missingId path.
            final MapWeatherDetailBinding _header = MapWeatherDetailBinding.bind(header);

            id = ViewIds.searchContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(_view, id);
            if (contentLayout == null)
                break missingId;

            id = ViewIds.searchTitle;
            TextView title = ViewBindings.findChildViewById(_view, id);
            if (title == null)
                break missingId;

            id = ViewIds.searchProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(_view, id);
            if (progressBar == null)
                break missingId;

            id = ViewIds.searchSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(_view, id);
            if (subtitle == null)
                break missingId;

            id = ViewIds.searchFooter;
            View footer = ViewBindings.findChildViewById(_view, id);
            if (footer == null)
                break missingId;

            // Same pattern for the footer: its nested bind runs before the action button and the
            // views after it are looked up.
            final TabbedSearchBinding _footer = TabbedSearchBinding.bind(footer);

            id = ViewIds.searchActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(_view, id);
            if (actionButton == null)
                break missingId;

            id = ViewIds.searchMap;
            SearchTabMapView map = ViewBindings.findChildViewById(_view, id);
            if (map == null)
                break missingId;

            id = ViewIds.searchCount;
            TextView count = ViewBindings.findChildViewById(_view, id);
            if (count == null)
                break missingId;

            id = ViewIds.searchListLayout;
            LinearLayout listLayout = ViewBindings.findChildViewById(_view, id);
            if (listLayout == null)
                break missingId;

            id = ViewIds.searchTabGroup;
            RadioGroup tabGroup = ViewBindings.findChildViewById(_view, id);
            if (tabGroup == null)
                break missingId;

            id = ViewIds.searchFirstTab;
            RadioButton firstTab = ViewBindings.findChildViewById(_view, id);
            if (firstTab == null)
                break missingId;

            id = ViewIds.searchSecondTab;
            RadioButton secondTab = ViewBindings.findChildViewById(_view, id);
            if (secondTab == null)
                break missingId;

            // The root is cast only here, after every lookup has succeeded. A root that is not a
            // CoordinatorLayout therefore throws ClassCastException only when all children were
            // found.
            return new SearchMapBinding(
                    (CoordinatorLayout) _view,
                    _header,
                    contentLayout,
                    title,
                    progressBar,
                    subtitle,
                    _footer,
                    actionButton,
                    map,
                    count,
                    listLayout,
                    tabGroup,
                    firstTab,
                    secondTab);
        }
        // id is the last lookup attempted, which is the first one that found no view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(_view.getResources().getResourceName(id)));
    }
}
