/*
 * Binds a list-item style ConstraintLayout: an inner content layout with title, subtitle, detail,
 * value and hint texts, a shapeable icon and a custom switch view. inflate builds the tree and
 * hands it to bind. bind resolves the eight children in order and returns a binding only when all
 * of them are present, otherwise throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchItemDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * An inner ConstraintLayout found under ViewIds.itemLayout. It is a separate object from the
   * root, which is also a ConstraintLayout.
   */
  public final ConstraintLayout content;

  public final ShapeableImageView iconImage;

  public final SwitchItemView switchView;

  public final TextView detailText;
  
  public final TextView hintText;

  public final TextView subtitleText;

  public final TextView titleText;
  
  public final TextView valueText;

  /**
   * Five TextView parameters sit side by side, so the call in bind depends on their position.
   * Swapping two of them would compile and would assign the wrong texts.
   */
  private SwitchItemDetailBinding(ConstraintLayout rootView, ConstraintLayout content,
      TextView titleText, TextView subtitleText, TextView detailText, TextView valueText,
      TextView hintText, ShapeableImageView iconImage, SwitchItemView switchView) {
    this.rootView = rootView;
    this.content = content;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.iconImage = iconImage;
    this.switchView = switchView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SwitchItemDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root is returned. addView runs only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.switchItemDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwitchItemDetailBinding bind(View rootView) {
    int id;
    // Lookups run in the order content, title, subtitle, detail, value, hint, icon, switch. For
    // example, a layout that lacks only the hint passes five checks, leaves id at
    // ViewIds.hintText, and reports that name.
    missingId: {
      id = ViewIds.itemLayout;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.itemTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.itemValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      // A ShapeableImageView is required; a plain ImageView under this id fails the cast with
      // ClassCastException instead of breaking to the exception below.
      ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.switchItem;
      SwitchItemView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight children are found.
      return new SwitchItemDetailBinding((ConstraintLayout) rootView, content, titleText,
          subtitleText, detailText, valueText, hintText, iconImage, switchView);
    }
    // id holds the id of the lookup that returned null, because every later assignment is skipped
    // by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
