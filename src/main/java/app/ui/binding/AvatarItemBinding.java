/*
 * Wraps an already-inflated item view whose root is a LinearLayout and gives typed access to six
 * of its children, plus the root again as content. The only way to get an instance is bind. It
 * finds each required child by ID and throws a NullPointerException naming the first one it cannot
 * find. Otherwise it passes every view to the private constructor, and getRoot then returns the
 * root for attaching or recycling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.R;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.YakuhanTextView;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final TextView name;

  /**
   * separator is looked up under R.id.divider, so an error message or a layout edit involves that
   * ID, not the field name.
   */
  @NonNull
  public final View separator;

  /**
   * avatar is resolved from R.id.icon, not from an ID matching the field name.
   */
  @NonNull
  public final ShapeableImageView avatar;

  /**
   * content is the same LinearLayout object as the root, not a separate child found by ID.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final YakuhanTextView text;

  @NonNull
  public final RidgeUserAvatarView userAvatar;

  private AvatarItemBinding(@NonNull final LinearLayout rootView, @NonNull final View badge,
      @NonNull final TextView name, @NonNull final View separator,
      @NonNull final ShapeableImageView avatar, @NonNull final LinearLayout content,
      @NonNull final YakuhanTextView text, @NonNull final RidgeUserAvatarView userAvatar) {
    this.rootView = rootView;
    this.badge = badge;
    this.name = name;
    this.separator = separator;
    this.avatar = avatar;
    this.content = content;
    this.text = text;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull final View rootView) {
    // Lookups run in this fixed order, so when several IDs are missing only the first one (badge
    // here) is reported. The message is the ID's full resource name appended to the fixed prefix.
    final int badge = R.id.badge;
    View badgeView = ViewBindings.findChildViewById(rootView, badge);
    if (badgeView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(badge)));
    }
    final int name = R.id.name;
    TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, name);
    if (nameView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(name)));
    }
    final int separator = R.id.divider;
    View separatorView = ViewBindings.findChildViewById(rootView, separator);
    if (separatorView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(separator)));
    }
    final int avatar = R.id.icon;
    // The cast is checked at run time, so a view with this ID that is not a ShapeableImageView
    // fails with ClassCastException rather than the NullPointerException below.
    ShapeableImageView avatarView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, avatar);
    if (avatarView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(avatar)));
    }
    // This cast runs only after four lookups have succeeded, so a root that is not a LinearLayout
    // is reported at this point, as a ClassCastException.
    final LinearLayout content = (LinearLayout) rootView;
    final int text = R.id.text;
    YakuhanTextView textView = (YakuhanTextView) ViewBindings.findChildViewById(rootView, text);
    if (textView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(text)));
    }
    final int userAvatar = R.id.userAvatar;
    RidgeUserAvatarView userAvatarView = (RidgeUserAvatarView) ViewBindings.findChildViewById(rootView, userAvatar);
    if (userAvatarView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(userAvatar)));
    }

    // The root is passed twice, filling both the private rootView and the public content field
    // with one object.
    return new AvatarItemBinding((LinearLayout) rootView, badgeView, nameView, separatorView,
        avatarView, content, textView, userAvatarView);
  }

}
