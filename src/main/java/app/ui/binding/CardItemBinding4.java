/*
 * Binds an item view whose root is a LinearLayout, collecting eight required children and exposing
 * the root itself as container. bind is the single entry point. It casts the root first, then
 * looks up each child ID in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. Otherwise it hands the views to the private constructor. The resulting object holds
 * only view references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import jp.co.cymefen.view.customview.LabelListView;
import jp.co.cymefen.view.customview.RoundedImageGroup;

public final class CardItemBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is the root view again, not a child found by ID, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundedImageGroup imageGroup;

  @NonNull
  public final LabelListView labelList;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  private CardItemBinding4(@NonNull final LinearLayout rootView, @NonNull final LinearLayout container,
      @NonNull final TextView label, @NonNull final View divider,
      @NonNull final RoundedImageGroup imageGroup, @NonNull final LabelListView labelList,
      @NonNull final ImageView image, @NonNull final LinearLayout footer,
      @NonNull final TextView subtitle, @NonNull final TextView caption) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.divider = divider;
    this.imageGroup = imageGroup;
    this.labelList = labelList;
    this.image = image;
    this.footer = footer;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding4 bind(@NonNull final View rootView) {
    // Casting before any lookup means a root that is not a LinearLayout fails with
    // ClassCastException straight away, before any child is searched for.
    final LinearLayout container = (LinearLayout) rootView;
    // Every block below follows one pattern: find by ID, and if the result is null, throw with
    // that ID's resource name. The block order decides which ID is named when several are absent;
    // for example, with both label and caption missing, only label is reported.
    final int label = R.id.label;
    TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, label);
    if (labelView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(label)));
    }
    final int divider = R.id.divider;
    View dividerView = ViewBindings.findChildViewById(rootView, divider);
    if (dividerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(divider)));
    }
    final int imageGroup = R.id.imageGroup;
    // The cast checks only the runtime class, so the view at this ID must be a RoundedImageGroup
    // or a subclass of it, or ClassCastException is thrown instead of the NullPointerException
    // below.
    RoundedImageGroup imageGroupView = (RoundedImageGroup) ViewBindings.findChildViewById(rootView, imageGroup);
    if (imageGroupView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(imageGroup)));
    }
    final int labelList = R.id.labelList;
    // The same runtime check applies here: any view at R.id.labelList that is not a LabelListView
    // fails the cast.
    LabelListView labelListView = (LabelListView) ViewBindings.findChildViewById(rootView, labelList);
    if (labelListView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(labelList)));
    }
    final int image = R.id.image;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, image);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(image)));
    }
    final int footer = R.id.footer;
    // footer is a required LinearLayout, so a view of another layout class at this ID fails the
    // cast.
    LinearLayout footerView = (LinearLayout) ViewBindings.findChildViewById(rootView, footer);
    if (footerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(footer)));
    }
    final int subtitle = R.id.subtitle;
    TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, subtitle);
    if (subtitleView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(subtitle)));
    }
    final int caption = R.id.caption;
    TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, caption);
    if (captionView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(caption)));
    }

    // container fills both the rootView and the container parameters, which is why getRoot and the
    // field agree.
    return new CardItemBinding4(container, container, labelView, dividerView, imageGroupView,
        labelListView, imageView, footerView, subtitleView, captionView);
  }

}
