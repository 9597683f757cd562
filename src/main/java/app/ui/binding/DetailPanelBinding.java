/*
 * Wraps a LinearLayout-rooted panel whose six required children, one of them a nested layout, are
 * located by id when bind is called on an already inflated view. No inflate method is offered, so
 * the caller must supply the view tree. Lookups run in declaration order and stop at the first
 * missing id, which is reported by resource name in a NullPointerException. The nested view is
 * turned into its own CardFrameBinding before this object is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View separator;

  /**
   * Binding for the nested card frame, built from the view found under card_frame. Its views are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final CardFrameBinding includedLayout;

  private DetailPanelBinding(@NonNull LinearLayout rootView, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull TextView labelText, @NonNull TextView valueText,
      @NonNull View separator, @NonNull CardFrameBinding includedLayout) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.labelText = labelText;
    this.valueText = valueText;
    this.separator = separator;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.detail_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.detail_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.card_frame;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs only after every other lookup has succeeded. Anything CardFrameBinding.bind throws
      // leaves this method without a result.
      CardFrameBinding binding_includedLayout = CardFrameBinding.bind(includedLayout);

      // The root is cast only here, so a root that is not a LinearLayout gets past all lookups and
      // then fails with ClassCastException.
      return new DetailPanelBinding((LinearLayout) rootView, dividerTop, dividerBottom, labelText,
          valueText, separator, binding_includedLayout);
    }
    // id is the last one assigned before the break. For example, it is divider_bottom when the top
    // divider was found but the bottom one was not. getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
