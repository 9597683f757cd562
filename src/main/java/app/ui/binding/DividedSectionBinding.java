/*
 * Binds a LinearLayout-rooted section of three text views and three plain divider views, plus an
 * included sub-layout whose own binding is nested inside this one. Only bind is offered, so the
 * caller must pass a view that is already inflated. The include's root is found by ID like the
 * other children and then handed to IncludedDetailsBinding.bind, and the result is stored as
 * includedSection.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DividedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final View separator;

  /**
   * Built from the view found under ViewIds.sectionIncluded, not from this binding's root, so its
   * lookups are confined to the included subtree.
   */
  @NonNull
  public final IncludedDetailsBinding includedSection;

  private DividedSectionBinding(@NonNull LinearLayout rootView, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull View separator,
      @NonNull IncludedDetailsBinding includedSection) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.separator = separator;
    this.includedSection = includedSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividedSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sectionDividerTop;
      // Looked up as a plain View with no cast, so a view of any class carrying this ID is
      // accepted. The same holds for dividerBottom and separator.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.sectionDividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.sectionTextOne;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.sectionTextTwo;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.sectionTextThree;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.sectionSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The include's root is located first, so a missing include is reported by this method's own
      // message before IncludedDetailsBinding.bind is ever called.
      id = ViewIds.sectionIncluded;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // Runs only once the include was found. An exception raised inside this call propagates
      // directly and does not pass through the throw below.
      IncludedDetailsBinding includedSection = IncludedDetailsBinding.bind(sectionView);

      return new DividedSectionBinding((LinearLayout) rootView, dividerTop, dividerBottom, textOne,
          textTwo, textThree, separator, includedSection);
    }
    // id holds whichever of the seven IDs was checked last, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
