/*
 * Binds a card row whose root is a LinearLayout and exposes an add button, an icon and two text
 * views. bind looks up each child by id and casts the root itself for cardView. It throws with the
 * resource name of the first child that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  /**
   * Same object as the private rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ImageView colorIcon;

  @NonNull
  public final TextView colorName;

  @NonNull
  public final TextView colorValue;

  private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonAdd,
      @NonNull LinearLayout cardView, @NonNull ImageView colorIcon, @NonNull TextView colorName,
      @NonNull TextView colorValue) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.cardView = cardView;
    this.colorIcon = colorIcon;
    this.colorName = colorName;
    this.colorValue = colorValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonAdd;
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below it.
      // The cast comes after the buttonAdd check, so a missing buttonAdd is reported before a
      // wrong root class raises ClassCastException. This step sets no id, so the message can never
      // name it.
      LinearLayout cardView = (LinearLayout) rootView;

      id = R.id.colorIcon;
      ImageView colorIcon = ViewBindings.findChildViewById(rootView, id);
      if (colorIcon == null) {
        break missingId;
      }

      id = R.id.colorName;
      TextView colorName = ViewBindings.findChildViewById(rootView, id);
      if (colorName == null) {
        break missingId;
      }

      id = R.id.colorValue;
      TextView colorValue = ViewBindings.findChildViewById(rootView, id);
      if (colorValue == null) {
        break missingId;
      }

      // The cast root fills both the root and the cardView parameters.
      return new ItemCardBinding(cardView, buttonAdd, cardView, colorIcon, colorName,
          colorValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
