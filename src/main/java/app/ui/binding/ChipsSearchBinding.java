/*
 * Ties a search layout with a RelativeLayout root to the input, list and status views beneath it.
 * Both inflate overloads create the layout from ResourceIdsPrimary.chipsSearchLayout and pass the
 * new root to bind. bind looks up each required child by ID and throws on the first one absent, so
 * a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.ChipsEditText;
import jp.co.cymefen.view.customview.PagingStateRecyclerView;

public final class ChipsSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ChipsEditText chipsInput;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final PagingStateRecyclerView list;

  @NonNull
  public final LinearLayout emptyLayout;

  private ChipsSearchBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull ChipsEditText chipsInput, @NonNull FrameLayout frame,
      @NonNull ProgressBar progress, @NonNull PagingStateRecyclerView list,
      @NonNull LinearLayout emptyLayout) {
    this.root = root;
    this.icon = icon;
    this.chipsInput = chipsInput;
    this.frame = frame;
    this.progress = progress;
    this.list = list;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Builds a detached root. With no parent, the inflater has no container to derive layout
   * parameters from, and nothing is attached.
   */
  @NonNull
  public static ChipsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false makes the inflater return the new root instead of parent, and bind needs that
   * root, while parent still supplies layout parameters. When attachToParent is true the view is
   * added by hand, so parent must then be non-null because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ChipsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.chipsSearchLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first null, and id always holds the ID of the
   * view last searched. The thrown message therefore names the first missing view: a layout
   * lacking both progressBar and emptyLayout reports only progressBar.
   */
  @NonNull
  public static ChipsSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.searchIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.chipsEditText;
      ChipsEditText chipsInput = ViewBindings.findChildViewById(rootView, id);
      if (chipsInput == null) {
        break missingId;
      }

      id = ViewIds.searchFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      PagingStateRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      return new ChipsSearchBinding((RelativeLayout) rootView, icon, chipsInput, frame, progress,
          list, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
