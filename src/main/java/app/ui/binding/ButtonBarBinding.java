/*
 * Binds an already-inflated LinearLayout to its one required MaterialButton child, looked up under
 * ViewIds.button. bind either returns a holder whose getRoot gives back that same root, or throws
 * a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    int id = ViewIds.button;
    MaterialButton button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the button is found, so a root that is not a LinearLayout fails
    // here with ClassCastException rather than with the missing-view error.
    return new ButtonBarBinding((LinearLayout) rootView, button);
  }
}
