/*
 * Wraps an already inflated FrameLayout and its MaterialButton child in one object so callers can
 * reach both as typed fields. bind is the only way to build it, and it throws an exception naming
 * the missing resource when the button is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ButtonFrameBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout frame;

  private ButtonFrameBinding2(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.button = button;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast first, so a root of any other type throws ClassCastException before the
   * button lookup runs. The cast value then fills both rootView and frame, so they are the same
   * object.
   */
  @NonNull
  public static ButtonFrameBinding2 bind(@NonNull View rootView) {
    FrameLayout frame = (FrameLayout) rootView;

    int id = ViewIds.buttonFrameButton;
    MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ButtonFrameBinding2(frame, button, frame);
  }
}
