/*
 * Holds typed references to the views of a card laid out as a LinearLayout with an icon, a label,
 * a LineChart and a total text. bind looks up each one by ID under a given root and either returns
 * a filled binding or throws an exception naming the first ID it could not find. Instances are
 * built only through bind, and getRoot hands back the root that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import app.res.ViewIds;

public final class ChartCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chartIcon;

  @NonNull
  public final TextView chartLabel;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView total;

  private ChartCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView chartIcon,
      @NonNull TextView chartLabel, @NonNull LineChart lineChart, @NonNull TextView total) {
    this.rootView = rootView;
    this.chartIcon = chartIcon;
    this.chartLabel = chartLabel;
    this.lineChart = lineChart;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with id still
    // holding the ID that failed, so a missing label reports the label's ID, not the icon's.
    missingId: {
      id = ViewIds.chartIcon;
      ImageView chartIcon = ViewBindings.findChildViewById(rootView, id);
      if (chartIcon == null) {
        break missingId;
      }

      id = ViewIds.chartLabel;
      TextView chartLabel = ViewBindings.findChildViewById(rootView, id);
      if (chartLabel == null) {
        break missingId;
      }

      id = ViewIds.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = ViewIds.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new ChartCardBinding((LinearLayout) rootView, chartIcon, chartLabel, lineChart,
          total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
