/*
 * Binds a LinearLayout of four yearly groups, 2019 through 2022, each made of a
 * YearlyLineChartView, a No TextView, a triangle ImageView and a value TextView. The 2020 group
 * also carries a second ImageView, item2020Trianlge, under its own ID. Only bind is offered: it
 * searches the seventeen IDs group by group and either builds the binding or throws naming the
 * first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.chart.YearlyLineChartView;

import app.res.ViewIds;

public final class YearlyChartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are grouped per year in the same order bind searches them: chart, No text, triangle
   * image, value text.
   */
  @NonNull
  public final YearlyLineChartView chart2019;

  @NonNull
  public final TextView item2019No;

  @NonNull
  public final ImageView item2019Triangle;

  @NonNull
  public final TextView item2019Value;

  @NonNull
  public final YearlyLineChartView chart2020;

  @NonNull
  public final TextView item2020No;

  @NonNull
  public final ImageView item2020Triangle;

  /**
   * A distinct view from item2020Triangle, found by its own ViewIds.item2020Trianlge ID; both are
   * required.
   */
  @NonNull
  public final ImageView item2020Trianlge;

  @NonNull
  public final TextView item2020Value;

  @NonNull
  public final YearlyLineChartView chart2021;

  @NonNull
  public final TextView item2021No;

  @NonNull
  public final ImageView item2021Triangle;

  @NonNull
  public final TextView item2021Value;

  @NonNull
  public final YearlyLineChartView chart2022;

  @NonNull
  public final TextView item2022No;

  @NonNull
  public final ImageView item2022Triangle;

  @NonNull
  public final TextView item2022Value;

  /**
   * Parameters follow the field order exactly; because many share a type, swapping two TextView or
   * ImageView arguments would still compile but wire the wrong views.
   */
  private YearlyChartsBinding(@NonNull LinearLayout rootView,
      @NonNull YearlyLineChartView chart2019, @NonNull TextView item2019No,
      @NonNull ImageView item2019Triangle, @NonNull TextView item2019Value,
      @NonNull YearlyLineChartView chart2020, @NonNull TextView item2020No,
      @NonNull ImageView item2020Triangle, @NonNull ImageView item2020Trianlge,
      @NonNull TextView item2020Value, @NonNull YearlyLineChartView chart2021,
      @NonNull TextView item2021No, @NonNull ImageView item2021Triangle,
      @NonNull TextView item2021Value, @NonNull YearlyLineChartView chart2022,
      @NonNull TextView item2022No, @NonNull ImageView item2022Triangle,
      @NonNull TextView item2022Value) {
    // The constructor only stores references; every null check has already happened in bind, which
    // is its sole caller.
    this.rootView = rootView;
    this.chart2019 = chart2019;
    this.item2019No = item2019No;
    this.item2019Triangle = item2019Triangle;
    this.item2019Value = item2019Value;
    this.chart2020 = chart2020;
    this.item2020No = item2020No;
    this.item2020Triangle = item2020Triangle;
    this.item2020Trianlge = item2020Trianlge;
    this.item2020Value = item2020Value;
    this.chart2021 = chart2021;
    this.item2021No = item2021No;
    this.item2021Triangle = item2021Triangle;
    this.item2021Value = item2021Value;
    this.chart2022 = chart2022;
    this.item2022No = item2022No;
    this.item2022Triangle = item2022Triangle;
    this.item2022Value = item2022Value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view bind received, cast to LinearLayout; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static YearlyChartsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets all seventeen lookups share one failure exit; id is set before each
    // search so the exit knows which one failed.
    missingId: {
      id = ViewIds.chart2019;
      YearlyLineChartView chart2019 = ViewBindings.findChildViewById(rootView, id);
      if (chart2019 == null) {
        break missingId;
      }

      id = ViewIds.item2019No;
      TextView item2019No = ViewBindings.findChildViewById(rootView, id);
      if (item2019No == null) {
        break missingId;
      }

      id = ViewIds.item2019Triangle;
      ImageView item2019Triangle = ViewBindings.findChildViewById(rootView, id);
      if (item2019Triangle == null) {
        break missingId;
      }

      id = ViewIds.item2019Value;
      TextView item2019Value = ViewBindings.findChildViewById(rootView, id);
      if (item2019Value == null) {
        break missingId;
      }

      // Each year repeats the same pattern, so adding a year takes a new set of fields, matching
      // constructor parameters and a matching lookup group here.
      id = ViewIds.chart2020;
      YearlyLineChartView chart2020 = ViewBindings.findChildViewById(rootView, id);
      if (chart2020 == null) {
        break missingId;
      }

      id = ViewIds.item2020No;
      TextView item2020No = ViewBindings.findChildViewById(rootView, id);
      if (item2020No == null) {
        break missingId;
      }

      // The 2020 group searches item2020Triangle and then item2020Trianlge, so if both are absent
      // the message names item2020Triangle.
      id = ViewIds.item2020Triangle;
      ImageView item2020Triangle = ViewBindings.findChildViewById(rootView, id);
      if (item2020Triangle == null) {
        break missingId;
      }

      id = ViewIds.item2020Trianlge;
      ImageView item2020Trianlge = ViewBindings.findChildViewById(rootView, id);
      if (item2020Trianlge == null) {
        break missingId;
      }

      id = ViewIds.item2020Value;
      TextView item2020Value = ViewBindings.findChildViewById(rootView, id);
      if (item2020Value == null) {
        break missingId;
      }

      id = ViewIds.chart2021;
      YearlyLineChartView chart2021 = ViewBindings.findChildViewById(rootView, id);
      if (chart2021 == null) {
        break missingId;
      }

      id = ViewIds.item2021No;
      TextView item2021No = ViewBindings.findChildViewById(rootView, id);
      if (item2021No == null) {
        break missingId;
      }

      id = ViewIds.item2021Triangle;
      ImageView item2021Triangle = ViewBindings.findChildViewById(rootView, id);
      if (item2021Triangle == null) {
        break missingId;
      }

      id = ViewIds.item2021Value;
      TextView item2021Value = ViewBindings.findChildViewById(rootView, id);
      if (item2021Value == null) {
        break missingId;
      }

      // The 2022 group is searched last; a failure here means every 2019 to 2021 view was found.
      id = ViewIds.chart2022;
      YearlyLineChartView chart2022 = ViewBindings.findChildViewById(rootView, id);
      if (chart2022 == null) {
        break missingId;
      }

      id = ViewIds.item2022No;
      TextView item2022No = ViewBindings.findChildViewById(rootView, id);
      if (item2022No == null) {
        break missingId;
      }

      id = ViewIds.item2022Triangle;
      ImageView item2022Triangle = ViewBindings.findChildViewById(rootView, id);
      if (item2022Triangle == null) {
        break missingId;
      }

      id = ViewIds.item2022Value;
      TextView item2022Value = ViewBindings.findChildViewById(rootView, id);
      if (item2022Value == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a root of another
      // type fails with ClassCastException rather than the missing-view exception.
      return new YearlyChartsBinding((LinearLayout) rootView, chart2019, item2019No,
          item2019Triangle, item2019Value, chart2020, item2020No, item2020Triangle,
          item2020Trianlge, item2020Value, chart2021, item2021No, item2021Triangle,
          item2021Value, chart2022, item2022No, item2022Triangle, item2022Value);
    }
    // getResourceName turns the failing numeric ID into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
