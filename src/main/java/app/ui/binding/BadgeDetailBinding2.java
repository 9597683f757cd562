package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import jp.co.cymefen.view.customview.BadgeAcquireProgressView;
import jp.co.cymefen.view.customview.BadgeMiniMapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * Holds the views of the badge share screen: the share card (acquired badge, progress or progress on the map), the share buttons and the close button.
 */
public final class BadgeDetailBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout shareView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout acquiredBadgeLayout;

  @NonNull
  public final LinearLayout progressBadgeLayout;

  @NonNull
  public final ImageView badgeBackgroundImageView;

  @NonNull
  public final BadgeMiniMapView mapView;

  @NonNull
  public final ImageView dummyImageView;

  @NonNull
  public final TextView badgeAcquireTextView;

  @NonNull
  public final TextView badgeNameTextView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView badgeIconImageView;

  @NonNull
  public final ImageView progressBadgeIconImageView;

  @NonNull
  public final ImageView miniProgressBadgeIconImageView;

  @NonNull
  public final Space progressBadgeLayoutSpace;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final BadgeAcquireProgressView acquireProgress;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MaterialButton giftButton;

  @NonNull
  public final ImageView ribbonImage;

  @NonNull
  public final ImageView facebookButton;

  @NonNull
  public final ImageView instaButton;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialButton primaryButton;

  private BadgeDetailBinding2(@NonNull LinearLayout rootView, @NonNull FrameLayout shareView, @NonNull LinearLayout dialogLayout, @NonNull TextView footerText, @NonNull LinearLayout acquiredBadgeLayout, @NonNull LinearLayout progressBadgeLayout, @NonNull ImageView badgeBackgroundImageView, @NonNull BadgeMiniMapView mapView, @NonNull ImageView dummyImageView, @NonNull TextView badgeAcquireTextView, @NonNull TextView badgeNameTextView, @NonNull TextView titleText, @NonNull ImageView badgeIconImageView, @NonNull ImageView progressBadgeIconImageView, @NonNull ImageView miniProgressBadgeIconImageView, @NonNull Space progressBadgeLayoutSpace, @NonNull TextView progressText, @NonNull BadgeAcquireProgressView acquireProgress, @NonNull TextView descriptionText, @NonNull TextView captionText, @NonNull TextView nameText, @NonNull MaterialButton giftButton, @NonNull ImageView ribbonImage, @NonNull ImageView facebookButton, @NonNull ImageView instaButton, @NonNull ImageView bannerImage, @NonNull ImageView closeButton, @NonNull ImageView logoImage, @NonNull MaterialButton primaryButton) {
    this.rootView = rootView;
    this.shareView = shareView;
    this.dialogLayout = dialogLayout;
    this.footerText = footerText;
    this.acquiredBadgeLayout = acquiredBadgeLayout;
    this.progressBadgeLayout = progressBadgeLayout;
    this.badgeBackgroundImageView = badgeBackgroundImageView;
    this.mapView = mapView;
    this.dummyImageView = dummyImageView;
    this.badgeAcquireTextView = badgeAcquireTextView;
    this.badgeNameTextView = badgeNameTextView;
    this.titleText = titleText;
    this.badgeIconImageView = badgeIconImageView;
    this.progressBadgeIconImageView = progressBadgeIconImageView;
    this.miniProgressBadgeIconImageView = miniProgressBadgeIconImageView;
    this.progressBadgeLayoutSpace = progressBadgeLayoutSpace;
    this.progressText = progressText;
    this.acquireProgress = acquireProgress;
    this.descriptionText = descriptionText;
    this.captionText = captionText;
    this.nameText = nameText;
    this.giftButton = giftButton;
    this.ribbonImage = ribbonImage;
    this.facebookButton = facebookButton;
    this.instaButton = instaButton;
    this.bannerImage = bannerImage;
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.badge_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeDetailBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.shareView;
      FrameLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = ViewIds.dialogLayout;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.acquiredBadgeLayout;
      LinearLayout acquiredBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (acquiredBadgeLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBadgeLayout;
      LinearLayout progressBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBadgeLayout == null) {
        break missingId;
      }

      id = ViewIds.badgeBackgroundImageView;
      ImageView badgeBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackgroundImageView == null) {
        break missingId;
      }

      id = ViewIds.mapView;
      BadgeMiniMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.dummyImageView;
      ImageView dummyImageView = ViewBindings.findChildViewById(rootView, id);
      if (dummyImageView == null) {
        break missingId;
      }

      id = ViewIds.badgeAcquireTextView;
      TextView badgeAcquireTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeAcquireTextView == null) {
        break missingId;
      }

      id = ViewIds.badgeNameTextView;
      TextView badgeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeNameTextView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.badgeIconImageView;
      ImageView badgeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconImageView == null) {
        break missingId;
      }

      id = ViewIds.progressBadgeIconImageView;
      ImageView progressBadgeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressBadgeIconImageView == null) {
        break missingId;
      }

      id = ViewIds.miniProgressBadgeIconImageView;
      ImageView miniProgressBadgeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (miniProgressBadgeIconImageView == null) {
        break missingId;
      }

      id = ViewIds.progressBadgeLayoutSpace;
      Space progressBadgeLayoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (progressBadgeLayoutSpace == null) {
        break missingId;
      }

      id = ViewIds.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = ViewIds.acquireProgress;
      BadgeAcquireProgressView acquireProgress = ViewBindings.findChildViewById(rootView, id);
      if (acquireProgress == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.giftButton;
      MaterialButton giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = ViewIds.ribbonImage;
      ImageView ribbonImage = ViewBindings.findChildViewById(rootView, id);
      if (ribbonImage == null) {
        break missingId;
      }

      id = ViewIds.facebookButton;
      ImageView facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = ViewIds.instaButton;
      ImageView instaButton = ViewBindings.findChildViewById(rootView, id);
      if (instaButton == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new BadgeDetailBinding2((LinearLayout) rootView, shareView, dialogLayout, footerText, acquiredBadgeLayout, progressBadgeLayout, badgeBackgroundImageView, mapView, dummyImageView, badgeAcquireTextView, badgeNameTextView, titleText, badgeIconImageView, progressBadgeIconImageView, miniProgressBadgeIconImageView, progressBadgeLayoutSpace, progressText, acquireProgress, descriptionText, captionText, nameText, giftButton, ribbonImage, facebookButton, instaButton, bannerImage, closeButton, logoImage, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
