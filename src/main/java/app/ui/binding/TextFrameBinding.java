/*
 * Binds an already inflated layout with a FrameLayout root to its single message text view, and
 * throws a NullPointerException carrying the resource name if that child is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TextFrameBinding implements ViewBinding {
  private final FrameLayout root;

  public final TextView messageText;

  private TextFrameBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
    this.root = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextFrameBinding bind(@NonNull View rootView) {
    // With only one lookup no labeled block is needed; the id is checked and reported directly.
    int id = ViewIds.message_text;
    TextView messageText = ViewBindings.findChildViewById(rootView, id);
    if (messageText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout for this cast.
    return new TextFrameBinding((FrameLayout) rootView, messageText);
  }
}
