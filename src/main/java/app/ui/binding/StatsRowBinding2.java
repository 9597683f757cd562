/*
 * Binds a LinearLayout row to nine required TextView descendants, looked up from stats_first_text
 * through stats_ninth_text in that order. bind keeps the id it is currently checking. On the first
 * id that is not found, it leaves the labeled block and throws a NullPointerException naming that
 * id. When all nine are present, it builds an immutable holder whose getRoot returns the cast
 * root. Fields, constructor parameters and lookups share one order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class StatsRowBinding2 implements ViewBinding {
  /**
   * The row root as passed to bind, cast to LinearLayout and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statsFirstText;

  @NonNull
  public final TextView statsSecondText;

  @NonNull
  public final TextView statsThirdText;

  @NonNull
  public final TextView statsFourthText;

  @NonNull
  public final TextView statsFifthText;

  @NonNull
  public final TextView statsSixthText;

  @NonNull
  public final TextView statsSeventhText;

  @NonNull
  public final TextView statsEighthText;

  @NonNull
  public final TextView statsNinthText;

  /**
   * All nine text parameters share the TextView type. The compiler cannot catch a swapped pair, so
   * the call in bind must keep this exact order.
   */
  private StatsRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView statsFirstText,
      @NonNull TextView statsSecondText, @NonNull TextView statsThirdText,
      @NonNull TextView statsFourthText, @NonNull TextView statsFifthText,
      @NonNull TextView statsSixthText, @NonNull TextView statsSeventhText,
      @NonNull TextView statsEighthText, @NonNull TextView statsNinthText) {
    this.rootView = rootView;
    this.statsFirstText = statsFirstText;
    this.statsSecondText = statsSecondText;
    this.statsThirdText = statsThirdText;
    this.statsFourthText = statsFourthText;
    this.statsFifthText = statsFifthText;
    this.statsSixthText = statsSixthText;
    this.statsSeventhText = statsSeventhText;
    this.statsEighthText = statsEighthText;
    this.statsNinthText = statsNinthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowBinding2 bind(@NonNull View rootView) {
    // Holds the id being checked, so that after a break the error message names the view that
    // failed.
    int id;
    missingId: {
      // findChildViewById searches descendants only and infers the TextView type. A view with this
      // id of an unrelated class throws ClassCastException rather than being reported as missing.
      id = ViewIds.stats_first_text;
      TextView statsFirstText = ViewBindings.findChildViewById(rootView, id);
      if (statsFirstText == null) {
        break missingId;
      }

      // Worked case: if stats_first_text exists but stats_second_text does not, id equals
      // ViewIds.stats_second_text at the break. The exception names it, and the remaining seven
      // ids are never looked up.
      id = ViewIds.stats_second_text;
      TextView statsSecondText = ViewBindings.findChildViewById(rootView, id);
      if (statsSecondText == null) {
        break missingId;
      }

      id = ViewIds.stats_third_text;
      TextView statsThirdText = ViewBindings.findChildViewById(rootView, id);
      if (statsThirdText == null) {
        break missingId;
      }

      id = ViewIds.stats_fourth_text;
      TextView statsFourthText = ViewBindings.findChildViewById(rootView, id);
      if (statsFourthText == null) {
        break missingId;
      }

      id = ViewIds.stats_fifth_text;
      TextView statsFifthText = ViewBindings.findChildViewById(rootView, id);
      if (statsFifthText == null) {
        break missingId;
      }

      id = ViewIds.stats_sixth_text;
      TextView statsSixthText = ViewBindings.findChildViewById(rootView, id);
      if (statsSixthText == null) {
        break missingId;
      }

      id = ViewIds.stats_seventh_text;
      TextView statsSeventhText = ViewBindings.findChildViewById(rootView, id);
      if (statsSeventhText == null) {
        break missingId;
      }

      id = ViewIds.stats_eighth_text;
      TextView statsEighthText = ViewBindings.findChildViewById(rootView, id);
      if (statsEighthText == null) {
        break missingId;
      }

      id = ViewIds.stats_ninth_text;
      TextView statsNinthText = ViewBindings.findChildViewById(rootView, id);
      if (statsNinthText == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a wrong root type surfaces as
      // ClassCastException rather than as a missing view.
      return new StatsRowBinding2((LinearLayout) rootView, statsFirstText, statsSecondText,
          statsThirdText, statsFourthText, statsFifthText, statsSixthText, statsSeventhText,
          statsEighthText, statsNinthText);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException for an id these Resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
