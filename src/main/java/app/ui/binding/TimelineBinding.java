/*
 * Gives typed references to a ConstraintLayout timeline item: header and footer rows, six texts, a
 * divider, a balloon, two label overlays, an avatar image, header and footer views, a label row
 * and a subtitle text. There is no inflate method, so callers supply the root to bind. bind
 * resolves seventeen views by id and also exposes the root itself as container. It creates the
 * binding only when every lookup succeeds, and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.DomoBalloonView;
import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.TimelineFooterView;
import jp.co.cymefen.view.customview.TimelineHeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimelineBinding implements ViewBinding {
    /**
     * The same object as container; both are set from the root passed to bind.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final LinearLayout headerRow;

    /**
     * Not looked up by id. It is the root cast to ConstraintLayout, so container and getRoot
     * always refer to one view.
     */
    @NonNull public final ConstraintLayout container;

    @NonNull public final LinearLayout footerRow;

    @NonNull public final TextView textA;

    @NonNull public final TextView textB;

    @NonNull public final TextView textC;

    /**
     * Typed as a plain View, so any view under the divider id satisfies the lookup.
     */
    @NonNull public final View divider;

    /**
     * This field and the two LabelOverlayView fields below are required in the same way as the
     * platform views; a null for any of them aborts bind.
     */
    @NonNull public final DomoBalloonView balloon;

    @NonNull public final TextView textD;

    @NonNull public final TextView textE;

    @NonNull public final LinearLayout labelRow;

    @NonNull public final LabelOverlayView labelOne;

    @NonNull public final ShapeableImageView avatar;

    @NonNull public final LabelOverlayView labelTwo;

    @NonNull public final TextView textF;

    @NonNull public final TimelineFooterView footer;

    @NonNull public final TimelineHeaderView header;

    @NonNull public final TextView textG;

    private TimelineBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerRow,
            @NonNull ConstraintLayout container, @NonNull LinearLayout footerRow,
            @NonNull TextView textA, @NonNull TextView textB, @NonNull TextView textC,
            @NonNull View divider, @NonNull DomoBalloonView balloon, @NonNull TextView textD,
            @NonNull TextView textE, @NonNull LinearLayout labelRow,
            @NonNull LabelOverlayView labelOne, @NonNull ShapeableImageView avatar,
            @NonNull LabelOverlayView labelTwo, @NonNull TextView textF,
            @NonNull TimelineFooterView footer, @NonNull TimelineHeaderView header,
            @NonNull TextView textG) {
        // The constructor only stores what bind passes; no field is checked or copied here.
        this.rootView = rootView;
        this.headerRow = headerRow;
        this.container = container;
        this.footerRow = footerRow;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.divider = divider;
        this.balloon = balloon;
        this.textD = textD;
        this.textE = textE;
        this.labelRow = labelRow;
        this.labelOne = labelOne;
        this.avatar = avatar;
        this.labelTwo = labelTwo;
        this.textF = textF;
        this.footer = footer;
        this.header = header;
        this.textG = textG;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * After the root cast, the lookups run footer_row, timeline_text1 through timeline_text3,
     * divider, domo_balloon, timeline_text4 and timeline_text5, label_row, label_overlay_one,
     * timeline_image, label_overlay_two, timeline_text6, timeline_footer, timeline_header, then
     * subtitle_text. Each lookup runs only after the previous one succeeds.
     */
    @NonNull
    public static TimelineBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup attempted most recently. If timeline_image is absent, for
        // example, eleven lookups have succeeded, id is timeline_image, and the message names it.
        int id;
        missingId: {
            id = ViewIds.header_row;
            LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
            if (headerRow != null) {
                // The cast runs after header_row is found and before the remaining lookups. If
                // header_row is missing, the missing-view exception comes first; if the root is
                // not a ConstraintLayout, ClassCastException is thrown before any other view is
                // checked.
                ConstraintLayout container = (ConstraintLayout) rootView;

                id = ViewIds.footer_row;
                LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
                if (footerRow != null) {
                    // The numbered timeline_text ids map in order to textA through textF, with
                    // other views looked up between them.
                    id = ViewIds.timeline_text1;
                    TextView textA = ViewBindings.findChildViewById(rootView, id);
                    if (textA != null) {
                        id = ViewIds.timeline_text2;
                        TextView textB = ViewBindings.findChildViewById(rootView, id);
                        if (textB != null) {
                            id = ViewIds.timeline_text3;
                            TextView textC = ViewBindings.findChildViewById(rootView, id);
                            if (textC != null) {
                                id = ViewIds.divider;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    id = ViewIds.domo_balloon;
                                    DomoBalloonView balloon = ViewBindings.findChildViewById(rootView, id);
                                    if (balloon != null) {
                                        id = ViewIds.timeline_text4;
                                        TextView textD = ViewBindings.findChildViewById(rootView, id);
                                        if (textD != null) {
                                            id = ViewIds.timeline_text5;
                                            TextView textE = ViewBindings.findChildViewById(rootView, id);
                                            if (textE != null) {
                                                id = ViewIds.label_row;
                                                LinearLayout labelRow = ViewBindings.findChildViewById(rootView, id);
                                                if (labelRow != null) {
                                                    id = ViewIds.label_overlay_one;
                                                    LabelOverlayView labelOne = ViewBindings.findChildViewById(rootView, id);
                                                    if (labelOne != null) {
                                                        id = ViewIds.timeline_image;
                                                        // The view under timeline_image is stored as avatar.
                                                        ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
                                                        if (avatar != null) {
                                                            id = ViewIds.label_overlay_two;
                                                            LabelOverlayView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                                            if (labelTwo != null) {
                                                                id = ViewIds.timeline_text6;
                                                                TextView textF = ViewBindings.findChildViewById(rootView, id);
                                                                if (textF != null) {
                                                                    id = ViewIds.timeline_footer;
                                                                    TimelineFooterView footer = ViewBindings.findChildViewById(rootView, id);
                                                                    if (footer != null) {
                                                                        id = ViewIds.timeline_header;
                                                                        TimelineHeaderView header = ViewBindings.findChildViewById(rootView, id);
                                                                        if (header != null) {
                                                                            // subtitle_text is stored as textG and is the last
                                                                            // view checked, so it is named only when every
                                                                            // earlier view was found.
                                                                            id = ViewIds.subtitle_text;
                                                                            TextView textG = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textG != null) {
                                                                                // container is passed twice, once as the private
                                                                                // root and once as the public container field.
                                                                                return new TimelineBinding(container, headerRow, container, footerRow, textA, textB, textC, divider, balloon, textD, textE, labelRow, labelOne, avatar, labelTwo, textF, footer, header, textG);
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
                // Reached when headerRow was found but a later lookup failed. A null headerRow
                // ends the block directly.
                break missingId;
            }
        }
        // Both failure paths arrive here with id naming the missing view. getResourceName throws
        // Resources.NotFoundException if the id is unknown.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
