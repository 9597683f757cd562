/*
 * Binds a layout with a RelativeLayout root holding an app bar, a toolbar, two MaterialButtons, a
 * divider, two ConstraintLayouts, four LinearLayouts, seven text views, an AppCompatImageView and
 * one included panel. inflate creates the layout unattached, optionally adds it to a parent, and
 * then calls bind. bind resolves twenty IDs in order and throws a NullPointerException naming the
 * first one that is missing. The included panel is not stored as a view but wrapped in its own
 * ImageOnlyBinding, so callers reach it through includedPanel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PlanEditBinding implements ViewBinding {
  private final RelativeLayout root;

  public final AppBarLayout appBar;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final View divider;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconImage;

  public final ConstraintLayout cardLayout;

  public final LinearLayout layoutOne;

  public final LinearLayout layoutTwo;

  public final LinearLayout layoutThree;

  public final LinearLayout layoutFour;

  /**
   * This field holds a nested binding built from the view found under ViewIds.includedPanel, not
   * that view itself.
   */
  public final ImageOnlyBinding includedPanel;

  public final TextView textOne;

  /**
   * textTwo, textFour and textSeven are declared as AppCompatTextView, so the views under those
   * IDs must be that class or a subclass, or bind fails with ClassCastException. The other text
   * fields accept any TextView.
   */
  public final AppCompatTextView textTwo;

  public final TextView textThree;

  public final AppCompatTextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final AppCompatTextView textSeven;

  public final Toolbar toolbar;

  /**
   * The parameter order must match the call in bind. The four LinearLayout parameters sit side by
   * side with the same type, so swapping two of them compiles without error.
   */
  private PlanEditBinding(RelativeLayout root, AppBarLayout appBar,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      View divider, ConstraintLayout contentLayout, AppCompatImageView iconImage,
      ConstraintLayout cardLayout, LinearLayout layoutOne, LinearLayout layoutTwo,
      LinearLayout layoutThree, LinearLayout layoutFour,
      ImageOnlyBinding includedPanel, TextView textOne,
      AppCompatTextView textTwo, TextView textThree, AppCompatTextView textFour,
      TextView textFive, TextView textSix, AppCompatTextView textSeven,
      Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.cardLayout = cardLayout;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.includedPanel = includedPanel;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a parent and is never attached.
   */
  public static PlanEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlanEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the return value is this layout's root. If attachment
    // were requested here, inflate would return parent and bind would search the wrong view.
    View root = inflater.inflate(ResourceIdsPrimary.planEdit, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing, the root is already in parent when
      // the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlanEditBinding bind(View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of the block leaves id at the ID that
    // failed. Nothing after the failing lookup runs.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // divider is kept as a plain View, so any view type is accepted under this ID.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.cardLayout;
      ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.layoutOne;
      LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.layoutTwo;
      LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ViewIds.layoutThree;
      LinearLayout layoutThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = ViewIds.layoutFour;
      LinearLayout layoutFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = ViewIds.includedPanel;
      // Only presence is checked here, as a plain View. The panel's own contents are resolved by
      // ImageOnlyBinding.bind on the next line, before the remaining text lookups run.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The nested binding is created even though later lookups may still fail. In that case it is
      // never returned, along with the other partial results.
      ImageOnlyBinding binding_includedPanel = ImageOnlyBinding.bind(includedPanel);

      id = ViewIds.textOne;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.textThree;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.textFour;
      AppCompatTextView textFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.textFive;
      TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.textSix;
      TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ViewIds.textSeven;
      AppCompatTextView textSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The includedPanel position receives the nested binding, not the raw included view.
      return new PlanEditBinding((RelativeLayout) rootView, appBar, primaryButton, secondaryButton,
          divider, contentLayout, iconImage, cardLayout, layoutOne, layoutTwo, layoutThree,
          layoutFour, binding_includedPanel, textOne, textTwo, textThree, textFour, textFive,
          textSix, textSeven, toolbar);
    }
    // For example, if every view before textFive is found but textFive is not, id equals
    // ViewIds.textFive and the message names it. textSix, textSeven and the toolbar are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
