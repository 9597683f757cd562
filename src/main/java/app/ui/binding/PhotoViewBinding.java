/*
 * Inflates or binds a layout with a RelativeLayout root that holds an ImageView and a PhotoView.
 * inflate always inflates without attaching, adds the result to the parent only when asked, and
 * then hands it to bind. bind resolves both IDs and throws naming the first one it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PhotoViewBinding implements ViewBinding {
  private final RelativeLayout root;

  public final ImageView imageView;

  public final PhotoView photoView;

  private PhotoViewBinding(RelativeLayout root, ImageView imageView,
      PhotoView photoView) {
    this.root = root;
    this.imageView = imageView;
    this.photoView = photoView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static PhotoViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated layout's own root as the return value. With true, inflate
    // would return parent, and bind would then cast the wrong view. parent still supplies the
    // layout parameters.
    View root = inflater.inflate(ResourceIdsPrimary.photoView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotoViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.photoView;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new PhotoViewBinding((RelativeLayout) rootView, imageView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
