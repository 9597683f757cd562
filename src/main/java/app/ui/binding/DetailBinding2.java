/*
 * Binds the detail layout's twenty-two required child views to typed public fields so screen code
 * can reach them without its own lookups. inflate builds the layout from its resource and passes
 * the root to bind, and bind can also be called on a root that was inflated elsewhere. bind
 * fetches the views one by one in declaration order, keeping the id it is currently checking in a
 * local, and constructs the binding only once every lookup has succeeded. If any view is absent,
 * the resource name of that id goes into the thrown exception, so the message points at the exact
 * view to restore in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding keeps referring to the same view objects for its lifetime.
 */
public final class DetailBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout panel;

  public final AppCompatTextView title;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView label;

  public final LinearLayout content;

  public final LinearLayout itemOne;

  public final LinearLayout itemTwo;

  public final LinearLayout itemThree;

  public final MaterialButton actionButton;

  public final ImageView icon;

  public final LinearLayout itemFour;

  public final TextView caption;

  public final ImageView badge;

  public final MaterialButton closeButton;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final LinearLayout header;

  public final LinearLayout footer;

  public final TextView heading;

  public final TextView description;

  public final MaterialButton tertiaryButton;

  public final TextView footnote;

  /**
   * Takes views that bind has already checked for null; it performs no checks of its own.
   */
  private DetailBinding2(LinearLayout rootView, LinearLayout panel, AppCompatTextView title,
      AppCompatTextView subtitle, AppCompatTextView label, LinearLayout content,
      LinearLayout itemOne, LinearLayout itemTwo, LinearLayout itemThree,
      MaterialButton actionButton, ImageView icon, LinearLayout itemFour, TextView caption,
      ImageView badge, MaterialButton closeButton, MaterialButton primaryButton,
      MaterialButton secondaryButton, LinearLayout header, LinearLayout footer, TextView heading,
      TextView description, MaterialButton tertiaryButton, TextView footnote) {
    this.rootView = rootView;
    this.panel = panel;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    this.content = content;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.actionButton = actionButton;
    this.icon = icon;
    this.itemFour = itemFour;
    this.caption = caption;
    this.badge = badge;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.header = header;
    this.footer = footer;
    this.heading = heading;
    this.description = description;
    this.tertiaryButton = tertiaryButton;
    this.footnote = footnote;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout rather than a plain View, narrowing the ViewBinding
    // return type.
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers must pass a parent, possibly null, and an
   * attach flag explicitly.
   */
  public static DetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly; parent, when given, only supplies layout params.
    // Attachment, if requested, is done by addView below, which needs parent to be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.detailLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view throws with root already added
    // to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout holding all twenty-two views below it; otherwise the
   * cast at the end throws ClassCastException, or a missing view throws NullPointerException.
   */
  public static DetailBinding2 bind(View rootView) {
    // Breaking out of the block reports the first missing view.
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block, id still holds
    // the id that failed. Example: if panel and title are found but subtitle is not, the break
    // happens with id equal to ViewIds.subtitle and later views are never searched.
    missingId: {
      id = ViewIds.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.itemOne;
      LinearLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = ViewIds.itemTwo;
      LinearLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = ViewIds.itemThree;
      LinearLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.itemFour;
      LinearLayout itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.tertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The argument order must match the
      // constructor parameters, because several share a type and would still compile if swapped.
      return new DetailBinding2((LinearLayout) rootView, panel, title, subtitle, label, content,
          itemOne, itemTwo, itemThree, actionButton, icon, itemFour, caption, badge, closeButton,
          primaryButton, secondaryButton, header, footer, heading, description, tertiaryButton,
          footnote);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message, so
    // the error names the view in the layout rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
