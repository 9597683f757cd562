/*
 * Holds a LinearLayout root together with its LineChart child, which bind finds under the given
 * root view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;

import app.res.ViewIds;

public final class ChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chart;

  private ChartBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The chart is looked up before the root is cast, so a missing chart is reported by resource
   * name even when the root is not a LinearLayout. The cast happens only when the binding is
   * constructed.
   */
  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    int id = ViewIds.chartLineChart;
    LineChart chart = (LineChart) ViewBindings.findChildViewById(rootView, id);
    if (chart == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ChartBinding((LinearLayout) rootView, chart);
  }
}
