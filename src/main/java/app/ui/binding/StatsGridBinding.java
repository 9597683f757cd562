/*
 * Binds a LinearLayout that holds nine text views, typed so callers can set each text directly.
 * bind looks up the nine by id in a fixed order, stops at the first absent one and throws a
 * NullPointerException naming it. Otherwise it casts the root and returns a holder whose fields
 * are all final. Only bind is offered, so the caller inflates the layout itself and passes its
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class StatsGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diaryInfoAlitudeValue;

  @NonNull
  public final TextView diaryInfoDetail;

  @NonNull
  public final TextView diaryInfoDetail2;

  @NonNull
  public final TextView diaryInfoDetail3;

  @NonNull
  public final TextView diaryInfoDetail4;

  @NonNull
  public final TextView diaryInfoDetail5;

  @NonNull
  public final TextView diaryInfoDetail6;

  @NonNull
  public final TextView dropText2;

  @NonNull
  public final TextView dropText3;

  /**
   * The parameters follow the same order as the fields and as bind's lookups. All nine views are
   * required, so none is null in a binding that bind returned.
   */
  private StatsGridBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diaryInfoAlitudeValue, @NonNull TextView diaryInfoDetail,
      @NonNull TextView diaryInfoDetail2, @NonNull TextView diaryInfoDetail3,
      @NonNull TextView diaryInfoDetail4, @NonNull TextView diaryInfoDetail5,
      @NonNull TextView diaryInfoDetail6, @NonNull TextView dropText2,
      @NonNull TextView dropText3) {
    this.rootView = rootView;
    this.diaryInfoAlitudeValue = diaryInfoAlitudeValue;
    this.diaryInfoDetail = diaryInfoDetail;
    this.diaryInfoDetail2 = diaryInfoDetail2;
    this.diaryInfoDetail3 = diaryInfoDetail3;
    this.diaryInfoDetail4 = diaryInfoDetail4;
    this.diaryInfoDetail5 = diaryInfoDetail5;
    this.diaryInfoDetail6 = diaryInfoDetail6;
    this.dropText2 = dropText2;
    this.dropText3 = dropText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups search only below the root, so all nine ids must belong to descendants. Each found
      // view is cast to TextView on assignment, so a non-text view under one of these ids throws
      // ClassCastException instead of being reported as missing.
      id = R.id.diaryInfoAlitudeValue;
      TextView diaryInfoAlitudeValue = ViewBindings.findChildViewById(rootView, id);
      if (diaryInfoAlitudeValue == null) {
        break missingId;
      }

      id = R.id.diaryInfoDetail;
      TextView diaryInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (diaryInfoDetail == null) {
        break missingId;
      }

      id = R.id.diaryInfoDetail2;
      TextView diaryInfoDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (diaryInfoDetail2 == null) {
        break missingId;
      }

      id = R.id.diaryInfoDetail3;
      TextView diaryInfoDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (diaryInfoDetail3 == null) {
        break missingId;
      }

      id = R.id.diaryInfoDetail4;
      TextView diaryInfoDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (diaryInfoDetail4 == null) {
        break missingId;
      }

      id = R.id.diaryInfoDetail5;
      TextView diaryInfoDetail5 = ViewBindings.findChildViewById(rootView, id);
      if (diaryInfoDetail5 == null) {
        break missingId;
      }

      id = R.id.diaryInfoDetail6;
      TextView diaryInfoDetail6 = ViewBindings.findChildViewById(rootView, id);
      if (diaryInfoDetail6 == null) {
        break missingId;
      }

      id = R.id.dropText2;
      TextView dropText2 = ViewBindings.findChildViewById(rootView, id);
      if (dropText2 == null) {
        break missingId;
      }

      id = R.id.dropText3;
      TextView dropText3 = ViewBindings.findChildViewById(rootView, id);
      if (dropText3 == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a missing child is reported
      // before a root of the wrong class raises ClassCastException.
      return new StatsGridBinding((LinearLayout) rootView, diaryInfoAlitudeValue, diaryInfoDetail,
          diaryInfoDetail2, diaryInfoDetail3, diaryInfoDetail4, diaryInfoDetail5, diaryInfoDetail6,
          dropText2, dropText3);
    }
    // Example: if the first seven lookups succeed and dropText2 is absent, id still holds
    // R.id.dropText2 and the message names it, while dropText3 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
