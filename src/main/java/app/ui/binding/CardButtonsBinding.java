/*
 * Binds an already inflated card layout, rooted at a CardView, to one action button and three
 * plain views. Only bind is offered, so the caller supplies the view tree. bind resolves the four
 * children in a fixed order and either returns a fully populated binding or throws, naming the
 * first missing child.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class CardButtonsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final View leftView;

  @NonNull
  public final View centerView;

  @NonNull
  public final View rightView;

  private CardButtonsBinding(@NonNull CardView rootView, @NonNull MaterialButton actionButton,
      @NonNull View leftView, @NonNull View centerView, @NonNull View rightView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.leftView = leftView;
    this.centerView = centerView;
    this.rightView = rightView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cardActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = ViewIds.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = ViewIds.rightView;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a CardView; any other root type raises
      // ClassCastException here, after all four lookups have succeeded.
      return new CardButtonsBinding((CardView) rootView, actionButton, leftView, centerView,
          rightView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. For
    // example, if leftView is absent, id still holds ViewIds.leftView and that entry is the one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
