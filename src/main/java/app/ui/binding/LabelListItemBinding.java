/*
 * Binds a list row laid out in a LinearLayout. The root doubles as containerRow, and bind finds
 * the twelve other views by id in a fixed order. The first absent view stops the search, and its
 * resource name goes into a NullPointerException. Otherwise bind returns a holder with final
 * fields in which getRoot and containerRow give the same view. The views are stock, Material and
 * custom LabelView types, and each is cast on assignment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.LabelView;

import res.R;

public final class LabelListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout containerRow;

  @NonNull
  public final ImageView diaryTypeIcon;

  @NonNull
  public final MaterialButton followingButton;

  @NonNull
  public final MaterialButton menuButton;

  @NonNull
  public final LabelView labelView;

  /**
   * Typed as plain View, so any view class under the separator id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ShapeableImageView userImage;

  @NonNull
  public final TextView userBio;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userPrice;

  @NonNull
  public final MaterialButton userSpent;

  /**
   * The parameter order matches bind's lookup order, with the root given first for rootView and
   * again for containerRow.
   */
  private LabelListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerRow,
      @NonNull ImageView diaryTypeIcon, @NonNull MaterialButton followingButton,
      @NonNull MaterialButton menuButton, @NonNull LabelView labelView, @NonNull View separator,
      @NonNull TextView textTitle, @NonNull ShapeableImageView userImage,
      @NonNull TextView userBio, @NonNull LinearLayout userContainer, @NonNull TextView userEmail,
      @NonNull TextView userPrice, @NonNull MaterialButton userSpent) {
    this.rootView = rootView;
    this.containerRow = containerRow;
    this.diaryTypeIcon = diaryTypeIcon;
    this.followingButton = followingButton;
    this.menuButton = menuButton;
    this.labelView = labelView;
    this.separator = separator;
    this.textTitle = textTitle;
    this.userImage = userImage;
    this.userBio = userBio;
    this.userContainer = userContainer;
    this.userEmail = userEmail;
    this.userPrice = userPrice;
    this.userSpent = userSpent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first, before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked; it sets no id, so it can never be the view
      // named in the message.
      LinearLayout containerRow = (LinearLayout) rootView;

      id = R.id.diaryTypeIcon;
      ImageView diaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (diaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.followingButton;
      MaterialButton followingButton = ViewBindings.findChildViewById(rootView, id);
      if (followingButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.labelView;
      // The result is cast to the custom LabelView on assignment, so a different view class under
      // this id throws ClassCastException rather than counting as missing.
      LabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.userImage;
      ShapeableImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userBio;
      TextView userBio = ViewBindings.findChildViewById(rootView, id);
      if (userBio == null) {
        break missingId;
      }

      id = R.id.userContainer;
      LinearLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userPrice;
      TextView userPrice = ViewBindings.findChildViewById(rootView, id);
      if (userPrice == null) {
        break missingId;
      }

      id = R.id.userSpent;
      MaterialButton userSpent = ViewBindings.findChildViewById(rootView, id);
      if (userSpent == null) {
        break missingId;
      }

      // containerRow is passed twice, once as the root and once for the containerRow field.
      return new LabelListItemBinding(containerRow, containerRow, diaryTypeIcon, followingButton,
          menuButton, labelView, separator, textTitle, userImage, userBio, userContainer,
          userEmail, userPrice, userSpent);
    }
    // id names the view whose lookup returned null, since each step sets it just before searching.
    // For example, if followingButton is absent, the message carries the name of
    // R.id.followingButton, and menuButton and every later view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
