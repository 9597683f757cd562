/*
 * Gives typed access to the widgets of an inflated photo viewer layout, so callers avoid repeated
 * lookups by id. The inflate methods build the view tree from a layout resource and pass its root
 * to bind. bind finds 21 required descendants by id, casts the root itself to
 * DragToCloseFrameLayout, and hands everything to the private constructor. Binding is
 * all-or-nothing: the first id that yields no view stops the chain, and a NullPointerException
 * naming that id is thrown, so an instance never holds a null field. Every field is final and
 * assigned once per bound tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.DomoBalloonView;
import jp.co.cymefen.view.customview.DragToCloseFrameLayout;
import jp.co.cymefen.view.customview.ViewPagerFixed;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PhotoViewerBinding2 implements ViewBinding {
    /**
     * Private and read through getRoot. It is the very same object as dragFrame, because bind
     * passes the root view into both constructor slots.
     */
    private final DragToCloseFrameLayout root;
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView descriptionText;
    public final DomoBalloonView balloonView;
    public final MaterialButton closeButton;
    public final RelativeLayout topBar;
    public final TextView pageCounterText;
    public final LinearLayout bottomLayout;
    /**
     * Not found by id: bind fills it by casting the root view, so it equals root rather than being
     * a child of it.
     */
    public final DragToCloseFrameLayout dragFrame;
    public final ConstraintLayout leftPanel;
    public final LinearLayout rightLayout;
    public final ConstraintLayout centerPanel;
    public final RelativeLayout overlayLayout;
    public final LinearLayout thumbnailLayout;
    public final ScrollView scrollView;
    public final TextView captionText;
    public final ImageView shareIcon;
    public final TextView dateText;
    public final TextView timeText;
    public final RelativeLayout bottomBar;
    public final View separator;
    public final ViewPagerFixed pager;

    /**
     * Reachable only through bind, which has already null-checked every argument. The constructor
     * checks nothing and just stores the references in order.
     */
    private PhotoViewerBinding2(DragToCloseFrameLayout root, ImageView coverImage, TextView nameText, TextView descriptionText, DomoBalloonView balloonView, MaterialButton closeButton, RelativeLayout topBar, TextView pageCounterText, LinearLayout bottomLayout, DragToCloseFrameLayout dragFrame, ConstraintLayout leftPanel, LinearLayout rightLayout, ConstraintLayout centerPanel, RelativeLayout overlayLayout, LinearLayout thumbnailLayout, ScrollView scrollView, TextView captionText, ImageView shareIcon, TextView dateText, TextView timeText, RelativeLayout bottomBar, View separator, ViewPagerFixed pager) {
        this.root = root;
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.balloonView = balloonView;
        this.closeButton = closeButton;
        this.topBar = topBar;
        this.pageCounterText = pageCounterText;
        this.bottomLayout = bottomLayout;
        this.dragFrame = dragFrame;
        this.leftPanel = leftPanel;
        this.rightLayout = rightLayout;
        this.centerPanel = centerPanel;
        this.overlayLayout = overlayLayout;
        this.thumbnailLayout = thumbnailLayout;
        this.scrollView = scrollView;
        this.captionText = captionText;
        this.shareIcon = shareIcon;
        this.dateText = dateText;
        this.timeText = timeText;
        this.bottomBar = bottomBar;
        this.separator = separator;
        this.pager = pager;
    }

    /**
     * Looks up each id in a fixed order and nests each lookup inside the non-null branch of the
     * previous one, so only a fully resolved set reaches the constructor. A failed lookup drops
     * out of all the nested blocks to the throw at the end. The casts are unchecked at compile
     * time: a view that exists but has the wrong class raises ClassCastException instead of the
     * missing-view error.
     */
    public static PhotoViewerBinding2 bind(View view) {
        // id is reassigned right before every lookup. When a lookup returns null, id still holds
        // the one that failed, so the error message can name it.
        int id = ViewIds.photo_viewer_cover_image;
        // ViewBindings.findChildViewById searches under the given view, not the view itself, which
        // is why the root is handled separately by a cast further down.
        ImageView coverImage = (ImageView)ViewBindings.findChildViewById(view, id);
        if (coverImage != null) {
            id = ViewIds.photo_viewer_name_text;
            TextView nameText = (TextView)ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = ViewIds.photo_viewer_description_text;
                TextView descriptionText = (TextView)ViewBindings.findChildViewById(view, id);
                if (descriptionText != null) {
                    id = ViewIds.photo_viewer_balloon_view;
                    DomoBalloonView balloonView = (DomoBalloonView)ViewBindings.findChildViewById(view, id);
                    if (balloonView != null) {
                        id = ViewIds.photo_viewer_close_button;
                        MaterialButton closeButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
                        if (closeButton != null) {
                            id = ViewIds.photo_viewer_top_bar;
                            RelativeLayout topBar = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                            if (topBar != null) {
                                id = ViewIds.photo_viewer_page_counter_text;
                                TextView pageCounterText = (TextView)ViewBindings.findChildViewById(view, id);
                                if (pageCounterText != null) {
                                    id = ViewIds.photo_viewer_bottom_layout;
                                    LinearLayout bottomLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                    if (bottomLayout != null) {
                                        // The root is taken by a cast, not a lookup, so it has no
                                        // null check and id is left unchanged here. A root of any
                                        // other class throws ClassCastException.
                                        DragToCloseFrameLayout dragFrame = (DragToCloseFrameLayout)view;
                                        id = ViewIds.photo_viewer_left_panel;
                                        ConstraintLayout leftPanel = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                        if (leftPanel != null) {
                                            id = ViewIds.photo_viewer_right_layout;
                                            LinearLayout rightLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                            if (rightLayout != null) {
                                                id = ViewIds.photo_viewer_center_panel;
                                                ConstraintLayout centerPanel = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                if (centerPanel != null) {
                                                    id = ViewIds.photo_viewer_overlay_layout;
                                                    RelativeLayout overlayLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                                                    if (overlayLayout != null) {
                                                        id = ViewIds.photo_viewer_thumbnail_layout;
                                                        LinearLayout thumbnailLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                        if (thumbnailLayout != null) {
                                                            id = ViewIds.photo_viewer_scroll_view;
                                                            ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(view, id);
                                                            if (scrollView != null) {
                                                                id = ViewIds.photo_viewer_caption_text;
                                                                TextView captionText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                if (captionText != null) {
                                                                    id = ViewIds.photo_viewer_share_icon;
                                                                    ImageView shareIcon = (ImageView)ViewBindings.findChildViewById(view, id);
                                                                    if (shareIcon != null) {
                                                                        id = ViewIds.photo_viewer_date_text;
                                                                        TextView dateText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (dateText != null) {
                                                                            id = ViewIds.toolbar_title;
                                                                            TextView timeText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                            if (timeText != null) {
                                                                                id = ViewIds.toolbar;
                                                                                // The cast requires a RelativeLayout, or a subclass
                                                                                // of it, to carry this id in the layout; otherwise
                                                                                // the cast fails even though the view exists.
                                                                                RelativeLayout bottomBar = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                                                                                if (bottomBar != null) {
                                                                                    id = ViewIds.photo_viewer_separator;
                                                                                    // Kept as a plain View, so no cast is applied and
                                                                                    // only absence can fail this step.
                                                                                    View separator = ViewBindings.findChildViewById(view, id);
                                                                                    if (separator != null) {
                                                                                        id = ViewIds.photo_viewer_pager;
                                                                                        ViewPagerFixed pager = (ViewPagerFixed)ViewBindings.findChildViewById(view, id);
                                                                                        if (pager != null) {
                                                                                            // Reached only after all 21 lookups succeed.
                                                                                            // dragFrame is passed twice: once as the private
                                                                                            // root and once as its public field.
                                                                                            return new PhotoViewerBinding2(dragFrame, coverImage, nameText, descriptionText, balloonView, closeButton, topBar, pageCounterText, bottomLayout, dragFrame, leftPanel, rightLayout, centerPanel, overlayLayout, thumbnailLayout, scrollView, captionText, shareIcon, dateText, timeText, bottomBar, separator, pager);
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

        // Reached only by falling through after a null lookup. Example: if the close button is
        // absent, the first four lookups succeed and the fifth returns null. id still holds
        // photo_viewer_close_button, and its package:type/entry resource name goes into the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        // A NullPointerException is the missing-view signal here, but its message carries the
        // resource name of the absent id, so the message, not the type, tells which view was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Overload with no parent: the view is inflated without parent layout params and left
     * detached.
     */
    public static PhotoViewerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the call returns the inflated view itself, not the
     * parent, while the parent can still supply layout params. The view is then attached by hand
     * when requested. If attachToParent is true, parent must be non-null or addView throws
     * NullPointerException.
     */
    public static PhotoViewerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.photo_viewer_2, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so if bind then throws, the view has already been
            // added to parent.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Returns the same object held in dragFrame. The return type is narrowed from View so callers
     * need no cast.
     */
    @Override
    public DragToCloseFrameLayout getRoot() {
        return this.root;
    }
}
