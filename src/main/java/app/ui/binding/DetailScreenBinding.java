/*
 * Gives typed access to a detail screen rooted at a RelativeLayout: an app bar, a toolbar, a
 * scroll view, nine DetailItemView rows and a progress bar. inflate creates the tree from
 * ResourceIdsPrimary.detailScreen and always finishes by calling bind. bind resolves all thirteen
 * children in declaration order. Any child that cannot be found stops binding at once with a
 * NullPointerException naming that ID, so callers either get every field set or no binding at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.DetailItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Kept private; getRoot is its only accessor, and it returns the RelativeLayout type so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DetailItemView detailName;

  @NonNull
  public final DetailItemView detailType;

  @NonNull
  public final DetailItemView detailDate;

  @NonNull
  public final DetailItemView detailStatus;

  @NonNull
  public final DetailItemView detailOwner;

  @NonNull
  public final DetailItemView detailCreated;

  @NonNull
  public final DetailItemView detailUpdated;

  @NonNull
  public final DetailItemView detailTags;

  @NonNull
  public final DetailItemView detailNotes;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private DetailScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ScrollView scrollView, @NonNull DetailItemView detailName,
      @NonNull DetailItemView detailType, @NonNull DetailItemView detailDate,
      @NonNull DetailItemView detailStatus, @NonNull DetailItemView detailOwner,
      @NonNull DetailItemView detailCreated, @NonNull DetailItemView detailUpdated,
      @NonNull DetailItemView detailTags, @NonNull DetailItemView detailNotes,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.scrollView = scrollView;
    this.detailName = detailName;
    this.detailType = detailType;
    this.detailDate = detailDate;
    this.detailStatus = detailStatus;
    this.detailOwner = detailOwner;
    this.detailCreated = detailCreated;
    this.detailUpdated = detailUpdated;
    this.detailTags = detailTags;
    this.detailNotes = detailNotes;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container;
    // whoever adds it to a parent later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.detailScreen, parent, false);
    // When attachToParent is true, parent is dereferenced here, so a null parent combined with
    // true fails with NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // id is shared by all lookups. It is reassigned just before each search, so the error path
    // after the block reports the exact child that was absent.
    int id;
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The nine DetailItemView rows are resolved one after another. A missing row, say
      // detailStatus, skips the remaining rows and the progressBar and toolbar lookups entirely.
      id = ViewIds.detailName;
      DetailItemView detailName = ViewBindings.findChildViewById(rootView, id);
      if (detailName == null) {
        break missingId;
      }

      id = ViewIds.detailType;
      DetailItemView detailType = ViewBindings.findChildViewById(rootView, id);
      if (detailType == null) {
        break missingId;
      }

      id = ViewIds.detailDate;
      DetailItemView detailDate = ViewBindings.findChildViewById(rootView, id);
      if (detailDate == null) {
        break missingId;
      }

      id = ViewIds.detailStatus;
      DetailItemView detailStatus = ViewBindings.findChildViewById(rootView, id);
      if (detailStatus == null) {
        break missingId;
      }

      id = ViewIds.detailOwner;
      DetailItemView detailOwner = ViewBindings.findChildViewById(rootView, id);
      if (detailOwner == null) {
        break missingId;
      }

      id = ViewIds.detailCreated;
      DetailItemView detailCreated = ViewBindings.findChildViewById(rootView, id);
      if (detailCreated == null) {
        break missingId;
      }

      id = ViewIds.detailUpdated;
      DetailItemView detailUpdated = ViewBindings.findChildViewById(rootView, id);
      if (detailUpdated == null) {
        break missingId;
      }

      id = ViewIds.detailTags;
      DetailItemView detailTags = ViewBindings.findChildViewById(rootView, id);
      if (detailTags == null) {
        break missingId;
      }

      id = ViewIds.detailNotes;
      DetailItemView detailNotes = ViewBindings.findChildViewById(rootView, id);
      if (detailNotes == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // toolbar is searched across the whole root tree, not just inside appBar, so binding does
      // not depend on where it sits in the layout.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new DetailScreenBinding((RelativeLayout) rootView, appBar, scrollView, detailName,
          detailType, detailDate, detailStatus, detailOwner, detailCreated, detailUpdated,
          detailTags, detailNotes, progressBar, toolbar);
    }
    // getResourceName resolves id to its full resource name. If the ID is not a defined resource,
    // this call itself throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
