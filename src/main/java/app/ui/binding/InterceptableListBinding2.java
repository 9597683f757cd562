/*
 * Binds an inflated tree whose root is an InterceptableLinearLayout, collecting a RecyclerView and
 * two text views by id. bind is the only factory: it stops at the first absent view and throws a
 * NullPointerException naming it, and otherwise returns a binding that just keeps the root and the
 * three references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ViewIds;

public final class InterceptableListBinding2 implements ViewBinding {
  @NonNull
  private final InterceptableLinearLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headerText;

  private InterceptableListBinding2(@NonNull InterceptableLinearLayout rootView,
      @NonNull TextView footerText, @NonNull RecyclerView recyclerView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public InterceptableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptableListBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    missingId: {
      id = ViewIds.footerText;
      // footerText is looked up first, so with footerText and headerText both absent the error
      // names footerText.
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root must be an InterceptableLinearLayout or a subclass of it, or this cast throws
      // ClassCastException.
      return new InterceptableListBinding2((InterceptableLinearLayout) rootView, footerText,
          recyclerView, headerText);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
