/*
 * Binds a memo row whose LinearLayout root holds the author block, menu, category and timestamp
 * texts, the memo text, an image strip, and a footer of like, dislike, share, map and visibility
 * buttons. bind finds sixteen children once, each under an id with a memo_ prefix that the field
 * names drop, and throws at the first absent one. A returned instance therefore has all sixteen
 * fields set, and the private constructor leaves bind as the only way to create one.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_memo: the views that the memo row's holder sets.
 */
public final class ListItemMemoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout userLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView userNameText;

    /**
     * menuButton is an ImageView, not a button class, so click handling goes through View
     * listeners rather than MaterialButton features.
     */
    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final TextView postedAtText;

    @NonNull
    public final TextView memoText;

    /**
     * imagesLayout is a LinearLayout, so a holder can add one child per memo image; bind only
     * checks that the container exists, not what it holds.
     */
    @NonNull
    public final LinearLayout imagesLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final MaterialButton likeButton;

    @NonNull
    public final MaterialButton dislikeButton;

    /**
     * likeCountText is a separate TextView, so text shown beside the like button is set here, not
     * on likeButton.
     */
    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final MaterialButton shareUrlButton;

    @NonNull
    public final MaterialButton mapButton;

    @NonNull
    public final MaterialButton visibleSettingButton;

    private ListItemMemoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userLayout, @NonNull ImageView avatarImage, @NonNull TextView userNameText, @NonNull ImageView menuButton, @NonNull TextView categoryText, @NonNull TextView postedAtText, @NonNull TextView memoText, @NonNull LinearLayout imagesLayout, @NonNull LinearLayout footerLayout, @NonNull MaterialButton likeButton, @NonNull MaterialButton dislikeButton, @NonNull TextView likeCountText, @NonNull MaterialButton shareButton, @NonNull MaterialButton shareUrlButton, @NonNull MaterialButton mapButton, @NonNull MaterialButton visibleSettingButton) {
        this.rootView = rootView;
        this.userLayout = userLayout;
        this.avatarImage = avatarImage;
        this.userNameText = userNameText;
        this.menuButton = menuButton;
        this.categoryText = categoryText;
        this.postedAtText = postedAtText;
        this.memoText = memoText;
        this.imagesLayout = imagesLayout;
        this.footerLayout = footerLayout;
        this.likeButton = likeButton;
        this.dislikeButton = dislikeButton;
        this.likeCountText = likeCountText;
        this.shareButton = shareButton;
        this.shareUrlButton = shareUrlButton;
        this.mapButton = mapButton;
        this.visibleSettingButton = visibleSettingButton;
    }

    @NonNull
    public static ListItemMemoBinding bind(@NonNull View view) {
        // Unlike the other bindings here, these lookups use memo_ prefixed ids. Renaming a field
        // does not change the id it reads, and renaming an id means editing both the lookup and
        // its missing call.
        LinearLayout userLayout = ViewBindings.findChildViewById(view, ViewIds.memo_user_layout);
        if (userLayout == null) return missing(view, ViewIds.memo_user_layout);
        ImageView avatarImage = ViewBindings.findChildViewById(view, ViewIds.memo_avatar_image);
        if (avatarImage == null) return missing(view, ViewIds.memo_avatar_image);
        TextView userNameText = ViewBindings.findChildViewById(view, ViewIds.memo_user_name_text);
        if (userNameText == null) return missing(view, ViewIds.memo_user_name_text);
        ImageView menuButton = ViewBindings.findChildViewById(view, ViewIds.memo_menu_button);
        if (menuButton == null) return missing(view, ViewIds.memo_menu_button);
        TextView categoryText = ViewBindings.findChildViewById(view, ViewIds.memo_category_text);
        if (categoryText == null) return missing(view, ViewIds.memo_category_text);
        TextView postedAtText = ViewBindings.findChildViewById(view, ViewIds.memo_posted_at_text);
        if (postedAtText == null) return missing(view, ViewIds.memo_posted_at_text);
        TextView memoText = ViewBindings.findChildViewById(view, ViewIds.memo_text);
        if (memoText == null) return missing(view, ViewIds.memo_text);
        LinearLayout imagesLayout = ViewBindings.findChildViewById(view, ViewIds.memo_images_layout);
        if (imagesLayout == null) return missing(view, ViewIds.memo_images_layout);
        LinearLayout footerLayout = ViewBindings.findChildViewById(view, ViewIds.memo_footer_layout);
        if (footerLayout == null) return missing(view, ViewIds.memo_footer_layout);
        // Lookup order follows field order; with both memo_like_button and memo_map_button absent,
        // the exception names only memo_like_button.
        MaterialButton likeButton = ViewBindings.findChildViewById(view, ViewIds.memo_like_button);
        if (likeButton == null) return missing(view, ViewIds.memo_like_button);
        MaterialButton dislikeButton = ViewBindings.findChildViewById(view, ViewIds.memo_dislike_button);
        if (dislikeButton == null) return missing(view, ViewIds.memo_dislike_button);
        TextView likeCountText = ViewBindings.findChildViewById(view, ViewIds.memo_like_count_text);
        if (likeCountText == null) return missing(view, ViewIds.memo_like_count_text);
        MaterialButton shareButton = ViewBindings.findChildViewById(view, ViewIds.memo_share_button);
        if (shareButton == null) return missing(view, ViewIds.memo_share_button);
        MaterialButton shareUrlButton = ViewBindings.findChildViewById(view, ViewIds.memo_share_url_button);
        if (shareUrlButton == null) return missing(view, ViewIds.memo_share_url_button);
        MaterialButton mapButton = ViewBindings.findChildViewById(view, ViewIds.memo_map_button);
        if (mapButton == null) return missing(view, ViewIds.memo_map_button);
        MaterialButton visibleSettingButton = ViewBindings.findChildViewById(view, ViewIds.memo_visible_setting_button);
        if (visibleSettingButton == null) return missing(view, ViewIds.memo_visible_setting_button);
        // The root is cast only after all sixteen lookups succeed, so a tree with every child but
        // a non-LinearLayout root throws ClassCastException here.
        return new ListItemMemoBinding((LinearLayout) view, userLayout, avatarImage, userNameText, menuButton, categoryText, postedAtText, memoText, imagesLayout, footerLayout, likeButton, dislikeButton, likeCountText, shareButton, shareUrlButton, mapButton, visibleSettingButton);
    }

    /**
     * Always throws NullPointerException; the return type exists only so that bind can write
     * return missing(...). If an id has no resource name, getResourceName throws
     * Resources.NotFoundException instead.
     */
    private static ListItemMemoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root view passed to bind, already cast to LinearLayout, so callers need no
        // cast.
        return rootView;
    }
}
