/*
 * Gives typed access to a dialog layout's three buttons, its image, title and message texts, and a
 * constraint Group. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind looks up each child by id and stops at the first one not found, throwing a
 * NullPointerException that carries that id's resource name. When every child is found, all the
 * views go to the private constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DialogActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final TextView messageText;

  /**
   * A ConstraintLayout Group, a helper that refers to other views by id rather than a container
   * that holds them.
   */
  @NonNull
  public final Group group;

  private DialogActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull AppCompatButton thirdButton, @NonNull Group group, @NonNull ImageView image,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.group = group;
    this.image = image;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed with attachToParent set to false so that its layout parameters shape the
   * root without attaching it. Attaching is done afterwards by addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.dialogActions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets every failed lookup share one error path. Because id is set before each
   * search, after a break it names the first missing view in lookup order. For example, if both
   * buttons are present but thirdButton is absent, id is dialogActionsThirdButton when the
   * exception is built.
   */
  @NonNull
  public static DialogActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.dialogActionsFirstButton;
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.dialogActionsSecondButton;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.dialogActionsThirdButton;
      AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.dialogActionsGroup;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.dialogActionsImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.dialogActionsTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dialogActionsMessageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a wrong root type shows up as
      // ClassCastException after the lookups succeed.
      return new DialogActionsBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, group, image, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
