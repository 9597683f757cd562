/*
 * Binds a player controls view tree passed in by the caller; this type never inflates one. bind
 * resolves ten children in a fixed order, overlay first and controls panel last. It returns a
 * holder of typed final references only when all ten are found; the first missing one ends the
 * chain with a NullPointerException naming its resource. The root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class PlayerControlsBinding implements ViewBinding {
    private final FrameLayout root;
    /**
     * overlay and divider are typed as plain View, so any view class under their ids is accepted.
     */
    public final View overlay;
    /**
     * The three buttons are AppCompatImageButton; a view of another class under their ids makes
     * bind throw ClassCastException at assignment.
     */
    public final AppCompatImageButton playButton;
    public final AppCompatImageButton nextButton;
    public final AppCompatImageButton previousButton;
    public final ImageView artwork;
    public final TextView titleText;
    public final LinearLayout infoPanel;
    public final TextView subtitleText;
    public final View divider;
    public final ConstraintLayout controlsPanel;

    private PlayerControlsBinding(FrameLayout rootView, View overlay, AppCompatImageButton playButton,
                                  AppCompatImageButton nextButton, AppCompatImageButton previousButton,
                                  ImageView artwork, TextView titleText,
                                  LinearLayout infoPanel, TextView subtitleText, View divider,
                                  ConstraintLayout controlsPanel) {
        this.root = rootView;
        this.overlay = overlay;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.artwork = artwork;
        this.titleText = titleText;
        this.infoPanel = infoPanel;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.controlsPanel = controlsPanel;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Ten nested checks share one id variable, reset before each lookup, so the throw below
     * reports whichever id was tried last. Example: if playButton and nextButton are found but
     * previousButtonId matches nothing, id stays at previousButtonId, and artwork and the later
     * views are never looked up.
     */
    public static PlayerControlsBinding bind(View rootView) {
        int id = ViewIds.overlayId;
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay != null) {
            id = ViewIds.playButtonId;
            AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton != null) {
                id = ViewIds.nextButtonId;
                AppCompatImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
                if (nextButton != null) {
                    id = ViewIds.previousButtonId;
                    AppCompatImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
                    if (previousButton != null) {
                        id = ViewIds.artworkId;
                        ImageView artwork = ViewBindings.findChildViewById(rootView, id);
                        if (artwork != null) {
                            id = ViewIds.playerTitleId;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ViewIds.infoPanelId;
                                // infoPanel is looked up after the title text, so a layout missing
                                // both the title and the panel reports the title.
                                LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
                                if (infoPanel != null) {
                                    id = ViewIds.playerSubtitleId;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = ViewIds.dividerId;
                                        View divider = ViewBindings.findChildViewById(rootView, id);
                                        if (divider != null) {
                                            id = ViewIds.controlsPanelId;
                                            ConstraintLayout controlsPanel = ViewBindings.findChildViewById(rootView, id);
                                            if (controlsPanel != null) {
                                                // Reached only with all ten views non-null. The root
                                                // cast throws ClassCastException if rootView is not
                                                // a FrameLayout.
                                                return new PlayerControlsBinding((FrameLayout) rootView, overlay,
                                                    playButton, nextButton, previousButton, artwork, titleText,
                                                    infoPanel, subtitleText, divider, controlsPanel);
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
        // The name comes from the resource table, so an id missing from it makes getResourceName
        // throw Resources.NotFoundException before this message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
