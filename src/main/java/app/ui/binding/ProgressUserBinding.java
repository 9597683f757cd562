/*
 * Groups the views of a user row built on a ConstraintLayout root: an avatar, an icon image, an
 * overlay frame, bottom and chip layouts, a SupportHorizontalProgressView, and five text or name
 * views. bind checks eleven child IDs one after another, each only after the previous one was
 * found. It then either returns a binding holding all of them or throws a NullPointerException
 * naming the first absent ID. Callers pass an already inflated root to bind, which is the only
 * factory here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.RidgeUserNameView;
import jp.co.cymefen.view.customview.SupportHorizontalProgressView;

import app.res.ViewIds;

public final class ProgressUserBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ShapeableImageView avatarImage;

    /**
     * Filled from the icon_image ID, not from an ID matching this field's name. Searching the
     * layout by the field name will not find it.
     */
    public final AppCompatImageView badgeImage;

    public final FrameLayout overlayFrame;

    public final LinearLayout bottomLayout;

    public final LinearLayoutCompat chipLayout;

    public final SupportHorizontalProgressView progressView;

    /**
     * The root itself, cast in bind, so getRoot and contentLayout return the same object.
     */
    public final ConstraintLayout contentLayout;

    public final TextView countText;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final RidgeUserNameView userNameView;

    /**
     * Parameter order differs from field declaration order. bind passes arguments in this
     * constructor's order and gives the cast root twice: as rootView and as the eighth argument,
     * contentLayout.
     */
    private ProgressUserBinding(ConstraintLayout rootView, ShapeableImageView avatarImage, AppCompatImageView badgeImage,
        FrameLayout overlayFrame, LinearLayout bottomLayout, LinearLayoutCompat chipLayout,
        SupportHorizontalProgressView progressView, ConstraintLayout contentLayout, TextView titleText,
        TextView subtitleText, TextView countText, TextView statusText, RidgeUserNameView userNameView) {
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.overlayFrame = overlayFrame;
        this.bottomLayout = bottomLayout;
        this.chipLayout = chipLayout;
        this.progressView = progressView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.statusText = statusText;
        this.userNameView = userNameView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The lookup order decides which ID the error names. For example, if avatar_image, icon_image
     * and overlay_frame are found but bottom_layout is not, id holds bottom_layout when the chain
     * stops, and the message reports that name; chip_layout and later IDs are never searched.
     * Because findChildViewById is generic, a view with the right ID but another class throws
     * ClassCastException at the assignment, not the missing-view message.
     */
    public static ProgressUserBinding bind(View rootView) {
        int id;
        id = ViewIds.avatar_image;
        {
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = ViewIds.icon_image;
                {
                    AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                    if (badgeImage != null) {
                        id = ViewIds.overlay_frame;
                        {
                            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
                            if (overlayFrame != null) {
                                id = ViewIds.bottom_layout;
                                {
                                    LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (bottomLayout != null) {
                                        id = ViewIds.chip_layout;
                                        {
                                            LinearLayoutCompat chipLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (chipLayout != null) {
                                                id = ViewIds.progress_view;
                                                {
                                                    SupportHorizontalProgressView progressView = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressView != null) {
                                                        // The cast runs only after the first six children
                                                        // are found. A root that is not a ConstraintLayout
                                                        // therefore fails with ClassCastException only when
                                                        // those six exist; an earlier absence still produces
                                                        // the missing-view message.
                                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                        id = ViewIds.title_text;
                                                        {
                                                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                id = ViewIds.subtitle_text;
                                                                {
                                                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (subtitleText != null) {
                                                                        id = ViewIds.count_text;
                                                                        {
                                                                            TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (countText != null) {
                                                                                id = ViewIds.status_text;
                                                                                {
                                                                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (statusText != null) {
                                                                                        id = ViewIds.user_name_view;
                                                                                        {
                                                                                            // This is the last required view. The constructor
                                                                                            // runs only after it is found, so a returned binding
                                                                                            // never holds a null field.
                                                                                            RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (userNameView != null) {
                                                                                                return new ProgressUserBinding(contentLayout, avatarImage, badgeImage, overlayFrame, bottomLayout, chipLayout, progressView, contentLayout, titleText, subtitleText, countText, statusText, userNameView);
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
        // id still holds the ID of the lookup that returned null. getResourceName expands it into
        // a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
