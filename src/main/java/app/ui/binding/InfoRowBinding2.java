/*
 * Binds an already inflated row layout with a LinearLayout root to its divider and to its label,
 * value and note texts. bind looks the four children up by id in that order and returns the holder
 * only when all are found. Otherwise it throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class InfoRowBinding2 implements ViewBinding {
  private final LinearLayout root;

  /**
   * The field is typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  public final View divider;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView noteText;

  private InfoRowBinding2(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView noteText) {
    this.root = rootView;
    this.divider = divider;
    this.labelText = labelText;
    this.valueText = valueText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InfoRowBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A missing label is reported even when the value and note are absent too, because the block
    // breaks at the first null.
    missingId: {
      id = ViewIds.info_row_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.info_row_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.info_row_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.info_row_note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      return new InfoRowBinding2((LinearLayout) rootView, divider, labelText, valueText, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
