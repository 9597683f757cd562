/*
 * Binds an already inflated layout with a ConstraintLayout root that holds a button, a card and a
 * mini-map view. bind finds the three children by id, in that order, and builds the holder. If one
 * is absent, it throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.BadgeMiniMapView;

public final class CardMiniMapBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton button;

  public final CardView card;

  public final BadgeMiniMapView miniMap;

  private CardMiniMapBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull CardView card, @NonNull BadgeMiniMapView miniMap) {
    this.root = rootView;
    this.button = button;
    this.card = card;
    this.miniMap = miniMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardMiniMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The search covers only the views beneath rootView. If the card is missing, the message names
    // the card id even when the mini-map is missing too.
    missingId: {
      id = ViewIds.mini_map_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.mini_map_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.mini_map;
      BadgeMiniMapView miniMap = ViewBindings.findChildViewById(rootView, id);
      if (miniMap == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws.
      return new CardMiniMapBinding((ConstraintLayout) rootView, button, card, miniMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
