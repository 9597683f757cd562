/*
 * Binds an inflated ConstraintLayout root and its three required TextView children, found by id;
 * bind throws a NullPointerException naming the first absent child, and otherwise the binding just
 * holds the references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ThreeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, so a view under this id must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView text;

  private ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TextView label, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    missingId: {
      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // All three children share one type, so only argument position keeps button, label and text
      // apart; the root must be a ConstraintLayout for the cast.
      return new ThreeTextBinding((ConstraintLayout) rootView, button, label, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
