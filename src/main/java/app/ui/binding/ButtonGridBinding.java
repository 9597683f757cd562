/*
 * Gives callers direct, typed references to every required view of the button grid layout, so they
 * do not have to look views up again. A caller either inflates the layout through inflate, which
 * ends in bind, or passes an already inflated root to bind. bind searches for each child ID in a
 * fixed sequence and stops at the first one that is absent, throwing with that ID's resource name.
 * Only when all twenty-four searches succeed does it call the private constructor, so the
 * constructor never receives a null child view. Every field is final and set once, which ties the
 * binding to the single view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final, with a private constructor, so instances come only from inflate or bind and never from
 * subclasses.
 */
public final class ButtonGridBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final MaterialButton buttonThree;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final MaterialButton buttonFour;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final MaterialButton buttonFive;

  @NonNull
  public final MaterialButton buttonSix;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final MaterialButton buttonSeven;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final MaterialButton buttonEight;

  @NonNull
  public final MaterialButton buttonNine;

  @NonNull
  public final MaterialButton buttonTen;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final MaterialButton buttonEleven;

  @NonNull
  public final MaterialButton buttonTwelve;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final MaterialButton buttonThirteen;

  /**
   * Takes the views in the same positional order in which bind passes them. Many parameters share
   * a type (MaterialButton, TextView, LinearLayout), so swapping two of them in either list still
   * compiles but wires the wrong view to a field.
   */
  private ButtonGridBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull TextView titleText,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull MaterialButton buttonThree, @NonNull LinearLayout rowThree,
      @NonNull MaterialButton buttonFour, @NonNull TextView labelA,
      @NonNull MaterialButton buttonFive, @NonNull MaterialButton buttonSix,
      @NonNull TextView labelB, @NonNull LinearLayout rowFour, @NonNull MaterialButton buttonSeven,
      @NonNull LinearLayout rowFive, @NonNull MaterialButton buttonEight,
      @NonNull MaterialButton buttonNine, @NonNull MaterialButton buttonTen,
      @NonNull TextView labelC, @NonNull LinearLayout rowSix,
      @NonNull MaterialButton buttonEleven, @NonNull MaterialButton buttonTwelve,
      @NonNull TextView labelD, @NonNull MaterialButton buttonThirteen) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.buttonThree = buttonThree;
    this.rowThree = rowThree;
    this.buttonFour = buttonFour;
    this.labelA = labelA;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.labelB = labelB;
    this.rowFour = rowFour;
    this.buttonSeven = buttonSeven;
    this.rowFive = rowFive;
    this.buttonEight = buttonEight;
    this.buttonNine = buttonNine;
    this.buttonTen = buttonTen;
    this.labelC = labelC;
    this.rowSix = rowSix;
    this.buttonEleven = buttonEleven;
    this.buttonTwelve = buttonTwelve;
    this.labelD = labelD;
    this.buttonThirteen = buttonThirteen;
  }

  /**
   * Returns the same object that was passed to bind, now typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is required even when attachToParent is false, because the inflater always receives it
   * and uses it to build the root's layout parameters.
   */
  @NonNull
  public static ButtonGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the view is added below instead. Had the inflater
    // attached the view itself, it would return parent rather than the inflated root, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(ResourceIdsPrimary.buttonGrid, parent, false);
    // When false, the root stays detached, and parent has only supplied its layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants carry all twenty-four IDs below. A view
   * found under an ID but of another class fails the matching cast with ClassCastException.
   */
  @NonNull
  public static ButtonGridBinding bind(@NonNull View rootView) {
    // Reassigned before every search, so after a break it still holds the exact ID that was not
    // found.
    int id;
    // Any break jumps past the return to the error path after the block, so one exit serves every
    // lookup. Lookups run top to bottom: if both gridTitleText and gridLabelD were missing, id
    // would equal gridTitleText when the block is left, and only that name would be reported.
    missingId: {
      id = ViewIds.gridPrimaryButton;
      // findChildViewById searches the views beneath rootView, not rootView itself. A null result
      // means no descendant carries this ID.
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.gridSecondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.gridTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.gridRowOne;
      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds.gridRowTwo;
      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds.gridButtonThree;
      MaterialButton buttonThree = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = ViewIds.gridRowThree;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds.gridButtonFour;
      MaterialButton buttonFour = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = ViewIds.gridLabelA;
      TextView labelA = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = ViewIds.gridButtonFive;
      MaterialButton buttonFive = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = ViewIds.gridButtonSix;
      MaterialButton buttonSix = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSix == null) {
        break missingId;
      }

      id = ViewIds.gridLabelB;
      TextView labelB = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = ViewIds.gridRowFour;
      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ViewIds.gridButtonSeven;
      MaterialButton buttonSeven = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSeven == null) {
        break missingId;
      }

      id = ViewIds.gridRowFive;
      LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ViewIds.gridButtonEight;
      MaterialButton buttonEight = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEight == null) {
        break missingId;
      }

      id = ViewIds.gridButtonNine;
      MaterialButton buttonNine = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNine == null) {
        break missingId;
      }

      id = ViewIds.gridButtonTen;
      MaterialButton buttonTen = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTen == null) {
        break missingId;
      }

      id = ViewIds.gridLabelC;
      TextView labelC = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = ViewIds.gridRowSix;
      LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = ViewIds.gridButtonEleven;
      MaterialButton buttonEleven = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEleven == null) {
        break missingId;
      }

      id = ViewIds.gridButtonTwelve;
      MaterialButton buttonTwelve = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwelve == null) {
        break missingId;
      }

      id = ViewIds.gridLabelD;
      TextView labelD = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = ViewIds.gridButtonThirteen;
      MaterialButton buttonThirteen = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThirteen == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups returned non-null. The root is cast here, so a
      // root that is not a LinearLayout fails with ClassCastException only after every child
      // search has passed.
      return new ButtonGridBinding((LinearLayout) rootView, primaryButton, secondaryButton,
          titleText, rowOne, rowTwo, buttonThree, rowThree, buttonFour, labelA, buttonFive,
          buttonSix, labelB, rowFour, buttonSeven, rowFive, buttonEight, buttonNine, buttonTen,
          labelC, rowSix, buttonEleven, buttonTwelve, labelD, buttonThirteen);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind, and no partly
    // filled binding ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
