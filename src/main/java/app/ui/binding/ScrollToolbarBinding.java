/*
 * Inflates or binds a screen with an app bar, toolbar, scroll view, frame layout, progress bar,
 * image and two buttons under a RelativeLayout root. Both inflate overloads end in bind, which
 * resolves all eight children by id before constructing the binding. An instance exists only when
 * every child was found and the root is a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class ScrollToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Looked up under ViewIds.contentContainer, an id the search toolbar layout uses for a
   * FrameLayout. The expected type comes from this layout, so the same id can hold different view
   * types in different layouts.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Found under ViewIds.bodyContainer. The field name follows its type, not the id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Looked up with ViewIds.progress, the same id name the badge layout uses for its custom
   * progress view.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final Toolbar toolbar;

  private ScrollToolbarBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
                               @NonNull ScrollView scrollView, @NonNull MaterialButton primaryButton,
                               @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar,
                               @NonNull ImageView imageView, @NonNull MaterialButton secondaryButton,
                               @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.scrollView = scrollView;
    this.primaryButton = primaryButton;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.secondaryButton = secondaryButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false so the inflater returns the new root, which bind needs. When
   * attachToParent is true the root is added afterwards, so parent must be non-null in that case.
   */
  @NonNull
  public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.scrollToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next runs. If the frame under bodyContainer is missing, id
   * holds ViewIds.bodyContainer at the break, and progress, imageView, the secondary button and
   * the toolbar go unchecked.
   */
  @NonNull
  public static ScrollToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.contentContainer;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.bodyContainer;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eight lookups succeeded, so a root of the
      // wrong type that also lacks a child is reported as the missing child.
      return new ScrollToolbarBinding((RelativeLayout) rootView, appBarLayout, scrollView,
          primaryButton, frameLayout, progressBar, imageView, secondaryButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
