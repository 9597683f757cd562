/*
 * Binds a ranking row whose root LinearLayout is also exposed as layoutRankingMain, alongside an
 * extra panel, name and rank texts, a bar view, a main text and a subtext layout. Only bind is
 * offered: it casts the root first, then looks up the remaining views by ID, and either builds the
 * binding or throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SummaryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; it is never searched for by an ID of its own.
   */
  @NonNull
  public final LinearLayout layoutRankingMain;

  @NonNull
  public final LinearLayout panelExtra;

  @NonNull
  public final TextView prefName;

  @NonNull
  public final TextView prefRank;

  @NonNull
  public final View rankingBar;

  @NonNull
  public final TextView rankingMainText;

  @NonNull
  public final RelativeLayout rankingSubtextLayout;

  private SummaryRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRankingMain, @NonNull LinearLayout panelExtra,
      @NonNull TextView prefName, @NonNull TextView prefRank, @NonNull View rankingBar,
      @NonNull TextView rankingMainText, @NonNull RelativeLayout rankingSubtextLayout) {
    this.rootView = rootView;
    this.layoutRankingMain = layoutRankingMain;
    this.panelExtra = panelExtra;
    this.prefName = prefName;
    this.prefRank = prefRank;
    this.rankingBar = rankingBar;
    this.rankingMainText = rankingMainText;
    this.rankingSubtextLayout = rankingSubtextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding bind(@NonNull View rootView) {
    int id;
    // The cast at the top of the block runs before any lookup, so a root that is not a
    // LinearLayout throws ClassCastException before any missing view can be reported.
    missingId: {
      // The root view itself also serves as the ranking main layout.
      LinearLayout layoutRankingMain = (LinearLayout) rootView;

      id = ViewIds.panelExtra;
      LinearLayout panelExtra = ViewBindings.findChildViewById(rootView, id);
      if (panelExtra == null) {
        break missingId;
      }

      id = ViewIds.prefName;
      TextView prefName = ViewBindings.findChildViewById(rootView, id);
      if (prefName == null) {
        break missingId;
      }

      id = ViewIds.prefRank;
      TextView prefRank = ViewBindings.findChildViewById(rootView, id);
      if (prefRank == null) {
        break missingId;
      }

      id = ViewIds.rankingBar;
      View rankingBar = ViewBindings.findChildViewById(rootView, id);
      if (rankingBar == null) {
        break missingId;
      }

      id = ViewIds.rankingMainText;
      TextView rankingMainText = ViewBindings.findChildViewById(rootView, id);
      if (rankingMainText == null) {
        break missingId;
      }

      id = ViewIds.rankingSubtextLayout;
      RelativeLayout rankingSubtextLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingSubtextLayout == null) {
        break missingId;
      }

      // The same view is passed twice, once as rootView and once as layoutRankingMain.
      return new SummaryRowBinding(layoutRankingMain, layoutRankingMain, panelExtra, prefName,
          prefRank, rankingBar, rankingMainText, rankingSubtextLayout);
    }
    // Reached only by a break, with id holding the ID of the first view that was not found, from
    // panelExtra through rankingSubtextLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
