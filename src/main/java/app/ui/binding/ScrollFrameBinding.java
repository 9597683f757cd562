/*
 * Gives typed access to a layout whose root is a RelativeLayout holding an app bar, a toolbar, a
 * scroll view, a frame and one button. inflate builds the tree from one fixed layout resource and
 * passes the root to bind. bind verifies the five required descendants by id in a set order and
 * throws a NullPointerException naming the first one absent. A finished binding only stores the
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ScrollFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ScrollView mainScrollView;

  @NonNull
  public final Toolbar toolbar;

  private ScrollFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout mainFrame, @NonNull ScrollView mainScrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.appBar = appBar;
    this.mainFrame = mainFrame;
    this.mainScrollView = mainScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the new root rather than parent, which is
    // what bind has to receive.
    View root = inflater.inflate(ResourceIdsPrimary.activity_subscribed_gyms, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFrameBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.mainScrollView;
      // mainScrollView and mainFrame are separate lookups; bind does not check that the frame sits
      // inside the scroll view.
      ScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = ViewIds.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookup order and constructor order differ; the cast demands a RelativeLayout root.
      return new ScrollFrameBinding((RelativeLayout) rootView, primaryButton, appBar, mainFrame,
          mainScrollView, toolbar);
    }
    // With appBar and mainScrollView present but mainFrame absent, id is ViewIds.mainFrame here
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
