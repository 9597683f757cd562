/*
 * Inflates or binds the user_dialog layout, whose root is a ScrollView. It holds references to the
 * root and fifteen required views: header, texts, image, progress bar, button, divider, group,
 * layout and avatar. inflate passes the new view to bind. bind checks ids in a fixed order, and
 * the first missing one stops it with a NullPointerException naming that id. The root also gets
 * cast partway through the sequence, so a wrong root type fails before the later lookups. On
 * success, the root object appears both through getRoot and as the scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.DialogHeaderView;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class UserDialogBinding implements ViewBinding {
  /**
   * The dialog's ScrollView root. It is the same object as the public scrollView field, because
   * bind passes the one cast reference to both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DialogHeaderView dialogHeader;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView dialogSubText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView dialogThirdText;

  /**
   * Not a looked-up child: bind fills it with the root itself, since findChildViewById never
   * returns the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final MaterialDivider detailDivider;

  /**
   * A ConstraintLayout Group helper view, required like the others. bind fails if the layout lacks
   * it.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView detailSubText;

  @NonNull
  public final TextView detailThirdText;

  @NonNull
  public final RidgeUserAvatarView userAvatarView;

  private UserDialogBinding(@NonNull ScrollView rootView, @NonNull DialogHeaderView dialogHeader,
      @NonNull TextView dialogText, @NonNull ShapeableImageView image,
      @NonNull TextView dialogSubText, @NonNull ProgressBar progressBar,
      @NonNull TextView dialogThirdText, @NonNull ScrollView scrollView,
      @NonNull MaterialButton dialogButton, @NonNull TextView detailText,
      @NonNull MaterialDivider detailDivider, @NonNull Group detailGroup,
      @NonNull LinearLayout detailLayout, @NonNull TextView detailSubText,
      @NonNull TextView detailThirdText, @NonNull RidgeUserAvatarView userAvatarView) {
    this.rootView = rootView;
    this.dialogHeader = dialogHeader;
    this.dialogText = dialogText;
    this.image = image;
    this.dialogSubText = dialogSubText;
    this.progressBar = progressBar;
    this.dialogThirdText = dialogThirdText;
    this.scrollView = scrollView;
    this.dialogButton = dialogButton;
    this.detailText = detailText;
    this.detailDivider = detailDivider;
    this.detailGroup = detailGroup;
    this.detailLayout = detailLayout;
    this.detailSubText = detailSubText;
    this.detailThirdText = detailThirdText;
    this.userAvatarView = userAvatarView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that bind receives the ScrollView root, then adds it to parent
   * only when asked. parent must be non-null when attachToParent is true. If a required view is
   * missing, the exception comes after that addView.
   */
  @NonNull
  public static UserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the message after it can name the id that failed.
    int id;
    missingId: {
      id = ViewIds.dialog_header;
      DialogHeaderView dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = ViewIds.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      // The image id is read as a ShapeableImageView here. A plain ImageView under this id in this
      // layout would throw ClassCastException at this assignment.
      id = ViewIds.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.dialog_sub_text;
      TextView dialogSubText = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubText == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.dialog_third_text;
      TextView dialogThirdText = ViewBindings.findChildViewById(rootView, id);
      if (dialogThirdText == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root that is not a ScrollView therefore
      // throws ClassCastException only after the first six lookups succeed, and before
      // dialog_button is looked up.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.dialog_button;
      MaterialButton dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.detail_divider;
      MaterialDivider detailDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailDivider == null) {
        break missingId;
      }

      id = ViewIds.detail_group;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = ViewIds.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ViewIds.detail_sub_text;
      TextView detailSubText = ViewBindings.findChildViewById(rootView, id);
      if (detailSubText == null) {
        break missingId;
      }

      id = ViewIds.detail_third_text;
      TextView detailThirdText = ViewBindings.findChildViewById(rootView, id);
      if (detailThirdText == null) {
        break missingId;
      }

      // user_avatar_view is checked last, so its absence is reported only when every earlier view
      // was found.
      id = ViewIds.user_avatar_view;
      RidgeUserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      // scrollView is passed twice, as the root and as the scrollView field, so both refer to the
      // same ScrollView.
      return new UserDialogBinding(scrollView, dialogHeader, dialogText, image, dialogSubText,
          progressBar, dialogThirdText, scrollView, dialogButton, detailText, detailDivider,
          detailGroup, detailLayout, detailSubText, detailThirdText, userAvatarView);
    }
    // Reached only through a break. The message names the first missing id in lookup order, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
