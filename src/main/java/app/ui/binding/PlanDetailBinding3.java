/*
 * Binds a layout with a RelativeLayout root holding an app bar, a toolbar, two RecyclerViews, a
 * NestedScrollView, several DetailItemViews, a progress bar, a submit button and many text and
 * container views. Callers either inflate the layout, optionally attaching it to a parent, or bind
 * a root that is already inflated; both routes end in bind. bind performs twenty-seven lookups in
 * one fixed order. The first lookup that returns null ends binding with a NullPointerException
 * naming that ID. Only when every view is present does the private constructor store them in final
 * public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.CourseInfoView;
import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.PlanSummaryView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * Every public field is non-null once bind returns, because the constructor only receives views
 * that passed their null checks. root stays private and is exposed through getRoot.
 */
public final class PlanDetailBinding3 implements ViewBinding {
  private final RelativeLayout root;

  /**
   * appBar is the first lookup, so a root that contains none of the expected views reports the app
   * bar's ID.
   */
  public final AppBarLayout appBar;

  public final RecyclerView recyclerView;

  public final CourseInfoView courseInfoView;

  public final DetailItemView detailItemView;

  public final LinearLayout contentLayout;

  public final MaterialButton submitButton;

  public final TextView headerText;

  /**
   * firstDetailView, secondDetailView, thirdDetailView, detailItemView and footerDetailView share
   * one type, so only their IDs tell them apart. Swapping two of those IDs in bind would compile
   * and silently bind the wrong views.
   */
  public final DetailItemView firstDetailView;

  public final DetailItemView secondDetailView;

  public final TextView summaryTextA;

  public final TextView summaryTextB;

  public final PlanSummaryView planSummaryView;

  public final ProgressBar progressBar;

  public final NestedScrollView scrollView;

  public final DetailItemView thirdDetailView;

  public final LinearLayout infoLayout;

  public final TextView infoText;

  public final LinearLayout footerLayout;

  public final DetailItemView footerDetailView;

  public final TextView footerTextA;

  public final TextView footerTextB;

  public final Toolbar toolbar;

  /**
   * noticeOffline, checkpointRecyclerView, selectPlanView, footer and footerMessage are required
   * like the rest, and bind fails if any of them is absent.
   */
  public final LinearLayout noticeOffline;

  public final RecyclerView checkpointRecyclerView;

  public final LinearLayout selectPlanView;

  public final LinearLayout footer;

  public final TextView footerMessage;

  /**
   * The argument order must match the call in bind exactly. Several neighbouring parameters share
   * a type, so a swap would compile and go unnoticed until the wrong view is updated.
   */
  private PlanDetailBinding3(RelativeLayout root, AppBarLayout appBar,
      RecyclerView recyclerView, CourseInfoView courseInfoView,
      DetailItemView detailItemView, LinearLayout contentLayout,
      MaterialButton submitButton, TextView headerText,
      DetailItemView firstDetailView, DetailItemView secondDetailView,
      TextView summaryTextA, TextView summaryTextB,
      PlanSummaryView planSummaryView, ProgressBar progressBar,
      NestedScrollView scrollView, DetailItemView thirdDetailView,
      LinearLayout infoLayout, TextView infoText, LinearLayout footerLayout,
      DetailItemView footerDetailView, TextView footerTextA, TextView footerTextB,
      Toolbar toolbar,
      LinearLayout noticeOffline,
      RecyclerView checkpointRecyclerView,
      LinearLayout selectPlanView,
      LinearLayout footer,
      TextView footerMessage) {
    this.root = root;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.courseInfoView = courseInfoView;
    this.detailItemView = detailItemView;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.headerText = headerText;
    this.firstDetailView = firstDetailView;
    this.secondDetailView = secondDetailView;
    this.summaryTextA = summaryTextA;
    this.summaryTextB = summaryTextB;
    this.planSummaryView = planSummaryView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.thirdDetailView = thirdDetailView;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.footerLayout = footerLayout;
    this.footerDetailView = footerDetailView;
    this.footerTextA = footerTextA;
    this.footerTextB = footerTextB;
    this.toolbar = toolbar;
    this.noticeOffline = noticeOffline;
    this.checkpointRecyclerView = checkpointRecyclerView;
    this.selectPlanView = selectPlanView;
    this.footer = footer;
    this.footerMessage = footerMessage;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * This convenience form passes no parent, so the root gets no layout parameters from a parent
   * and is never attached.
   */
  public static PlanDetailBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  public static PlanDetailBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The resource is inflated unattached so that the returned view is the layout's root rather
    // than parent; attaching is done separately afterwards.
    View root = inflater.inflate(ResourceIdsPrimary.plan_detail_file3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the inflated RelativeLayout root itself, not a parent that contains it,
   * because it is cast to RelativeLayout and stored as the root.
   */
  public static PlanDetailBinding3 bind(View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so when a check breaks out of this block,
    // id identifies the absent view. Once one lookup fails, the later IDs are never looked up.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Custom view types are cast directly. A view of another class under this ID throws
      // ClassCastException, which is not turned into the missing-ID message.
      id = ViewIds.courseInfoView;
      CourseInfoView courseInfoView = (CourseInfoView) ViewBindings.findChildViewById(rootView, id);
      if (courseInfoView == null) {
        break missingId;
      }

      id = ViewIds.detailItemView;
      DetailItemView detailItemView = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
      if (detailItemView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.firstDetailView;
      DetailItemView firstDetailView = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
      if (firstDetailView == null) {
        break missingId;
      }

      id = ViewIds.secondDetailView;
      DetailItemView secondDetailView = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
      if (secondDetailView == null) {
        break missingId;
      }

      id = ViewIds.summaryTextA;
      TextView summaryTextA = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryTextA == null) {
        break missingId;
      }

      id = ViewIds.summaryTextB;
      TextView summaryTextB = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryTextB == null) {
        break missingId;
      }

      id = ViewIds.planSummaryView;
      PlanSummaryView planSummaryView = (PlanSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (planSummaryView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.thirdDetailView;
      DetailItemView thirdDetailView = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
      if (thirdDetailView == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.footerDetailView;
      DetailItemView footerDetailView = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
      if (footerDetailView == null) {
        break missingId;
      }

      id = ViewIds.footerTextA;
      TextView footerTextA = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTextA == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView footerTextB = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTextB == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.noticeOffline;
      // The remaining five lookups use the generic return type of findChildViewById instead of
      // explicit casts. A null or mismatched view behaves the same as in the lookups above.
      LinearLayout noticeOffline = ViewBindings.findChildViewById(rootView, id);
      if (noticeOffline == null) {
        break missingId;
      }

      id = ViewIds.checkpointRecyclerView;
      RecyclerView checkpointRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (checkpointRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.selectPlanView;
      LinearLayout selectPlanView = ViewBindings.findChildViewById(rootView, id);
      if (selectPlanView == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.footerMessage;
      TextView footerMessage = ViewBindings.findChildViewById(rootView, id);
      if (footerMessage == null) {
        break missingId;
      }

      // The instance is constructed only after all twenty-seven checks pass, so none of the stored
      // views is null.
      return new PlanDetailBinding3((RelativeLayout) rootView, appBar, recyclerView, courseInfoView,
          detailItemView, contentLayout, submitButton, headerText, firstDetailView,
          secondDetailView, summaryTextA, summaryTextB, planSummaryView, progressBar, scrollView,
          thirdDetailView, infoLayout, infoText, footerLayout, footerDetailView, footerTextA,
          footerTextB, toolbar,
          noticeOffline,
          checkpointRecyclerView,
          selectPlanView,
          footer,
          footerMessage);
    }
    // For example, if every view up to footerTextB is found but the toolbar is absent, id equals
    // ViewIds.toolbar here and the message gives the fixed prefix followed by that ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
