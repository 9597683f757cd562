/*
 * Wraps a course detail screen whose root is a NestedScrollView, resolving its buttons, panels,
 * chart, custom views, spinner, texts and thumbnail RecyclerView by ID into public final fields.
 * inflate builds the layout from ResourceIdsPrimary.courseDetail and passes the result to bind.
 * bind performs the lookups in a fixed order and either constructs the binding or throws for the
 * first absent ID. The innerPanel region is wrapped in its own StatRowBinding2 rather than stored
 * as a plain view, and rootView and rootPanel end up as the same NestedScrollView object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.CourseInfoView;
import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.ReadMoreTextView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class CourseDetailBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView buttonMap;

  @NonNull
  public final LinearLayout buttonsPanel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final View divider2;

  /**
   * Looked up with ViewIds.lineChart, so the field name and the ID differ; the chart in the layout
   * must keep that ID for bind to succeed.
   */
  @NonNull
  public final LineChart elevationGraph;

  @NonNull
  public final CourseInfoView infoView;

  /**
   * A nested binding created from the view with the innerPanel ID, giving access to that region's
   * own children.
   */
  @NonNull
  public final StatRowBinding2 innerPanel;

  @NonNull
  public final MaterialButton mapButton;

  @NonNull
  public final TextView name;

  /**
   * Found under ViewIds.caption, not an ID named overview.
   */
  @NonNull
  public final ReadMoreTextView overview;

  @NonNull
  public final DetailItemView prefItem;

  @NonNull
  public final RelativeLayout prefRow;

  @NonNull
  public final FrameLayout roundRect;

  /**
   * The same object as rootView, exposed publicly under this name; bind fills it by casting the
   * root, not by an ID lookup.
   */
  @NonNull
  public final NestedScrollView rootPanel;

  /**
   * Found under ViewIds.loading.
   */
  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView statsText;

  @NonNull
  public final RecyclerView thumbnailsRecycler;

  private CourseDetailBinding2(@NonNull NestedScrollView rootView, @NonNull TextView buttonMap,
      @NonNull LinearLayout buttonsPanel, @NonNull FrameLayout container,
      @NonNull LinearLayout contentPanel, @NonNull View divider2,
      @NonNull LineChart elevationGraph, @NonNull CourseInfoView infoView,
      @NonNull StatRowBinding2 innerPanel, @NonNull MaterialButton mapButton,
      @NonNull TextView name, @NonNull ReadMoreTextView overview,
      @NonNull DetailItemView prefItem, @NonNull RelativeLayout prefRow,
      @NonNull FrameLayout roundRect, @NonNull NestedScrollView rootPanel,
      @NonNull ProgressBar spinner, @NonNull TextView statsText,
      @NonNull RecyclerView thumbnailsRecycler) {
    this.rootView = rootView;
    this.buttonMap = buttonMap;
    this.buttonsPanel = buttonsPanel;
    this.container = container;
    this.contentPanel = contentPanel;
    this.divider2 = divider2;
    this.elevationGraph = elevationGraph;
    this.infoView = infoView;
    this.innerPanel = innerPanel;
    this.mapButton = mapButton;
    this.name = name;
    this.overview = overview;
    this.prefItem = prefItem;
    this.prefRow = prefRow;
    this.roundRect = roundRect;
    this.rootPanel = rootPanel;
    this.spinner = spinner;
    this.statsText = statsText;
    this.thumbnailsRecycler = thumbnailsRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the call returns the layout's own root,
    // which bind needs, while parent still supplies layout parameters; attaching is then done by
    // hand only when requested.
    View root = inflater.inflate(ResourceIdsPrimary.courseDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each stores its ID in id before searching, so the break
    // leaves the failing ID for the message built after the block.
    missingId: {
      id = ViewIds.buttonMap;
      TextView buttonMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonMap == null) {
        break missingId;
      }

      id = ViewIds.buttonsPanel;
      LinearLayout buttonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanel == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.lineChart;
      LineChart elevationGraph = ViewBindings.findChildViewById(rootView, id);
      if (elevationGraph == null) {
        break missingId;
      }

      id = ViewIds.infoView;
      CourseInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = ViewIds.innerPanel;
      View innerPanel = ViewBindings.findChildViewById(rootView, id);
      if (innerPanel == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything StatRowBinding2.bind throws for the inner
      // panel propagates from here and the later views are never searched.
      StatRowBinding2 binding_innerPanel = StatRowBinding2.bind(innerPanel);

      id = ViewIds.mapButton;
      MaterialButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.caption;
      ReadMoreTextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = ViewIds.prefItem;
      DetailItemView prefItem = ViewBindings.findChildViewById(rootView, id);
      if (prefItem == null) {
        break missingId;
      }

      id = ViewIds.prefRow;
      RelativeLayout prefRow = ViewBindings.findChildViewById(rootView, id);
      if (prefRow == null) {
        break missingId;
      }

      id = ViewIds.roundRect;
      FrameLayout roundRect = ViewBindings.findChildViewById(rootView, id);
      if (roundRect == null) {
        break missingId;
      }

      // A plain cast with no ID check: a root that is not a NestedScrollView throws
      // ClassCastException here, before the spinner lookup.
      NestedScrollView rootPanel = (NestedScrollView) rootView;

      id = ViewIds.loading;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.statsText;
      TextView statsText = ViewBindings.findChildViewById(rootView, id);
      if (statsText == null) {
        break missingId;
      }

      id = ViewIds.thumbnailsRecycler;
      RecyclerView thumbnailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsRecycler == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in rootPanel.
      return new CourseDetailBinding2((NestedScrollView) rootView, buttonMap, buttonsPanel,
          container, contentPanel, divider2, elevationGraph, infoView, binding_innerPanel,
          mapButton, name, overview, prefItem, prefRow, roundRect, rootPanel, spinner,
          statsText, thumbnailsRecycler);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
