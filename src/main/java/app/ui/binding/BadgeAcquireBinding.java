/*
 * Resolves a badge-acquire layout's already inflated view tree into typed fields, so callers can
 * reach its eighteen child views without their own lookups. Only bind creates an instance. It
 * looks up the children by id in a fixed order, then either passes them all, with the cast root,
 * to the private constructor or throws as soon as one is absent. The result only holds references:
 * it never inflates or changes the views, and no instance exists unless every lookup succeeded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.BadgeAcquireProgressView;

import app.res.ViewIds;

public final class BadgeAcquireBinding implements ViewBinding {
  /**
   * Root passed to bind, exposed only through getRoot and typed ConstraintLayout because bind
   * casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once by the constructor, so a binding points at the
   * same views for its whole life; a new tree needs a new bind call.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout firstCard;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ConstraintLayout secondCard;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final ConstraintLayout thirdCard;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final TextView thirdSubtitle;

  /**
   * Found under ViewIds.progress rather than an id matching the field name, so renaming the id in
   * the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final BadgeAcquireProgressView progressView;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final MaterialButton progressButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView footerLabel;

  /**
   * Private so that bind is the only way to get an instance, and bind passes only non-null views.
   */
  private BadgeAcquireBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout firstCard, @NonNull MaterialButton firstButton,
      @NonNull TextView firstLabel, @NonNull ConstraintLayout secondCard,
      @NonNull MaterialButton secondButton, @NonNull ConstraintLayout thirdCard,
      @NonNull TextView thirdTitle, @NonNull TextView thirdSubtitle,
      @NonNull BadgeAcquireProgressView progressView, @NonNull TextView progressLabel,
      @NonNull MaterialButton progressButton, @NonNull TextView footerText,
      @NonNull ImageView footerIcon, @NonNull TextView footerLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.firstCard = firstCard;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.secondCard = secondCard;
    this.secondButton = secondButton;
    this.thirdCard = thirdCard;
    this.thirdTitle = thirdTitle;
    this.thirdSubtitle = thirdSubtitle;
    this.progressView = progressView;
    this.progressLabel = progressLabel;
    this.progressButton = progressButton;
    this.footerText = footerText;
    this.footerIcon = footerIcon;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each child is looked up with ViewBindings.findChildViewById, which searches below the root, in
   * declaration order. The first null breaks out of the labelled block with id still holding that
   * view's id. For example, if divider is found but titleText is not, id equals ViewIds.titleText
   * at the break and the exception names that resource. Later views are not searched once one is
   * missing, so each call reports exactly one missing id.
   */
  @NonNull
  public static BadgeAcquireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.firstCard;
      ConstraintLayout firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ViewIds.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondCard;
      ConstraintLayout secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.thirdCard;
      ConstraintLayout thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = ViewIds.thirdTitle;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = ViewIds.thirdSubtitle;
      TextView thirdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdSubtitle == null) {
        break missingId;
      }

      id = ViewIds.progress;
      BadgeAcquireProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.progressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = ViewIds.progressButton;
      MaterialButton progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.footerIcon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = ViewIds.footerLabel;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, a failure separate from the
      // missing-view path.
      return new BadgeAcquireBinding((ConstraintLayout) rootView, divider, titleText, iconImage,
          subtitleText, firstCard, firstButton, firstLabel, secondCard, secondButton, thirdCard,
          thirdTitle, thirdSubtitle, progressView, progressLabel, progressButton, footerText,
          footerIcon, footerLabel);
    }
    // Runs only after a break. getResourceName turns the id into its package:type/name form for
    // the message, and throws Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
