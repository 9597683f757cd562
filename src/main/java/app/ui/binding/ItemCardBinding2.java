/*
 * Binds an existing ConstraintLayout row that holds an icon, a title, a subtitle, a footer layout
 * and an action text. It checks each child by id and throws a NullPointerException naming the
 * first one that is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

public final class ItemCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A nested ConstraintLayout found by id, unlike content, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView actionText;

  private ItemCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout footer,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footer = footer;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout before any lookup, so a root of another type fails with
   * ClassCastException even if every child is missing. The cast value then serves as both rootView
   * and content.
   */
  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    ConstraintLayout content = (ConstraintLayout) rootView;

    int id;
    // On a break, id still holds the id that just failed. The error therefore names the first
    // missing child in this order: icon, title, subtitle, footer, action text.
    missingId: {
      id = ViewIds.itemCardIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.itemCardTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemCardSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemCardFooter;
      ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.itemCardActionText;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ItemCardBinding2(content, content, icon, titleText, subtitleText, footer, actionText);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
