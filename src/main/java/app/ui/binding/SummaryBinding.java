/*
 * Binds a summary layout of a divider, four texts and a footer view under a LinearLayout root.
 * bind finds each child by id in order and throws a NullPointerException naming the first absent
 * one. bind is the only factory in this class, so callers pass a view they have already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SummaryBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView dateText;

  public final TextView countText;

  /**
   * footer and divider are plain Views, so any view class at their ids is accepted.
   */
  public final View footer;

  private SummaryBinding(
      LinearLayout rootLayout,
      View divider,
      TextView titleText,
      TextView subtitleText,
      TextView dateText,
      TextView countText,
      View footer) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.countText = countText;
    this.footer = footer;
  }

  public static SummaryBinding bind(View view) {
    // Holds the current lookup's id for the failure message below.
    int id;
    id = ViewIds.summaryDivider;
    View divider = ViewBindings.findChildViewById(view,id);
    if (divider != null) {
      id = ViewIds.summaryTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleText != null) {
        id = ViewIds.summarySubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText != null) {
          id = ViewIds.summaryDateText;
          TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
          if (dateText != null) {
            id = ViewIds.summaryCountText;
            TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
            if (countText != null) {
              id = ViewIds.summaryFooter;
              View footer = ViewBindings.findChildViewById(view,id);
              if (footer != null) {
                // Reached only after all six lookups succeed; the root must be a LinearLayout or
                // the cast throws.
                return new SummaryBinding((LinearLayout) view, divider, titleText, subtitleText, dateText, countText, footer);
              }
            }
          }
        }
      }
    }
    // Example: a layout lacking only the count text reaches here with id equal to
    // ViewIds.summaryCountText, after the divider and three earlier texts were found.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
