/*
 * Binds the profile edit screen. This is a RelativeLayout root with an app bar, a toolbar, a
 * scroll view, name and intro inputs with their label and hint, avatar, badge and cover images, a
 * progress bar and a save button. inflate builds the tree and passes its root to bind. bind
 * resolves all fifteen children one by one and either returns a binding that holds every one of
 * them or throws, naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.ProfileEditView;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final AppBarLayout appBar;
  
  public final ScrollView scrollView;
  
  /**
   * A plain ImageView from ViewIds.avatarImage. It is separate from avatarView, which is bound
   * from ViewIds.userAvatarView.
   */
  public final ImageView avatarImage;
  
  public final RidgeUserAvatarView avatarView;
  
  /**
   * Found by ViewIds.avatarContainer, so the field name differs from the id it is bound to.
   */
  public final RelativeLayout container;
  
  public final EditText nameInput;
  
  public final TextView nameLabel;
  
  public final EditText introInput;
  
  public final ProgressBar progressBar;
  
  public final Toolbar toolbar;
  
  public final ImageView badgeImage;
  
  public final ProfileEditView profileEditView;
  
  public final MaterialButton saveButton;
  
  /**
   * Looked up last but one in bind, so it is reported only when every earlier view is present.
   */
  public final TextView descriptionHintTextView;

  public final ImageView coverImage;

  /**
   * Sixteen parameters in lookup order, which is not field declaration order. Several parameters
   * share a type: three are ImageView, two EditText, two TextView and two RelativeLayout. Swapping
   * them in the call in bind would still compile and would bind the wrong views, so that call must
   * keep this exact sequence.
   */
  private ProfileEditBinding(RelativeLayout rootView, AppBarLayout appBar,
      ImageView avatarImage, RelativeLayout container, EditText nameInput,
      TextView nameLabel, EditText introInput, ProfileEditView profileEditView,
      ProgressBar progressBar, MaterialButton saveButton, ScrollView scrollView,
      Toolbar toolbar, ImageView badgeImage, RidgeUserAvatarView avatarView,
      TextView descriptionHintTextView,
      ImageView coverImage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.container = container;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.introInput = introInput;
    this.profileEditView = profileEditView;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.badgeImage = badgeImage;
    this.avatarView = avatarView;
    this.descriptionHintTextView = descriptionHintTextView;
    this.coverImage = coverImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied; callers that have a
    // container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that the inflated root, not parent, is returned for bind. It is attached
    // by hand only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.profileEdit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileEditBinding bind(View rootView) {
    int id;
    // Fifteen lookups run in the order below. The exception names only the first missing view, so
    // a layout that lacks both the name label and the cover image reports the name label and says
    // nothing of the cover.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.avatarContainer;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = ViewIds.introInput;
      EditText introInput = ViewBindings.findChildViewById(rootView, id);
      if (introInput == null) {
        break missingId;
      }

      id = ViewIds.profileEditView;
      ProfileEditView profileEditView = ViewBindings.findChildViewById(rootView, id);
      if (profileEditView == null) {
        break missingId;
      }
      
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // ViewIds.saveButton is also the id that MapScreenBinding2 binds to its action button;
      // lookups are scoped to this root, so the same id in another layout does not interfere.
      id = ViewIds.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // A RidgeUserAvatarView is required here; a view of another class under this id fails with
      // ClassCastException rather than breaking.
      id = ViewIds.userAvatarView;
      RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.descriptionHintTextView;
      TextView descriptionHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHintTextView == null) {
        break missingId;
      }

      id = ViewIds.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all fifteen children are found.
      return new ProfileEditBinding((RelativeLayout) rootView, appBar, avatarImage, container,
          nameInput, nameLabel, introInput, profileEditView, progressBar, saveButton, scrollView,
          toolbar, badgeImage, avatarView,
          descriptionHintTextView,
          coverImage);
    }
    // Reached only through a break; id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
