/*
 * Binds the layout ResourceIdsPrimary.profile_header3, rooted at a ConstraintLayout, to typed
 * fields for two buttons, an icon, two RidgeUserAvatarView views, ten AppCompatTextView views, a
 * frame, two columns and three plain TextViews. Callers can inflate it detached through the
 * one-argument inflate, inflate it against a parent, or bind a view they already have; both
 * inflate forms end in bind. bind checks twenty-one IDs in a fixed order and either builds the
 * binding or throws, naming the first missing ID. As a result the constructor only ever sees views
 * that were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;

/**
 * Final with a private constructor, so every instance passes through the full set of checks in
 * bind.
 */
public final class ProfileHeaderBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RidgeUserAvatarView leftAvatar;

  @NonNull
  public final RidgeUserAvatarView rightAvatar;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Fields are declared as leftColumn, labelText, rightColumn, but the constructor takes
   * leftColumn, rightColumn, labelText. Only the parameter order has to match the call in bind.
   */
  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  /**
   * Ten AppCompatTextView parameters sit side by side, so swapping two of them in this list or in
   * the call in bind compiles and silently exchanges the fields.
   */
  private ProfileHeaderBinding3(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull AppCompatImageView iconImage,
      @NonNull RidgeUserAvatarView leftAvatar, @NonNull RidgeUserAvatarView rightAvatar,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView infoText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView countText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView captionText,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout rightColumn, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconImage = iconImage;
    this.leftAvatar = leftAvatar;
    this.rightAvatar = rightAvatar;
    this.nameText = nameText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.timeText = timeText;
    this.countText = countText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.valueText = valueText;
    this.noteText = noteText;
    this.captionText = captionText;
    this.frameContainer = frameContainer;
    this.leftColumn = leftColumn;
    this.labelText = labelText;
    this.rightColumn = rightColumn;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with a null parent and attachToParent false. The root is then
   * added nowhere and gets no layout parameters from a parent.
   */
  @NonNull
  public static ProfileHeaderBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static ProfileHeaderBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps root as the layout's own
    // ConstraintLayout, the view that bind later casts.
    View root = inflater.inflate(ResourceIdsPrimary.profile_header3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all twenty-one IDs below, each on a view of the
   * class it is cast to.
   */
  @NonNull
  public static ProfileHeaderBinding3 bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return, and id is left naming the view that was not found.
    missingId: {
      id = ViewIds.profilePrimaryButton;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.profileSecondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.profileIconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The RidgeUserAvatarView lookups are cast like the stock widgets, so a view of another
      // class under this ID throws ClassCastException at the cast.
      id = ViewIds.profileLeftAvatar;
      RidgeUserAvatarView leftAvatar = (RidgeUserAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = ViewIds.profileRightAvatar;
      RidgeUserAvatarView rightAvatar = (RidgeUserAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = ViewIds.profileNameText;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.profileDetailText;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.profileInfoText;
      AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.profileTimeText;
      AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.profileCountText;
      AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.profileStatusText;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.profileDateText;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.profileValueText;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.profileNoteText;
      AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.profileCaptionText;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.profileFrameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // This order decides which ID is reported when several are missing. For example, with both
      // profileRightColumn and profileLabelText absent, the message names profileRightColumn.
      id = ViewIds.profileLeftColumn;
      LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = ViewIds.profileRightColumn;
      LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = ViewIds.profileLabelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.profileHintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.profileFooterText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field declaration order. The
      // root is cast only now, after every child was found.
      return new ProfileHeaderBinding3((ConstraintLayout) rootView, primaryButton, secondaryButton,
          iconImage, leftAvatar, rightAvatar, nameText, detailText, infoText, timeText, countText,
          statusText, dateText, valueText, noteText, captionText, frameContainer, leftColumn,
          rightColumn, labelText, hintText, footerText);
    }
    // Resolves the failing ID to its resource name for the message. Because lookups stop at the
    // first absence, a single call reports at most one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
