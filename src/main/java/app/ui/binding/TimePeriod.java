/*
 * Binds one inflated layout with a RelativeLayout root to thirty-five required child views, held
 * as public final fields. They are text views, plain and shapeable images, five ConstraintLayout
 * sections, two Space views, two material buttons, an image button, a vertical and a horizontal
 * scroll view, and two custom badge views. Both inflate overloads end in bind, which resolves the
 * children one at a time in a fixed order and passes them to the private constructor. bind can
 * also run on a view inflated elsewhere. Beyond these references the object keeps no state, and a
 * successful bind leaves every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.BadgeAcquireProgressView;
import jp.co.cymefen.view.customview.BadgeMiniMapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TimePeriod implements ViewBinding {
    /**
     * The layout root that getRoot returns. It is cast to RelativeLayout only in the final
     * constructor call of bind, so a different root type fails after all thirty-five children have
     * been found.
     */
    private final RelativeLayout rootView;

    /**
     * The five ShapeableImageView fields (avatar, banner, ribbon, logo, thumbnail) are cast to
     * that exact type in bind. Declaring any of them as a plain ImageView in the layout throws
     * ClassCastException, while the six ImageView fields accept any ImageView subclass.
     */
    public final ShapeableImageView avatarImage;

    public final ShapeableImageView bannerImage;

    /**
     * miniMap and acquireProgress are custom view types. This class only finds and stores them and
     * calls nothing on them.
     */
    public final BadgeMiniMapView miniMap;

    public final BadgeAcquireProgressView acquireProgress;

    public final ShapeableImageView ribbonImage;

    /**
     * scrollView and tagScroll are cast to different classes, ScrollView and HorizontalScrollView.
     * Neither extends the other, so each ID must point to the matching kind.
     */
    public final ScrollView scrollView;

    public final HorizontalScrollView tagScroll;

    /**
     * closeIcon is an ImageView, separate from closeButton below. Both are required, under
     * different IDs.
     */
    public final ImageView closeIcon;

    public final ImageView arrowImage;

    public final ImageView photoImage;

    /**
     * Ten TextView fields run from here to titleText. They share one type, so only argument
     * position in the final call of bind keeps each bound to its own ID.
     */
    public final TextView captionText;

    public final TextView countText;

    public final TextView progressText;

    public final TextView subtitleText;

    public final TextView nameText;

    public final TextView dateText;

    public final TextView levelText;

    public final TextView footerText;

    public final TextView descriptionText;

    public final TextView titleText;

    public final ShapeableImageView logoImage;

    public final ImageView overlayImage;

    public final ImageView iconImage;

    /**
     * bottomSpacer and spacer are Space views. They are required like every other child, so
     * dropping either from the layout makes bind throw.
     */
    public final Space bottomSpacer;

    public final Space spacer;

    public final ShapeableImageView thumbnailImage;

    /**
     * Five ConstraintLayout sections. headerLayout and footerLayout are the first two lookups in
     * bind, while itemLayout, statusLayout and bottomLayout come much later.
     */
    public final ConstraintLayout headerLayout;

    public final ConstraintLayout itemLayout;

    public final ConstraintLayout bottomLayout;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout statusLayout;

    /**
     * primaryButton and secondaryButton share the type MaterialButton and are looked up tenth and
     * seventeenth. Swapping their arguments would compile unnoticed.
     */
    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    /**
     * Cast to AppCompatImageButton, so this ID must be declared with that class or a subclass.
     */
    public final AppCompatImageButton closeButton;

    public final ImageView badgeImage;

    /**
     * Parameters follow the field order above, not the lookup order in bind, so the final call in
     * bind rearranges thirty-six arguments by hand. With ten TextViews, six ImageViews, five
     * ShapeableImageViews and five ConstraintLayouts among them, a swap within one type compiles
     * and binds the wrong view to a field.
     */
    private TimePeriod(
            RelativeLayout rootView,
            ShapeableImageView avatarImage,
            ShapeableImageView bannerImage,
            BadgeMiniMapView miniMap,
            BadgeAcquireProgressView acquireProgress,
            ShapeableImageView ribbonImage,
            ScrollView scrollView,
            HorizontalScrollView tagScroll,
            ImageView closeIcon,
            ImageView arrowImage,
            ImageView photoImage,
            TextView captionText,
            TextView countText,
            TextView progressText,
            TextView subtitleText,
            TextView nameText,
            TextView dateText,
            TextView levelText,
            TextView footerText,
            TextView descriptionText,
            TextView titleText,
            ShapeableImageView logoImage,
            ImageView overlayImage,
            ImageView iconImage,
            Space bottomSpacer,
            Space spacer,
            ShapeableImageView thumbnailImage,
            ConstraintLayout headerLayout,
            ConstraintLayout itemLayout,
            ConstraintLayout bottomLayout,
            ConstraintLayout footerLayout,
            ConstraintLayout statusLayout,
            MaterialButton primaryButton,
            MaterialButton secondaryButton,
            AppCompatImageButton closeButton,
            ImageView badgeImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.miniMap = miniMap;
        this.acquireProgress = acquireProgress;
        this.ribbonImage = ribbonImage;
        this.scrollView = scrollView;
        this.tagScroll = tagScroll;
        this.closeIcon = closeIcon;
        this.arrowImage = arrowImage;
        this.photoImage = photoImage;
        this.captionText = captionText;
        this.countText = countText;
        this.progressText = progressText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.levelText = levelText;
        this.footerText = footerText;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.overlayImage = overlayImage;
        this.iconImage = iconImage;
        this.bottomSpacer = bottomSpacer;
        this.spacer = spacer;
        this.thumbnailImage = thumbnailImage;
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.statusLayout = statusLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.badgeImage = badgeImage;
    }

    /**
     * Passes no parent, so parent-dependent layout params are not generated and the root stays
     * unattached.
     */
    public static TimePeriod inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimePeriod inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout root itself. Attaching
        // happens next, only on request, and requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(ResourceIdsPrimary.timePeriod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Looks up every required child view; throws naming the first ID that is missing.
    public static TimePeriod bind(View rootView) {
        // id is reassigned before every lookup, so at the throw it holds the first ID that
        // returned null. For example, if badgeImage is missing, id is ViewIds.badgeImage: the
        // fourteen lookups before it passed and the twenty after it never run.
        int id;
        id = ViewIds.headerLayout;
        // headerLayout is tried first, so its ID is the one reported whenever it is absent,
        // whatever else is missing too.
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = ViewIds.footerLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {
                id = ViewIds.titleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.subtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.dateText;
                        TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (dateText != null) {
                            id = ViewIds.iconImage;
                            // Cast to ImageView, which also accepts a ShapeableImageView or any
                            // other subclass placed under this ID.
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconImage != null) {
                                id = ViewIds.nameText;
                                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (nameText != null) {
                                    id = ViewIds.photoImage;
                                    ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (photoImage != null) {
                                        id = ViewIds.countText;
                                        TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (countText != null) {
                                            id = ViewIds.primaryButton;
                                            // The first MaterialButton. The second is looked up
                                            // seven steps later under ViewIds.secondaryButton.
                                            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                            if (primaryButton != null) {
                                                id = ViewIds.descriptionText;
                                                TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (descriptionText != null) {
                                                    id = ViewIds.closeButton;
                                                    // A view of another class under this ID throws
                                                    // ClassCastException here rather than falling
                                                    // through to the missing-view message.
                                                    AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                                                    if (closeButton != null) {
                                                        id = ViewIds.scrollView;
                                                        // A vertical ScrollView. The horizontal one is
                                                        // looked up separately under ViewIds.tagScroll.
                                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            id = ViewIds.levelText;
                                                            TextView levelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (levelText != null) {
                                                                id = ViewIds.badgeImage;
                                                                ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (badgeImage != null) {
                                                                    id = ViewIds.avatarImage;
                                                                    // The first ShapeableImageView lookup. From here on,
                                                                    // a plain ImageView under a shapeable ID fails with
                                                                    // ClassCastException instead of the missing-view
                                                                    // message.
                                                                    ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (avatarImage != null) {
                                                                        id = ViewIds.secondaryButton;
                                                                        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondaryButton != null) {
                                                                            id = ViewIds.tagScroll;
                                                                            // Cast to HorizontalScrollView. A vertical
                                                                            // ScrollView under this ID is an unrelated class and
                                                                            // would throw.
                                                                            HorizontalScrollView tagScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tagScroll != null) {
                                                                                id = ViewIds.bannerImage;
                                                                                ShapeableImageView bannerImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (bannerImage != null) {
                                                                                    id = ViewIds.miniMap;
                                                                                    // Custom badge map view, required like the rest.
                                                                                    // Only found and stored here.
                                                                                    BadgeMiniMapView miniMap = (BadgeMiniMapView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (miniMap != null) {
                                                                                        id = ViewIds.arrowImage;
                                                                                        ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (arrowImage != null) {
                                                                                            id = ViewIds.logoImage;
                                                                                            ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (logoImage != null) {
                                                                                                id = ViewIds.overlayImage;
                                                                                                ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (overlayImage != null) {
                                                                                                    id = ViewIds.itemLayout;
                                                                                                    // The third ConstraintLayout, well after the header
                                                                                                    // and footer sections have been checked.
                                                                                                    ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (itemLayout != null) {
                                                                                                        id = ViewIds.spacer;
                                                                                                        // Space is as required as a visible view. A missing
                                                                                                        // spacer stops bind here.
                                                                                                        Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (spacer != null) {
                                                                                                            id = ViewIds.progressText;
                                                                                                            TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (progressText != null) {
                                                                                                                id = ViewIds.acquireProgress;
                                                                                                                // Custom progress view, looked up right after
                                                                                                                // progressText.
                                                                                                                BadgeAcquireProgressView acquireProgress = (BadgeAcquireProgressView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (acquireProgress != null) {
                                                                                                                    id = ViewIds.statusLayout;
                                                                                                                    ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (statusLayout != null) {
                                                                                                                        id = ViewIds.captionText;
                                                                                                                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (captionText != null) {
                                                                                                                            id = ViewIds.ribbonImage;
                                                                                                                            // A missing ribbon image is reported only once the
                                                                                                                            // twenty-nine lookups before it have passed.
                                                                                                                            ShapeableImageView ribbonImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (ribbonImage != null) {
                                                                                                                                id = ViewIds.bottomLayout;
                                                                                                                                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (bottomLayout != null) {
                                                                                                                                    id = ViewIds.bottomSpacer;
                                                                                                                                    // The second Space, looked up right after
                                                                                                                                    // bottomLayout.
                                                                                                                                    Space bottomSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (bottomSpacer != null) {
                                                                                                                                        id = ViewIds.footerText;
                                                                                                                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (footerText != null) {
                                                                                                                                            id = ViewIds.thumbnailImage;
                                                                                                                                            // The last ShapeableImageView lookup, cast like the
                                                                                                                                            // other four to that exact type.
                                                                                                                                            ShapeableImageView thumbnailImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (thumbnailImage != null) {
                                                                                                                                                id = ViewIds.closeIcon;
                                                                                                                                                // closeIcon is the thirty-fifth and final lookup.
                                                                                                                                                // Construction happens only if it, too, is found.
                                                                                                                                                ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (closeIcon != null) {
                                                                                                                                                    // Reached only after all thirty-five lookups
                                                                                                                                                    // succeeded. The RelativeLayout cast here is the
                                                                                                                                                    // last check, and the argument list is ordered to
                                                                                                                                                    // match the constructor rather than the sequence of
                                                                                                                                                    // lookups above.
                                                                                                                                                    return new TimePeriod((RelativeLayout) rootView, avatarImage, bannerImage, miniMap, acquireProgress, ribbonImage, scrollView, tagScroll, closeIcon, arrowImage, photoImage, captionText, countText, progressText, subtitleText, nameText, dateText, levelText, footerText, descriptionText, titleText, logoImage, overlayImage, iconImage, bottomSpacer, spacer, thumbnailImage, headerLayout, itemLayout, bottomLayout, footerLayout, statusLayout, primaryButton, secondaryButton, closeButton, badgeImage);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException instead if id is not a valid resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked and not caught here, so it surfaces at whichever inflate or bind call started
        // the lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows ViewBinding.getRoot to RelativeLayout, so callers get the root without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
