/*
 * Maps an inflated profile layout rooted at a FrameLayout to fourteen typed children: six texts,
 * two dividers, three icons, header and body layouts, and an avatar view. bind is the only
 * factory. It searches each child in declaration order and returns a binding only when all
 * fourteen exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;

import app.res.ViewIds;

public final class UserProfileBinding3 implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the passed view to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The text and image fields use AppCompat types. If a view of another class sits under one of
   * these IDs, its assignment in bind throws ClassCastException rather than taking the missing-ID
   * path.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView bioText;

  @NonNull
  public final RidgeUserAvatarView avatarView;

  private UserProfileBinding3(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull AppCompatImageView leadingIcon,
      @NonNull AppCompatImageView trailingIcon, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatImageView arrowIcon,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView bioText,
      @NonNull RidgeUserAvatarView avatarView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.labelText = labelText;
    this.valueText = valueText;
    this.arrowIcon = arrowIcon;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.nameText = nameText;
    this.bioText = bioText;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.profileTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.profileSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // dividerTop is found under the shared ViewIds.divider entry, while the bottom divider has
      // its own dividerBottom ID. Swapping those IDs in the layout would swap the two fields
      // without any error.
      id = ViewIds.divider;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The icons are resolved in the order leading, trailing, then arrow, with the label and
      // value texts checked between trailing and arrow. The first null in this sequence determines
      // the reported ID.
      id = ViewIds.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.arrowIcon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // headerLayout and bodyLayout are separate lookups, not taken from the root, so unlike
      // UserAvatarNameBinding no field here aliases the root.
      id = ViewIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.bodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.bioText;
      AppCompatTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      // The avatar is the last lookup, so its absence is reported only after all thirteen earlier
      // children were found; a layout lacking only profileAvatar fails here.
      id = ViewIds.profileAvatar;
      RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The argument order must match the
      // constructor's parameter order, which also follows the field order.
      return new UserProfileBinding3((FrameLayout) rootView, titleText, subtitleText, dividerTop,
          dividerBottom, leadingIcon, trailingIcon, labelText, valueText, arrowIcon, headerLayout,
          bodyLayout, nameText, bioText, avatarView);
    }
    // getResourceName maps id to its package:type/entry name. An ID not present in the resources
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
