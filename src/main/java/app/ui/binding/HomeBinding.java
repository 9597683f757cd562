/*
 * Binds the home layout's ten required child views to public fields, either from an existing root
 * via bind or after inflate builds the layout. bind walks a fixed array of ids, looks each one up
 * under the root and throws as soon as one is absent, so a HomeBinding only exists with every
 * field set. Fields are filled by array position, so the id order and the cast indices in the
 * constructor call must stay in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res.ViewIds;
import res.LayoutIds;

/**
 * Binding for the home screen: the tab pages over the bottom navigation, the recording mini player
 * and the incident banner. Every view is required.
 */
public final class HomeBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view object bind was given, cast to LinearLayout.
     */
    private final LinearLayout rootLayout;

    public final BottomNavigationView bottomNavigationView;

    public final ViewPager2 viewPager;

    public final LinearLayout miniPlayer;

    public final ImageView miniPlayerIcon;

    public final ImageView recordingImageView;

    public final TextView miniPlayerTimeTextView;

    public final TextView miniPlayerButtonTextView;

    public final LinearLayout incidentBanner;

    public final TextView incidentView;

    public final TextView incidentTitleTextView;

    private HomeBinding(LinearLayout rootLayout, BottomNavigationView bottomNavigationView,
            ViewPager2 viewPager, LinearLayout miniPlayer, ImageView miniPlayerIcon,
            ImageView recordingImageView, TextView miniPlayerTimeTextView,
            TextView miniPlayerButtonTextView, LinearLayout incidentBanner, TextView incidentView,
            TextView incidentTitleTextView) {
        this.rootLayout = rootLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.viewPager = viewPager;
        this.miniPlayer = miniPlayer;
        this.miniPlayerIcon = miniPlayerIcon;
        this.recordingImageView = recordingImageView;
        this.miniPlayerTimeTextView = miniPlayerTimeTextView;
        this.miniPlayerButtonTextView = miniPlayerButtonTextView;
        this.incidentBanner = incidentBanner;
        this.incidentView = incidentView;
        this.incidentTitleTextView = incidentTitleTextView;
    }

    /**
     * The first missing view is named in the NullPointerException. The root must be a LinearLayout.
     */
    public static HomeBinding bind(View view) {
        // The position of each id here is the index read from views in the constructor call:
        // bottom_navigation_view is views[0] and incident_title_text_view is views[9]. Adding or
        // reordering an id means changing both places.
        int[] ids = {ViewIds.bottom_navigation_view, ViewIds.view_pager, ViewIds.mini_player,
                ViewIds.mini_player_icon, ViewIds.recording_image_view,
                ViewIds.mini_player_time_text_view, ViewIds.mini_player_button_text_view,
                ViewIds.incident_banner, ViewIds.incident_view, ViewIds.incident_title_text_view};
        // Sized from ids so each id has exactly one slot.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Example: if mini_player is absent, the loop fills slots 0 and 1, stops at i = 2 and
            // throws naming that id; the remaining seven ids are never looked up.
            if (views[i] == null) {
                String missingId = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast checks the class of the found view; a view whose class does not match its
        // field throws ClassCastException here, after all lookups passed.
        return new HomeBinding((LinearLayout) view, (BottomNavigationView) views[0],
                (ViewPager2) views[1], (LinearLayout) views[2], (ImageView) views[3],
                (ImageView) views[4], (TextView) views[5], (TextView) views[6],
                (LinearLayout) views[7], (TextView) views[8], (TextView) views[9]);
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false lets the parent build layout params; attachment
        // happens through addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
