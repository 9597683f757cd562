/*
 * Holds typed references to the views of the badge_acquire layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds each required child by id in a fixed order, then either returns a fully
 * populated instance or throws, naming the first id it could not find. All references are final
 * and assigned once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.BadgeAcquireProgressMiniView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class BadgeAcquireBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Same object as the root view: bind casts the root instead of searching for it, so content and
   * getRoot() return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final BadgeAcquireProgressMiniView progressView;

  private BadgeAcquireBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout content,
      @NonNull ImageView iconImage, @NonNull BadgeAcquireProgressMiniView progressView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.content = content;
    this.iconImage = iconImage;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeAcquireBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(ResourceIdsPrimary.badge_acquire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeAcquireBinding3 bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed. For
    // example, a missing icon image leaves badge_icon_image in id, and the message ends with that
    // entry's full resource name.
    missingId: {
      id = ViewIds.badge_background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This cast comes after the
      // background lookup, so a layout missing that image reports the missing id instead.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.badge_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.badge_progress_view;
      BadgeAcquireProgressMiniView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new BadgeAcquireBinding3((ConstraintLayout) rootView, backgroundImage, content, iconImage, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
