/*
 * Binds the summary card layout: given an already inflated root, bind finds 65 child views by ID,
 * checks each one exists, and stores them in public final fields so callers can fill text, attach
 * listeners or adjust layout helpers without their own findViewById calls. The lookups run in a
 * fixed order and stop at the first missing ID with a NullPointerException that names it; only
 * after the last lookup is the root cast to LinearLayout. bind is the only factory, so callers
 * inflate the layout themselves and pass its root in, and getRoot returns that same LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.LabelView;
import jp.co.cymefen.view.customview.ReadMoreTextView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;

/**
 * 요약 카드 뷰 바인딩.
 */
public final class SummaryCardBinding implements ViewBinding {
    // ROOT
    private final LinearLayout rootLayout;
    /**
     * Every public field is final and set once by the constructor, so a binding stays tied to the
     * views of the one root it was built from; binding another root means calling bind again and
     * getting a new object.
     */
    public final MaterialButton actionButton;
    /**
     * The three Guideline fields are ConstraintLayout helpers: they sit in the view tree and are
     * found by ID like any view but draw nothing. Moving one, for example with
     * setGuidelinePercent, shifts every constraint anchored to it.
     */
    public final Guideline startGuideline;
    public final Guideline centerGuideline;
    public final Guideline endGuideline;
    /**
     * contentLayout and detailLayout are ConstraintLayout containers inside the card; their own
     * children are still bound as separate fields, because each lookup starts from the card root
     * and walks the whole subtree.
     */
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    /**
     * tagFlow, infoFlow, badgeFlow and chipFlow are Flow virtual layouts, which arrange the views
     * they reference by ID inside their ConstraintLayout rather than holding them as children.
     */
    public final Flow tagFlow;
    public final TextView subtitleText;
    public final TextView dateText;
    public final MaterialButton shareButton;
    public final TextView distanceText;
    public final LinearLayout statsLayout;
    /**
     * LabelView, ReadMoreTextView and RidgeUserNameView come from an imported customview package;
     * each field's declared class is what the cast inside bind checks, so the layout must use that
     * class or a subclass under the matching ID.
     */
    public final LabelView difficultyLabel;
    public final TextView elevationText;
    public final LinearLayout timeLayout;
    public final Flow infoFlow;
    public final TextView durationText;
    public final TextView weatherText;
    public final LinearLayout photoLayout;
    /**
     * nameText, authorText, heightText and widthText are typed AppCompatTextView while most text
     * fields are plain TextView; the narrower type means those four IDs must resolve to
     * AppCompatTextView instances, or bind throws ClassCastException at their assignment.
     */
    public final AppCompatTextView nameText;
    public final LinearLayout locationLayout;
    public final AppCompatTextView authorText;
    public final TextView commentText;
    public final TextView likeText;
    public final LinearLayout tagLayout;
    public final TextView descriptionText;
    public final LinearLayout routeLayout;
    public final MaterialButton followButton;
    public final Flow badgeFlow;
    public final TextView ratingText;
    public final TextView reviewText;
    public final AppCompatTextView heightText;
    public final AppCompatTextView widthText;
    public final LabelView statusLabel;
    public final TextView pageText;
    public final TextView countText;
    public final LinearLayout bottomLayout;
    public final LinearLayout headerLayout;
    public final TextView captionText;
    public final LabelView levelLabel;
    public final MaterialButton editButton;
    public final MaterialButton deleteButton;
    public final TextView summaryText;
    public final TextView altitudeText;
    public final LabelView seasonLabel;
    public final TextView temperatureText;
    public final TextView clockText;
    public final LabelView categoryLabel;
    public final ImageView coverImage;
    public final LinearLayout galleryLayout;
    public final LinearLayout footerLayout;
    public final MaterialButton saveButton;
    public final LinearLayout mapLayout;
    /**
     * tagScroll is a HorizontalScrollView, which accepts a single direct child, so content meant
     * to scroll goes inside that child rather than straight into tagScroll.
     */
    public final HorizontalScrollView tagScroll;
    public final ConstraintLayout detailLayout;
    public final MaterialButton reportButton;
    public final ReadMoreTextView bodyText;
    public final Flow chipFlow;
    public final TextView lengthText;
    public final TextView ascentText;
    public final TextView descentText;
    public final LabelView typeLabel;
    public final TextView updatedText;
    public final RidgeUserNameView userNameView;
    public final TextView extraText;

    /**
     * Private and reached only from bind, with arguments in field declaration order. Many
     * neighbours share a type (TextView, LinearLayout, MaterialButton), so swapping two arguments
     * still compiles yet points fields at the wrong views. A new view needs a parameter, an
     * assignment and a matching argument in bind's return, all at the same position.
     */
    private SummaryCardBinding(
            LinearLayout rootLayout,
            MaterialButton actionButton,
            Guideline startGuideline,
            Guideline centerGuideline,
            Guideline endGuideline,
            ConstraintLayout contentLayout,
            TextView titleText,
            Flow tagFlow,
            TextView subtitleText,
            TextView dateText,
            MaterialButton shareButton,
            TextView distanceText,
            LinearLayout statsLayout,
            LabelView difficultyLabel,
            TextView elevationText,
            LinearLayout timeLayout,
            Flow infoFlow,
            TextView durationText,
            TextView weatherText,
            LinearLayout photoLayout,
            AppCompatTextView nameText,
            LinearLayout locationLayout,
            AppCompatTextView authorText,
            TextView commentText,
            TextView likeText,
            LinearLayout tagLayout,
            TextView descriptionText,
            LinearLayout routeLayout,
            MaterialButton followButton,
            Flow badgeFlow,
            TextView ratingText,
            TextView reviewText,
            AppCompatTextView heightText,
            AppCompatTextView widthText,
            LabelView statusLabel,
            TextView pageText,
            TextView countText,
            LinearLayout bottomLayout,
            LinearLayout headerLayout,
            TextView captionText,
            LabelView levelLabel,
            MaterialButton editButton,
            MaterialButton deleteButton,
            TextView summaryText,
            TextView altitudeText,
            LabelView seasonLabel,
            TextView temperatureText,
            TextView clockText,
            LabelView categoryLabel,
            ImageView coverImage,
            LinearLayout galleryLayout,
            LinearLayout footerLayout,
            MaterialButton saveButton,
            LinearLayout mapLayout,
            HorizontalScrollView tagScroll,
            ConstraintLayout detailLayout,
            MaterialButton reportButton,
            ReadMoreTextView bodyText,
            Flow chipFlow,
            TextView lengthText,
            TextView ascentText,
            TextView descentText,
            LabelView typeLabel,
            TextView updatedText,
            RidgeUserNameView userNameView,
            TextView extraText) {
        // rootLayout is the very view passed to bind, so getRoot returns that view itself and not
        // one of its children.
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.startGuideline = startGuideline;
        this.centerGuideline = centerGuideline;
        this.endGuideline = endGuideline;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.tagFlow = tagFlow;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.shareButton = shareButton;
        this.distanceText = distanceText;
        this.statsLayout = statsLayout;
        this.difficultyLabel = difficultyLabel;
        this.elevationText = elevationText;
        this.timeLayout = timeLayout;
        this.infoFlow = infoFlow;
        this.durationText = durationText;
        this.weatherText = weatherText;
        this.photoLayout = photoLayout;
        this.nameText = nameText;
        this.locationLayout = locationLayout;
        this.authorText = authorText;
        this.commentText = commentText;
        this.likeText = likeText;
        this.tagLayout = tagLayout;
        this.descriptionText = descriptionText;
        this.routeLayout = routeLayout;
        this.followButton = followButton;
        this.badgeFlow = badgeFlow;
        this.ratingText = ratingText;
        this.reviewText = reviewText;
        this.heightText = heightText;
        this.widthText = widthText;
        this.statusLabel = statusLabel;
        this.pageText = pageText;
        this.countText = countText;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.captionText = captionText;
        this.levelLabel = levelLabel;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.summaryText = summaryText;
        this.altitudeText = altitudeText;
        this.seasonLabel = seasonLabel;
        this.temperatureText = temperatureText;
        this.clockText = clockText;
        this.categoryLabel = categoryLabel;
        this.coverImage = coverImage;
        this.galleryLayout = galleryLayout;
        this.footerLayout = footerLayout;
        this.saveButton = saveButton;
        this.mapLayout = mapLayout;
        this.tagScroll = tagScroll;
        this.detailLayout = detailLayout;
        this.reportButton = reportButton;
        this.bodyText = bodyText;
        this.chipFlow = chipFlow;
        this.lengthText = lengthText;
        this.ascentText = ascentText;
        this.descentText = descentText;
        this.typeLabel = typeLabel;
        this.updatedText = updatedText;
        this.userNameView = userNameView;
        this.extraText = extraText;
    }

    /**
     * Walks 65 IDs, from actionButton to extraText, one lookup each. Every lookup searches the
     * root's descendants from scratch, so the cost grows with both the ID count and the tree size;
     * keeping the results in fields avoids repeating that walk. On success no field is null; on
     * failure nothing is returned and the locals gathered so far are dropped.
     */
    public static SummaryCardBinding bind(View rootView) {
        int viewId = ViewIds.actionButton;
        // findChildViewById tries each direct child of rootView in index order and searches that
        // child's subtree, so the root's own ID never matches, and it returns null when nothing
        // matches. Worked case: if the ID appears under both child 0 and child 2, the view under
        // child 0 is returned. The generic result is cast to MaterialButton at this assignment.
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, viewId);
        if (actionButton == null) {
            // The same check-and-throw block follows every lookup below, differing only in ID and
            // type. Only the first absent ID is reported: if titleText and extraText are both
            // missing, the exception names titleText, and only after titleText is restored does
            // the next run name extraText.
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.startGuideline;
        // A Guideline is still a View in the tree, so it is found the same way; removing a
        // guideline from the layout while keeping its field makes bind fail here rather than later
        // during layout.
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, viewId);
        if (startGuideline == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.centerGuideline;
        Guideline centerGuideline = ViewBindings.findChildViewById(rootView, viewId);
        if (centerGuideline == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.endGuideline;
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, viewId);
        if (endGuideline == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.contentLayout;
        // contentLayout is itself a container, yet views declared inside it are resolved from
        // rootView in later lookups, so moving a child between contentLayout and another container
        // needs no change here as long as its ID and class stay the same.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.tagFlow;
        // Only the Flow's own ID is checked here; the IDs it references are not verified by this
        // lookup.
        Flow tagFlow = ViewBindings.findChildViewById(rootView, viewId);
        if (tagFlow == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.dateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, viewId);
        if (dateText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.shareButton;
        MaterialButton shareButton = ViewBindings.findChildViewById(rootView, viewId);
        if (shareButton == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.distanceText;
        TextView distanceText = ViewBindings.findChildViewById(rootView, viewId);
        if (distanceText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.statsLayout;
        LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (statsLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.difficultyLabel;
        // The generic call infers LabelView from the local's type, so the check that the found
        // view really is a LabelView happens at this assignment; a plain TextView under this ID
        // throws ClassCastException, not the missing-view NullPointerException.
        LabelView difficultyLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (difficultyLabel == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.elevationText;
        TextView elevationText = ViewBindings.findChildViewById(rootView, viewId);
        if (elevationText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.timeLayout;
        LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (timeLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.infoFlow;
        Flow infoFlow = ViewBindings.findChildViewById(rootView, viewId);
        if (infoFlow == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.durationText;
        TextView durationText = ViewBindings.findChildViewById(rootView, viewId);
        if (durationText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.weatherText;
        TextView weatherText = ViewBindings.findChildViewById(rootView, viewId);
        if (weatherText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.photoLayout;
        LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (photoLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.nameText;
        AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, viewId);
        if (nameText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.locationLayout;
        LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (locationLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.authorText;
        AppCompatTextView authorText = ViewBindings.findChildViewById(rootView, viewId);
        if (authorText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.commentText;
        TextView commentText = ViewBindings.findChildViewById(rootView, viewId);
        if (commentText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.likeText;
        TextView likeText = ViewBindings.findChildViewById(rootView, viewId);
        if (likeText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.tagLayout;
        LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (tagLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, viewId);
        if (descriptionText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.routeLayout;
        LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (routeLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.followButton;
        // Listeners set on this button stay on the view, not on the binding, so discarding the
        // binding object leaves them in place.
        MaterialButton followButton = ViewBindings.findChildViewById(rootView, viewId);
        if (followButton == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.badgeFlow;
        Flow badgeFlow = ViewBindings.findChildViewById(rootView, viewId);
        if (badgeFlow == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.ratingText;
        TextView ratingText = ViewBindings.findChildViewById(rootView, viewId);
        if (ratingText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.reviewText;
        TextView reviewText = ViewBindings.findChildViewById(rootView, viewId);
        if (reviewText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.heightText;
        AppCompatTextView heightText = ViewBindings.findChildViewById(rootView, viewId);
        if (heightText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.widthText;
        AppCompatTextView widthText = ViewBindings.findChildViewById(rootView, viewId);
        if (widthText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.statusLabel;
        LabelView statusLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (statusLabel == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.pageText;
        TextView pageText = ViewBindings.findChildViewById(rootView, viewId);
        if (pageText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.countText;
        TextView countText = ViewBindings.findChildViewById(rootView, viewId);
        if (countText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.bottomLayout;
        // LinearLayout containers such as bottomLayout are bound only as containers; children
        // added to them at run time are not tracked by any field of this binding.
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (bottomLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.headerLayout;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (headerLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.captionText;
        TextView captionText = ViewBindings.findChildViewById(rootView, viewId);
        if (captionText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.levelLabel;
        LabelView levelLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (levelLabel == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.editButton;
        MaterialButton editButton = ViewBindings.findChildViewById(rootView, viewId);
        if (editButton == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.deleteButton;
        MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, viewId);
        if (deleteButton == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.summaryText;
        TextView summaryText = ViewBindings.findChildViewById(rootView, viewId);
        if (summaryText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.altitudeText;
        TextView altitudeText = ViewBindings.findChildViewById(rootView, viewId);
        if (altitudeText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.seasonLabel;
        LabelView seasonLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (seasonLabel == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.temperatureText;
        TextView temperatureText = ViewBindings.findChildViewById(rootView, viewId);
        if (temperatureText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.clockText;
        TextView clockText = ViewBindings.findChildViewById(rootView, viewId);
        if (clockText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.categoryLabel;
        LabelView categoryLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (categoryLabel == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.coverImage;
        // coverImage is typed as ImageView, the widest image type here, so any ImageView subclass
        // under this ID, ShapeableImageView included, satisfies the cast.
        ImageView coverImage = ViewBindings.findChildViewById(rootView, viewId);
        if (coverImage == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.galleryLayout;
        LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (galleryLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.footerLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (footerLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.saveButton;
        MaterialButton saveButton = ViewBindings.findChildViewById(rootView, viewId);
        if (saveButton == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.mapLayout;
        LinearLayout mapLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (mapLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.tagScroll;
        // Views inside tagScroll are still reached by later lookups, because the subtree search
        // descends through scroll containers like any other ViewGroup.
        HorizontalScrollView tagScroll = ViewBindings.findChildViewById(rootView, viewId);
        if (tagScroll == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.detailLayout;
        ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (detailLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.reportButton;
        MaterialButton reportButton = ViewBindings.findChildViewById(rootView, viewId);
        if (reportButton == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.bodyText;
        // Typing bodyText as the imported ReadMoreTextView lets callers use that class's methods
        // without casting; the layout must declare that class under this ID.
        ReadMoreTextView bodyText = ViewBindings.findChildViewById(rootView, viewId);
        if (bodyText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.chipFlow;
        Flow chipFlow = ViewBindings.findChildViewById(rootView, viewId);
        if (chipFlow == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.lengthText;
        TextView lengthText = ViewBindings.findChildViewById(rootView, viewId);
        if (lengthText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.ascentText;
        TextView ascentText = ViewBindings.findChildViewById(rootView, viewId);
        if (ascentText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.descentText;
        TextView descentText = ViewBindings.findChildViewById(rootView, viewId);
        if (descentText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.typeLabel;
        LabelView typeLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (typeLabel == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.updatedText;
        TextView updatedText = ViewBindings.findChildViewById(rootView, viewId);
        if (updatedText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.userNameView;
        // Like the other custom classes, RidgeUserNameView is constructed during inflation, before
        // bind runs, so bind only locates the existing instance.
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, viewId);
        if (userNameView == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.extraText;
        // Last required lookup; passing it means all 65 children were found with the expected
        // classes, and only then is the root type checked.
        TextView extraText = ViewBindings.findChildViewById(rootView, viewId);
        if (extraText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast happens here, after all lookups: a root that is not a LinearLayout, such
        // as a ConstraintLayout wrapper, fails with ClassCastException only once every child has
        // been found, so a missing child is reported before a wrong root type. Arguments follow
        // the constructor's parameter order exactly.
        return new SummaryCardBinding(
                (LinearLayout) rootView,
                actionButton,
                startGuideline,
                centerGuideline,
                endGuideline,
                contentLayout,
                titleText,
                tagFlow,
                subtitleText,
                dateText,
                shareButton,
                distanceText,
                statsLayout,
                difficultyLabel,
                elevationText,
                timeLayout,
                infoFlow,
                durationText,
                weatherText,
                photoLayout,
                nameText,
                locationLayout,
                authorText,
                commentText,
                likeText,
                tagLayout,
                descriptionText,
                routeLayout,
                followButton,
                badgeFlow,
                ratingText,
                reviewText,
                heightText,
                widthText,
                statusLabel,
                pageText,
                countText,
                bottomLayout,
                headerLayout,
                captionText,
                levelLabel,
                editButton,
                deleteButton,
                summaryText,
                altitudeText,
                seasonLabel,
                temperatureText,
                clockText,
                categoryLabel,
                coverImage,
                galleryLayout,
                footerLayout,
                saveButton,
                mapLayout,
                tagScroll,
                detailLayout,
                reportButton,
                bodyText,
                chipFlow,
                lengthText,
                ascentText,
                descentText,
                typeLabel,
                updatedText,
                userNameView,
                extraText);
    }

    /**
     * The covariant return type lets callers use LinearLayout methods such as setOrientation on
     * the root without a cast, while code that sees only ViewBinding still gets it as a View.
     */
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
