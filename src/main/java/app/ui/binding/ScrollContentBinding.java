/*
 * Wraps the scroll_content layout, whose root is a ScrollView, in an object with typed fields for
 * the views inside it. inflate creates the view tree unattached, adds it to a parent if asked, and
 * then delegates to bind. bind finds seven children by ID, throws a NullPointerException naming
 * the first missing one, and builds the instance. The root also appears a second time as the
 * scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class ScrollContentBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ScrollView, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView heading;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView description;

  /**
   * scrollView is the root again, the same object getRoot returns, not a nested scroll view looked
   * up by ID.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView footnote;

  private ScrollContentBinding(@NonNull final ScrollView rootView,
      @NonNull final MaterialButton submitButton, @NonNull final ImageView coverImage,
      @NonNull final FrameLayout container, @NonNull final TextView heading,
      @NonNull final LinearLayout details, @NonNull final TextView description,
      @NonNull final ScrollView scrollView, @NonNull final TextView footnote) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.coverImage = coverImage;
    this.container = container;
    this.heading = heading;
    this.details = details;
    this.description = description;
    this.scrollView = scrollView;
    this.footnote = footnote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout is inflated without attaching. A non-null parent still lets the inflater build
    // LayoutParams of the parent's type for the root.
    final View root = inflater.inflate(R.layout.scroll_content, parent, false);
    // Attaching happens here instead of in inflate. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull final View rootView) {
    // Lookups run in this order, so when several IDs are absent only the first is named; for
    // example, with coverImage and footnote both missing, the message names coverImage.
    final int submitButton = R.id.submitButton;
    MaterialButton submitButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, submitButton);
    if (submitButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(submitButton)));
    }
    final int coverImage = R.id.coverImage;
    ImageView coverImageView = (ImageView) ViewBindings.findChildViewById(rootView, coverImage);
    if (coverImageView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(coverImage)));
    }
    final int container = R.id.container;
    // container must be a FrameLayout at run time; any other class at this ID fails the cast
    // before the null check.
    FrameLayout containerView = (FrameLayout) ViewBindings.findChildViewById(rootView, container);
    if (containerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(container)));
    }
    final int heading = R.id.heading;
    TextView headingView = (TextView) ViewBindings.findChildViewById(rootView, heading);
    if (headingView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(heading)));
    }
    final int details = R.id.details;
    LinearLayout detailsView = (LinearLayout) ViewBindings.findChildViewById(rootView, details);
    if (detailsView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(details)));
    }
    final int description = R.id.description;
    TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, description);
    if (descriptionView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(description)));
    }
    // The root cast sits between the description and footnote lookups. A root that is not a
    // ScrollView therefore fails with ClassCastException after the first six children are found
    // and before footnote is checked.
    final ScrollView scrollView = (ScrollView) rootView;
    final int footnote = R.id.footnote;
    TextView footnoteView = (TextView) ViewBindings.findChildViewById(rootView, footnote);
    if (footnoteView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(footnote)));
    }

    // rootView and scrollView receive the same object; the cast here repeats the one made above.
    return new ScrollContentBinding((ScrollView) rootView, submitButtonView, coverImageView,
        containerView, headingView, detailsView, descriptionView, scrollView, footnoteView);
  }

}
