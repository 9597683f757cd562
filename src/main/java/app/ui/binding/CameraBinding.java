/*
 * Wraps the camera screen layout so callers get its close icon, container, camera preview and
 * capture button as typed fields instead of repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, which end in bind, or pass an already inflated root to
 * bind directly. bind checks each required view in a fixed order and either builds the binding or
 * throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView closeIcon;

  public final RelativeLayout container;

  public final PreviewView previewView;

  public final MaterialButton captureButton;

  private CameraBinding(RelativeLayout rootView, ImageView closeIcon, RelativeLayout container,
      PreviewView previewView, MaterialButton captureButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.previewView = previewView;
    this.captureButton = captureButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraBinding inflate(LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the layout gets no parent layout params
    // and is never attached.
    return inflate(inflater, null, false);
  }

  public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so attaching is left to the step below; a
    // non-null parent still supplies layout params. Passing attachToParent as true with a null
    // parent fails at addView.
    View root = inflater.inflate(ResourceIdsPrimary.cameraLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraBinding bind(View rootView) {
    // Breaking out of the block reports the first missing view.
    int id;
    missingId: {
      id = ViewIds.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = ViewIds.captureButton;
      MaterialButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      return new CameraBinding((RelativeLayout) rootView, closeIcon, container, previewView,
          captureButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
