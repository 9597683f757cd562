/*
 * Collects the nineteen required children of the settings list layout behind a LinearLayout root:
 * sixteen single-line items, a section layout, a toolbar and one detail item. inflate produces the
 * root and passes it to bind. bind resolves each child in declaration order, then either builds
 * the binding through the private constructor or throws for the first absent id. Every field is
 * final and set once, so later changes to the view tree do not update these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.SingleLineItemView;

import res.ViewRefIds;
import res.ViewResIds;

public final class SettingsItemsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must have one at its top; getRoot returns
   * it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SingleLineItemView itemFirst;

  @NonNull
  public final SingleLineItemView itemSecond;

  @NonNull
  public final SingleLineItemView itemThird;

  @NonNull
  public final SingleLineItemView itemFourth;

  /**
   * The only plain LinearLayout child. It is looked up between the fourth and fifth items, so a
   * missing section is reported before any later item is searched.
   */
  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final SingleLineItemView itemFifth;

  @NonNull
  public final SingleLineItemView itemSixth;

  @NonNull
  public final SingleLineItemView itemSeventh;

  @NonNull
  public final SingleLineItemView itemEighth;

  @NonNull
  public final SingleLineItemView itemNinth;

  @NonNull
  public final SingleLineItemView itemTenth;

  @NonNull
  public final SingleLineItemView itemEleventh;

  @NonNull
  public final SingleLineItemView itemTwelfth;

  @NonNull
  public final SingleLineItemView itemThirteenth;

  @NonNull
  public final SingleLineItemView itemFourteenth;

  /**
   * The toolbar sits between the fourteenth and fifteenth items in both field order and lookup
   * order. That order matters only for which id is reported when several views are absent.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SingleLineItemView itemFifteenth;

  @NonNull
  public final SingleLineItemView itemSixteenth;

  @NonNull
  public final DetailItemView detailItem;

  /**
   * Sixteen parameters share the SingleLineItemView type, so the argument order in bind must match
   * this list exactly. A swapped pair would compile and bind the wrong rows without any error.
   */
  private SettingsItemsBinding(@NonNull LinearLayout rootView,
      @NonNull SingleLineItemView itemFirst, @NonNull SingleLineItemView itemSecond,
      @NonNull SingleLineItemView itemThird, @NonNull SingleLineItemView itemFourth,
      @NonNull LinearLayout sectionLayout, @NonNull SingleLineItemView itemFifth,
      @NonNull SingleLineItemView itemSixth, @NonNull SingleLineItemView itemSeventh,
      @NonNull SingleLineItemView itemEighth, @NonNull SingleLineItemView itemNinth,
      @NonNull SingleLineItemView itemTenth, @NonNull SingleLineItemView itemEleventh,
      @NonNull SingleLineItemView itemTwelfth, @NonNull SingleLineItemView itemThirteenth,
      @NonNull SingleLineItemView itemFourteenth, @NonNull Toolbar toolbar,
      @NonNull SingleLineItemView itemFifteenth, @NonNull SingleLineItemView itemSixteenth,
      @NonNull DetailItemView detailItem) {
    this.rootView = rootView;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
    this.itemFourth = itemFourth;
    this.sectionLayout = sectionLayout;
    this.itemFifth = itemFifth;
    this.itemSixth = itemSixth;
    this.itemSeventh = itemSeventh;
    this.itemEighth = itemEighth;
    this.itemNinth = itemNinth;
    this.itemTenth = itemTenth;
    this.itemEleventh = itemEleventh;
    this.itemTwelfth = itemTwelfth;
    this.itemThirteenth = itemThirteenth;
    this.itemFourteenth = itemFourteenth;
    this.toolbar = toolbar;
    this.itemFifteenth = itemFifteenth;
    this.itemSixteenth = itemSixteenth;
    this.detailItem = detailItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes get no parent
    // to turn them into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then attached with addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(ViewResIds.settingsItems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Example: if itemFirst is found but itemSecond is absent, id holds ViewRefIds.itemSecond when
    // the break fires. The message names that id, and itemThird and every later child are never
    // searched.
    missingId: {
      id = ViewRefIds.itemFirst;
      SingleLineItemView itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }

      id = ViewRefIds.itemSecond;
      SingleLineItemView itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }

      id = ViewRefIds.itemThird;
      SingleLineItemView itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }

      id = ViewRefIds.itemFourth;
      SingleLineItemView itemFourth = ViewBindings.findChildViewById(rootView, id);
      if (itemFourth == null) {
        break missingId;
      }

      id = ViewRefIds.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = ViewRefIds.itemFifth;
      SingleLineItemView itemFifth = ViewBindings.findChildViewById(rootView, id);
      if (itemFifth == null) {
        break missingId;
      }

      id = ViewRefIds.itemSixth;
      SingleLineItemView itemSixth = ViewBindings.findChildViewById(rootView, id);
      if (itemSixth == null) {
        break missingId;
      }

      id = ViewRefIds.itemSeventh;
      SingleLineItemView itemSeventh = ViewBindings.findChildViewById(rootView, id);
      if (itemSeventh == null) {
        break missingId;
      }

      id = ViewRefIds.itemEighth;
      SingleLineItemView itemEighth = ViewBindings.findChildViewById(rootView, id);
      if (itemEighth == null) {
        break missingId;
      }

      id = ViewRefIds.itemNinth;
      SingleLineItemView itemNinth = ViewBindings.findChildViewById(rootView, id);
      if (itemNinth == null) {
        break missingId;
      }

      id = ViewRefIds.itemTenth;
      SingleLineItemView itemTenth = ViewBindings.findChildViewById(rootView, id);
      if (itemTenth == null) {
        break missingId;
      }

      id = ViewRefIds.itemEleventh;
      SingleLineItemView itemEleventh = ViewBindings.findChildViewById(rootView, id);
      if (itemEleventh == null) {
        break missingId;
      }

      id = ViewRefIds.itemTwelfth;
      SingleLineItemView itemTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (itemTwelfth == null) {
        break missingId;
      }

      id = ViewRefIds.itemThirteenth;
      SingleLineItemView itemThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (itemThirteenth == null) {
        break missingId;
      }

      id = ViewRefIds.itemFourteenth;
      SingleLineItemView itemFourteenth = ViewBindings.findChildViewById(rootView, id);
      if (itemFourteenth == null) {
        break missingId;
      }

      id = ViewRefIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewRefIds.itemFifteenth;
      SingleLineItemView itemFifteenth = ViewBindings.findChildViewById(rootView, id);
      if (itemFifteenth == null) {
        break missingId;
      }

      id = ViewRefIds.itemSixteenth;
      SingleLineItemView itemSixteenth = ViewBindings.findChildViewById(rootView, id);
      if (itemSixteenth == null) {
        break missingId;
      }

      id = ViewRefIds.detailItem;
      // This is the last lookup; control reaches the constructor call only when it and all
      // eighteen earlier ones succeed.
      DetailItemView detailItem = ViewBindings.findChildViewById(rootView, id);
      if (detailItem == null) {
        break missingId;
      }

      return new SettingsItemsBinding((LinearLayout) rootView, itemFirst, itemSecond, itemThird,
          itemFourth, sectionLayout, itemFifth, itemSixth, itemSeventh, itemEighth, itemNinth,
          itemTenth, itemEleventh, itemTwelfth, itemThirteenth, itemFourteenth, toolbar,
          itemFifteenth, itemSixteenth, detailItem);
    }
    // Runs only after a break. getResourceName gives the readable name of the failing id, which is
    // appended to a fixed prefix, and the result is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
