/*
 * Gives typed access to the 26 child views of a weather detail panel whose root is an
 * InterceptableLinearLayout. bind walks a fixed chain of ID lookups, one nested inside the next,
 * and stops at the first miss. It builds the binding through the private constructor only when
 * every lookup succeeds. Otherwise it turns the ID of the failed lookup into a
 * NullPointerException message. The root is stored twice, as rootView and as interceptLayout.
 * Every instance therefore holds non-null references that callers can use without checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;
import jp.co.cymefen.view.customview.LabelListView;
import jp.co.cymefen.view.customview.MapOrMountainDailyWeatherView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapWeatherDetailBinding implements ViewBinding {
    /**
     * Same object as interceptLayout. getRoot returns it with its InterceptableLinearLayout type,
     * so callers need no cast.
     */
    private final InterceptableLinearLayout rootView;

    public final MaterialButton primaryButton;

    public final HorizontalScrollView tabScrollView;

    public final ProgressBar loadingBar;

    public final MaterialButton retryButton;

    /**
     * Not looked up by ID: bind assigns the root view itself here, so it is always the same
     * instance that getRoot returns.
     */
    public final InterceptableLinearLayout interceptLayout;

    public final TextView headerText;

    public final RelativeLayout overlayLayout;

    public final MaterialButton shareButton;

    public final MaterialButton favoriteButton;

    public final ImageView photoView;

    public final ConstraintLayout summaryLayout;

    public final TextView summaryText;

    public final MaterialButton detailButton;

    public final MaterialButton mapButton;

    /**
     * Filled from the child carrying ViewIds.descriptionText. A layout change must keep that ID on
     * the view meant for this field.
     */
    public final TextView altitudeText;

    public final MaterialButton reportButton;

    public final TextView dateText;

    public final LinearLayout infoLayout;

    public final TextView windText;

    public final LabelListView labelList;

    /**
     * dailyMapView and mountainWeatherView share one view type and are told apart only by their
     * IDs. Swapping those IDs in the layout would swap the two fields without any error.
     */
    public final MapOrMountainDailyWeatherView dailyMapView;

    public final MapOrMountainDailyWeatherView mountainWeatherView;

    public final MaterialButton closeButton;

    /**
     * Typed as plain View, so any widget class may carry this ID. Every other field needs its
     * exact class or a subclass under its ID.
     */
    public final View dividerView;

    public final RelativeLayout footerLayout;

    public final TextView footerText;

    public final ProgressBar footerBar;

    /**
     * Private, and called only from bind after every lookup has returned non-null, so no instance
     * ever holds a null field.
     */
    private MapWeatherDetailBinding(InterceptableLinearLayout rootView, MaterialButton primaryButton,
            HorizontalScrollView tabScrollView, ProgressBar loadingBar, MaterialButton retryButton,
            InterceptableLinearLayout interceptLayout, TextView headerText, RelativeLayout overlayLayout,
            MaterialButton shareButton, MaterialButton favoriteButton, ImageView photoView,
            ConstraintLayout summaryLayout, TextView summaryText, MaterialButton detailButton,
            MaterialButton mapButton, TextView altitudeText, MaterialButton reportButton, TextView dateText,
            LinearLayout infoLayout, TextView windText, LabelListView labelList, MapOrMountainDailyWeatherView dailyMapView,
            MapOrMountainDailyWeatherView mountainWeatherView, MaterialButton closeButton, View dividerView,
            RelativeLayout footerLayout, TextView footerText, ProgressBar footerBar) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.tabScrollView = tabScrollView;
        this.loadingBar = loadingBar;
        this.retryButton = retryButton;
        this.interceptLayout = interceptLayout;
        this.headerText = headerText;
        this.overlayLayout = overlayLayout;
        this.shareButton = shareButton;
        this.favoriteButton = favoriteButton;
        this.photoView = photoView;
        this.summaryLayout = summaryLayout;
        this.summaryText = summaryText;
        this.detailButton = detailButton;
        this.mapButton = mapButton;
        this.altitudeText = altitudeText;
        this.reportButton = reportButton;
        this.dateText = dateText;
        this.infoLayout = infoLayout;
        this.windText = windText;
        this.labelList = labelList;
        this.dailyMapView = dailyMapView;
        this.mountainWeatherView = mountainWeatherView;
        this.closeButton = closeButton;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerBar = footerBar;
    }

    @Override
    public InterceptableLinearLayout getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches the views below the root, not the root itself. That is why
     * interceptLayout is taken by casting the root rather than by lookup. Each lookup runs only if
     * the previous one succeeded, so IDs are checked in this fixed order. Reordering the chain
     * changes only which ID a failure reports.
     */
    public static MapWeatherDetailBinding bind(View rootView) {
        int id = ViewIds.primaryButton;
        // The generic result is cast to the declared type on assignment. A child of the wrong
        // class under this ID throws ClassCastException here, not the missing-view exception.
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = ViewIds.tabScrollView;
            HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
            if (tabScrollView != null) {
                id = ViewIds.loadingBar;
                ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                if (loadingBar != null) {
                    id = ViewIds.retryButton;
                    MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
                    if (retryButton != null) {
                        // The cast comes only after the first four lookups succeed. A root missing
                        // primaryButton therefore fails with the missing-view message before its
                        // type is ever checked.
                        InterceptableLinearLayout interceptLayout = (InterceptableLinearLayout) rootView;
                        id = ViewIds.headerText;
                        TextView headerText = ViewBindings.findChildViewById(rootView, id);
                        if (headerText != null) {
                            id = ViewIds.overlayLayout;
                            RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
                            if (overlayLayout != null) {
                                id = ViewIds.shareButton;
                                MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
                                if (shareButton != null) {
                                    id = ViewIds.favoriteButton;
                                    MaterialButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
                                    if (favoriteButton != null) {
                                        id = ViewIds.photoView;
                                        ImageView photoView = ViewBindings.findChildViewById(rootView, id);
                                        if (photoView != null) {
                                            id = ViewIds.summaryLayout;
                                            ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (summaryLayout != null) {
                                                id = ViewIds.summaryText;
                                                TextView summaryText = ViewBindings.findChildViewById(rootView, id);
                                                if (summaryText != null) {
                                                    id = ViewIds.detailButton;
                                                    MaterialButton detailButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (detailButton != null) {
                                                        id = ViewIds.mapButton;
                                                        MaterialButton mapButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (mapButton != null) {
                                                            // The lookup for altitudeText uses
                                                            // ViewIds.descriptionText. RidgeUserBinding2
                                                            // resolves the same ID for its subtitleText, so
                                                            // field names and ID names do not match one to one.
                                                            id = ViewIds.descriptionText;
                                                            TextView altitudeText = ViewBindings.findChildViewById(rootView, id);
                                                            if (altitudeText != null) {
                                                                id = ViewIds.reportButton;
                                                                MaterialButton reportButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (reportButton != null) {
                                                                    id = ViewIds.dateText;
                                                                    TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (dateText != null) {
                                                                        id = ViewIds.infoLayout;
                                                                        LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (infoLayout != null) {
                                                                            id = ViewIds.windText;
                                                                            TextView windText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (windText != null) {
                                                                                id = ViewIds.labelList;
                                                                                LabelListView labelList = ViewBindings.findChildViewById(rootView, id);
                                                                                if (labelList != null) {
                                                                                    id = ViewIds.dailyMapView;
                                                                                    MapOrMountainDailyWeatherView dailyMapView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (dailyMapView != null) {
                                                                                        id = ViewIds.mountainWeatherView;
                                                                                        // The second view of the same class, resolved under
                                                                                        // its own ID right after dailyMapView.
                                                                                        MapOrMountainDailyWeatherView mountainWeatherView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (mountainWeatherView != null) {
                                                                                            id = ViewIds.closeButton;
                                                                                            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (closeButton != null) {
                                                                                                id = ViewIds.dividerView;
                                                                                                // With a plain View target the assignment cannot
                                                                                                // fail on type; only absence of the ID stops the
                                                                                                // chain here.
                                                                                                View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (dividerView != null) {
                                                                                                    id = ViewIds.footerLayout;
                                                                                                    RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (footerLayout != null) {
                                                                                                        id = ViewIds.footerText;
                                                                                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (footerText != null) {
                                                                                                            id = ViewIds.footerBar;
                                                                                                            ProgressBar footerBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (footerBar != null) {
                                                                                                                // The root is cast again for the rootView argument.
                                                                                                                // Both it and interceptLayout receive the same
                                                                                                                // object.
                                                                                                                return new MapWeatherDetailBinding((InterceptableLinearLayout) rootView, primaryButton,
                                                                                                                        tabScrollView, loadingBar, retryButton, interceptLayout,
                                                                                                                        headerText, overlayLayout, shareButton, favoriteButton,
                                                                                                                        photoView, summaryLayout, summaryText, detailButton,
                                                                                                                        mapButton, altitudeText, reportButton, dateText,
                                                                                                                        infoLayout, windText, labelList, dailyMapView,
                                                                                                                        mountainWeatherView, closeButton, dividerView,
                                                                                                                        footerLayout, footerText, footerBar);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id was set just before that lookup, so it
        // names the first missing view. For example, if everything through closeButton is found
        // but dividerView is not, id is ViewIds.dividerView. getResourceName then gives its full
        // "package:type/entry" name for the message.
        String name = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
