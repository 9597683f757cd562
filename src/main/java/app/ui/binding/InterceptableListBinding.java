/*
 * Provides typed fields for a list layout whose root is an InterceptableLinearLayout: a title, an
 * action button, footer and bottom sections, a container frame and a RecyclerView. inflate creates
 * the tree from ResourceIdsPrimary.interceptableList and passes it to bind. Only the
 * three-argument inflate is offered, so callers always choose the parent and the attach mode. bind
 * treats the root itself as the content layout, so contentLayout and getRoot return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class InterceptableListBinding implements ViewBinding {
  /**
   * Holds the same instance as contentLayout; getRoot is its only accessor.
   */
  @NonNull
  private final InterceptableLinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final InterceptableLinearLayout contentLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout bottomLayout;

  private InterceptableListBinding(@NonNull InterceptableLinearLayout rootView,
      @NonNull TextView titleText, @NonNull InterceptableLinearLayout contentLayout,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout footerLayout,
      @NonNull FrameLayout containerFrame, @NonNull RecyclerView listView,
      @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.containerFrame = containerFrame;
    this.listView = listView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public InterceptableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent is used only for layout params. Attaching happens on the next lines,
    // and bind runs on root either way.
    View root = inflater.inflate(ResourceIdsPrimary.interceptableList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptableListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.listTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No lookup is made here because the root view is the content layout. This step therefore
      // never yields null and cannot reach the missing-ID path, but it throws ClassCastException
      // if the root is of another type.
      InterceptableLinearLayout contentLayout = (InterceptableLinearLayout) rootView;

      id = ViewIds.listActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.listFooter;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      id = ViewIds.recyclerView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.listBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast a second time here, so two fields, rootView and contentLayout, refer to
      // one view.
      return new InterceptableListBinding((InterceptableLinearLayout) rootView, titleText,
          contentLayout, actionButton, footerLayout, containerFrame, listView, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
