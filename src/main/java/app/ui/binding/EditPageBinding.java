/*
 * Gives typed access to a layout whose root is a RelativeLayout holding an app bar, a toolbar, a
 * scroll view and eight text views. The inflate methods create the tree from one fixed layout
 * resource and pass its root to bind. bind checks every required descendant by id and throws a
 * NullPointerException naming the first one absent in its lookup sequence. A built binding only
 * carries final references to those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class EditPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * All eight text fields share the TextView type, so constructor argument positions, not the
   * compiler, keep each field tied to the right view.
   */
  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView valueText;

  private EditPageBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView summaryText, @NonNull TextView hintText, @NonNull TextView labelText,
      @NonNull TextView noteText, @NonNull ScrollView scrollView,
      @NonNull TextView descriptionText, @NonNull TextView detailText, @NonNull Toolbar toolbar,
      @NonNull TextView captionText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.summaryText = summaryText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
    this.detailText = detailText;
    this.toolbar = toolbar;
    this.captionText = captionText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so its return value is the new root; addView below
    // does the attaching when requested and then needs parent to be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.activity_fill_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    missingId: {
      id = ViewIds.captionText;
      // Lookups start with captionText, although it is the last constructor argument; when several
      // views are missing, this order decides which id the error reports.
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      // A view found with this id that is not a TextView fails here with a ClassCastException.
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // toolbar is checked last, so reaching the constructor means all eleven lookups returned
      // views.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is never looked up; this cast requires it to be a RelativeLayout.
      return new EditPageBinding((RelativeLayout) rootView, appBar, summaryText, hintText,
          labelText, noteText, scrollView, descriptionText, detailText, toolbar, captionText,
          valueText);
    }
    // If only summaryText is absent, id equals ViewIds.summaryText when control leaves the block,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
