/*
 * Binds the chart pager layout, whose root is an InterceptableLinearLayout, to typed references
 * for a frame, two LineChart views, a ViewPager2, three icons and five text views. inflate builds
 * the tree from ResourceIdsPrimary.chartPager, optionally adds it to the parent, and hands the
 * root to bind. bind resolves thirteen IDs in order. It either returns a binding with every field
 * filled or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Constructed only inside bind, so every public field is set before any caller can read it.
 */
public final class ChartPagerBinding implements ViewBinding {
  @NonNull
  private final InterceptableLinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LineChart primaryChart;

  @NonNull
  public final LineChart secondaryChart;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Parameter order must match the argument list in bind. The four label TextViews, the two
   * LineChart parameters and the three ImageView parameters can each be swapped without a compile
   * error.
   */
  private ChartPagerBinding(@NonNull InterceptableLinearLayout rootView,
      @NonNull FrameLayout frame, @NonNull TextView titleText, @NonNull LineChart primaryChart,
      @NonNull LineChart secondaryChart, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull RelativeLayout overlayLayout, @NonNull ViewPager2 pager, @NonNull ImageView topIcon,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.frame = frame;
    this.titleText = titleText;
    this.primaryChart = primaryChart;
    this.secondaryChart = secondaryChart;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.overlayLayout = overlayLayout;
    this.pager = pager;
    this.topIcon = topIcon;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  /**
   * The return type is narrowed to InterceptableLinearLayout, so callers get the root as that type
   * without casting.
   */
  @Override
  @NonNull
  public InterceptableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null even when attachToParent is false, since the inflater uses it to
   * derive the root's layout parameters.
   */
  @NonNull
  public static ChartPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps root as the inflated layout itself.
    // With true, the inflater would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(ResourceIdsPrimary.chartPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an InterceptableLinearLayout. That cast happens only at the end, after all
   * thirteen child lookups succeed.
   */
  @NonNull
  public static ChartPagerBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and falls through to the throw, with id still set to the lookup
    // that failed.
    missingId: {
      id = ViewIds.chartFrame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.chartTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.chartPrimary;
      LineChart primaryChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (primaryChart == null) {
        break missingId;
      }

      id = ViewIds.chartSecondary;
      LineChart secondaryChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (secondaryChart == null) {
        break missingId;
      }

      id = ViewIds.chartLeftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.chartRightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.chartOverlayLayout;
      RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // bind only finds the pager. No adapter or page settings are applied here.
      id = ViewIds.chartPager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.chartTopIcon;
      ImageView topIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = ViewIds.chartLabelOne;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.chartLabelTwo;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.chartLabelThree;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.chartLabelFour;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      return new ChartPagerBinding((InterceptableLinearLayout) rootView, frame, titleText,
          primaryChart, secondaryChart, leftIcon, rightIcon, overlayLayout, pager, topIcon,
          labelOne, labelTwo, labelThree, labelFour);
    }
    // Example: if chartOverlayLayout were absent, the first six lookups pass and the seventh
    // breaks, so the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
