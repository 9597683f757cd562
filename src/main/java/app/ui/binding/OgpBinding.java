/*
 * Wraps an inflated FrameLayout root and its single required OgpView child, found by id in bind;
 * if that child is absent, bind throws a NullPointerException carrying the child's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.OgpView;

import app.res.ViewIds;

public final class OgpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OgpView ogpView;

  private OgpBinding(@NonNull FrameLayout rootView, @NonNull OgpView ogpView) {
    this.rootView = rootView;
    this.ogpView = ogpView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OgpBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    missingId: {
      id = ViewIds.ogpView;
      OgpView ogpView = ViewBindings.findChildViewById(rootView, id);
      if (ogpView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast even when the OgpView was found.
      return new OgpBinding((FrameLayout) rootView, ogpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
