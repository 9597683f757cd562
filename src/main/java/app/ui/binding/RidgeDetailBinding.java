/*
 * Exposes twenty-five views of a detail screen under a RelativeLayout root. They include text
 * fields for title, dates, counts, place and weather; an avatar and a user-name view; a cover
 * image; several LinearLayout and Flow containers; a horizontal photo scroller; and a
 * ReadMoreTextView. inflate builds the ridge_detail layout and passes its root to bind. bind walks
 * a chain of twenty-five lookups in a fixed order, each run only if the one before it succeeded.
 * The result is either a binding with every field set or a NullPointerException naming the first
 * ID that could not be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.ReadMoreTextView;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * Instances never change after construction. Every field is final and set once by the private
 * constructor, which only bind calls, so a binding holds references to the same views for its
 * whole life.
 */
public final class RidgeDetailBinding implements ViewBinding {
    /**
     * Declared as RelativeLayout, so bind must cast the root. A layout whose root has another
     * class cannot be bound.
     */
    private final RelativeLayout root;

    public final RidgeUserAvatarView avatarView;

    public final ReadMoreTextView bodyText;

    public final LinearLayout actionLayout;

    public final TextView commentCountText;

    /**
     * Flow, the type of tagFlow, mediaFlow and footerFlow as well, is a ConstraintLayout helper
     * that positions the views it references. It is a View subclass, so findChildViewById returns
     * it like any other child, and its ID must be present for bind to succeed.
     */
    public final Flow bottomFlow;

    public final ShapeableImageView coverImage;

    public final TextView dateText;

    public final TextView descriptionText;

    public final LinearLayout photoLayout;

    /**
     * Unlike contentLayout in the bindings that cast their root, this one is a child found under
     * ridge_content_layout. It is a different object from the one getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    public final Flow footerFlow;

    public final Flow tagFlow;

    public final TextView likeCountText;

    public final LinearLayout infoLayout;

    public final Flow mediaFlow;

    public final TextView placeText;

    public final TextView shareCountText;

    public final HorizontalScrollView photoScroll;

    public final TextView subtitleText;

    public final LinearLayout tagLayout;

    public final TextView timeText;

    public final TextView titleText;

    public final TextView viewCountText;

    public final RidgeUserNameView userNameView;

    public final TextView weatherText;

    /**
     * Parameters follow the lookup order in bind, not the field declaration order. There are
     * eleven TextView, four LinearLayout and four Flow parameters, so two arguments of the same
     * type passed in swapped positions would still compile and would silently point fields at the
     * wrong views.
     */
    private RidgeDetailBinding(RelativeLayout rootView, Flow tagFlow, TextView titleText, TextView subtitleText,
        RidgeUserAvatarView avatarView, ShapeableImageView coverImage, TextView dateText, LinearLayout infoLayout,
        Flow bottomFlow, TextView likeCountText, TextView commentCountText, TextView shareCountText,
        LinearLayout actionLayout, TextView descriptionText, LinearLayout photoLayout, Flow mediaFlow,
        TextView placeText, TextView weatherText, LinearLayout tagLayout, HorizontalScrollView photoScroll,
        ConstraintLayout contentLayout, ReadMoreTextView bodyText, Flow footerFlow, TextView timeText, TextView viewCountText,
        RidgeUserNameView userNameView) {
        this.root = rootView;
        this.tagFlow = tagFlow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarView = avatarView;
        this.coverImage = coverImage;
        this.dateText = dateText;
        this.infoLayout = infoLayout;
        this.bottomFlow = bottomFlow;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.shareCountText = shareCountText;
        this.actionLayout = actionLayout;
        this.descriptionText = descriptionText;
        this.photoLayout = photoLayout;
        this.mediaFlow = mediaFlow;
        this.placeText = placeText;
        this.weatherText = weatherText;
        this.tagLayout = tagLayout;
        this.photoScroll = photoScroll;
        this.contentLayout = contentLayout;
        this.bodyText = bodyText;
        this.footerFlow = footerFlow;
        this.timeText = timeText;
        this.viewCountText = viewCountText;
        this.userNameView = userNameView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * id is reassigned just before each search, so when a lookup returns null, control falls out
     * of every enclosing block with id still holding that ID. For example, if weather_text is
     * absent, the first sixteen lookups succeed, the seventeenth returns null, the remaining eight
     * are skipped, and the exception names weather_text. findChildViewById searches the root's
     * descendants, not the root itself, and returns null for a root that is not a ViewGroup; in
     * that case the first ID, tag_flow, is reported.
     */
    public static RidgeDetailBinding bind(View rootView) {
        int id;
        id = ViewIds.tag_flow;
        {
            Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
            if (tagFlow != null) {
                // The ID has a ridge_ prefix while the field is named titleText.
                // ridge_subtitle_text, ridge_content_layout and ridge_user_name_view follow the
                // same pattern, so searching the layout by field name will not find these four.
                id = ViewIds.ridge_title_text;
                {
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.ridge_subtitle_text;
                        {
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = ViewIds.avatar_view;
                                {
                                    // The assignment casts whatever view carries avatar_view to
                                    // RidgeUserAvatarView. A view of another class under this ID
                                    // throws ClassCastException here, before any later lookup,
                                    // instead of producing the missing-view message.
                                    RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
                                    if (avatarView != null) {
                                        id = ViewIds.cover_image;
                                        {
                                            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                                            if (coverImage != null) {
                                                id = ViewIds.date_text;
                                                {
                                                    TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                    if (dateText != null) {
                                                        id = ViewIds.info_layout;
                                                        {
                                                            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (infoLayout != null) {
                                                                id = ViewIds.bottom_flow;
                                                                {
                                                                    Flow bottomFlow = ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomFlow != null) {
                                                                        // The three count texts are looked up one after
                                                                        // another, but each search starts from the root and
                                                                        // covers the whole tree. Where they sit in the
                                                                        // layout, for instance inside action_layout or not,
                                                                        // does not affect whether they are found; only the
                                                                        // order decides which missing ID is reported first.
                                                                        id = ViewIds.like_count_text;
                                                                        {
                                                                            TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (likeCountText != null) {
                                                                                id = ViewIds.comment_count_text;
                                                                                {
                                                                                    TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (commentCountText != null) {
                                                                                        id = ViewIds.share_count_text;
                                                                                        {
                                                                                            TextView shareCountText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (shareCountText != null) {
                                                                                                id = ViewIds.action_layout;
                                                                                                {
                                                                                                    LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (actionLayout != null) {
                                                                                                        id = ViewIds.description_text;
                                                                                                        {
                                                                                                            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (descriptionText != null) {
                                                                                                                id = ViewIds.photo_layout;
                                                                                                                {
                                                                                                                    LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (photoLayout != null) {
                                                                                                                        id = ViewIds.media_flow;
                                                                                                                        {
                                                                                                                            // mediaFlow is the third Flow in the chain. Like
                                                                                                                            // bottomFlow before it and footerFlow after it, it
                                                                                                                            // is required: a layout variant that drops any Flow
                                                                                                                            // makes bind throw.
                                                                                                                            Flow mediaFlow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (mediaFlow != null) {
                                                                                                                                id = ViewIds.place_text;
                                                                                                                                {
                                                                                                                                    TextView placeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (placeText != null) {
                                                                                                                                        id = ViewIds.weather_text;
                                                                                                                                        {
                                                                                                                                            TextView weatherText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (weatherText != null) {
                                                                                                                                                id = ViewIds.tag_layout;
                                                                                                                                                {
                                                                                                                                                    // tag_layout is searched eighteenth although
                                                                                                                                                    // tag_flow was first. The two are independent
                                                                                                                                                    // lookups, and neither result is derived from the
                                                                                                                                                    // other.
                                                                                                                                                    LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tagLayout != null) {
                                                                                                                                                        id = ViewIds.photo_scroll;
                                                                                                                                                        {
                                                                                                                                                            // The nineteenth lookup. If it fails, id names
                                                                                                                                                            // photo_scroll, even though photo_layout was already
                                                                                                                                                            // found in fourteenth place.
                                                                                                                                                            HorizontalScrollView photoScroll = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (photoScroll != null) {
                                                                                                                                                                id = ViewIds.ridge_content_layout;
                                                                                                                                                                {
                                                                                                                                                                    // The twentieth lookup returns a ConstraintLayout
                                                                                                                                                                    // child, separate from the RelativeLayout root that
                                                                                                                                                                    // bind casts later.
                                                                                                                                                                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (contentLayout != null) {
                                                                                                                                                                        id = ViewIds.body_text;
                                                                                                                                                                        {
                                                                                                                                                                            // Typed as ReadMoreTextView, so the layout must
                                                                                                                                                                            // declare that class or a subclass under body_text.
                                                                                                                                                                            // A plain TextView there fails the implicit cast at
                                                                                                                                                                            // this assignment.
                                                                                                                                                                            ReadMoreTextView bodyText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (bodyText != null) {
                                                                                                                                                                                id = ViewIds.footer_flow;
                                                                                                                                                                                {
                                                                                                                                                                                    Flow footerFlow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (footerFlow != null) {
                                                                                                                                                                                        id = ViewIds.time_text;
                                                                                                                                                                                        {
                                                                                                                                                                                            TextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (timeText != null) {
                                                                                                                                                                                                id = ViewIds.view_count_text;
                                                                                                                                                                                                {
                                                                                                                                                                                                    TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (viewCountText != null) {
                                                                                                                                                                                                        id = ViewIds.ridge_user_name_view;
                                                                                                                                                                                                        {
                                                                                                                                                                                                            // The final lookup. The constructor runs only inside
                                                                                                                                                                                                            // this branch, so a returned binding never holds a
                                                                                                                                                                                                            // null field.
                                                                                                                                                                                                            RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (userNameView != null) {
                                                                                                                                                                                                                // The root cast happens inside this call, after all
                                                                                                                                                                                                                // twenty-five lookups. A root that is not a
                                                                                                                                                                                                                // RelativeLayout but contains every child fails here
                                                                                                                                                                                                                // with ClassCastException.
                                                                                                                                                                                                                return new RidgeDetailBinding((RelativeLayout) rootView, tagFlow, titleText, subtitleText, avatarView, coverImage, dateText, infoLayout, bottomFlow, likeCountText, commentCountText, shareCountText, actionLayout, descriptionText, photoLayout, mediaFlow, placeText, weatherText, tagLayout, photoScroll, contentLayout, bodyText, footerFlow, timeText, viewCountText, userNameView);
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
        // Reached only when some lookup returned null. getResourceName expands id into its
        // package:type/entry form for the message. If the ID has no resource entry, it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This class has only this overload, so callers always pass a parent and a flag. parent may be
     * null only when attachToParent is false, because addView is called on it otherwise.
     */
    public static RidgeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated layout root, not the parent, and
        // the parent, if given, only supplies layout parameters. bind therefore searches the new
        // tree, and attaching happens in the separate step below.
        android.view.View root = inflater.inflate(ResourceIdsPrimary.ridge_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
