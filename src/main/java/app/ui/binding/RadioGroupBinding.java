/*
 * Binds a layout whose root is a LinearLayout holding a TextRadioButtonGroup, a MaterialButton and
 * a TextView. bind looks up the three IDs in order: radio group, button, then text. It throws a
 * NullPointerException naming the first absent one; otherwise it returns an instance holding all
 * of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.TextRadioButtonGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class RadioGroupBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextRadioButtonGroup radioGroup;

  public final MaterialButton actionButton;

  public final TextView labelText;

  private RadioGroupBinding(LinearLayout root, TextRadioButtonGroup radioGroup,
      MaterialButton actionButton, TextView labelText) {
    this.root = root;
    this.radioGroup = radioGroup;
    this.actionButton = actionButton;
    this.labelText = labelText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * rootView must itself be a LinearLayout, since it is cast and stored as the root. A root of
   * another type throws ClassCastException only after all three lookups succeed.
   */
  public static RadioGroupBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.radioGroup;
      TextRadioButtonGroup radioGroup = (TextRadioButtonGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new RadioGroupBinding((LinearLayout) rootView, radioGroup, actionButton, labelText);
    }
    // If radioGroup is found but actionButton is not, id is ViewIds.actionButton here and
    // labelText is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
