/*
 * Gives the profile screen's code typed references to its collapsing app bar, header, stats, tabs,
 * pager and text fields. inflate builds the tree from the profileScreen layout and passes the root
 * to bind. bind resolves each view by ID in a fixed order, builds a nested binding for the
 * included layout, and either constructs this object or throws NullPointerException naming the
 * first ID it could not resolve. After construction the object only holds references and does no
 * further work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.RidgeTabLayout;
import jp.co.cymefen.view.customview.RidgeUserNameView;
import jp.co.cymefen.view.customview.SupportHorizontalProgressView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references for the profile screen: forty-two views plus one nested include binding, all
 * required; a single missing ID makes bind throw.
 */
public final class ProfileScreenBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final ShapeableImageView avatarImage;

  @NonNull public final ImageView coverImage;

  @NonNull public final LinearLayout infoLayout;

  @NonNull public final ImageView badgeImage;

  @NonNull public final MaterialButton followButton;

  @NonNull public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull public final CoordinatorLayout coordinator;

  /**
   * Typed as plain View, so bind does no cast for it; any view type under the divider ID is
   * accepted.
   */
  @NonNull public final View dividerView;

  /**
   * A ConstraintLayout Group: a helper whose visibility and elevation changes apply to the views
   * it references. That lets callers show or hide the stats views together instead of one by one.
   */
  @NonNull public final androidx.constraintlayout.widget.Group statsGroup;

  @NonNull public final LinearLayout statsLayout;

  @NonNull public final ImageView thumbImage;

  /**
   * bind fills this from the ViewIds.headerContainer ID, not from an ID named after the field.
   */
  @NonNull public final FrameLayout bannerFrame;

  @NonNull public final MaterialButton editButton;

  @NonNull public final AppCompatImageView settingsIcon;

  @NonNull public final AppCompatImageView shareIcon;

  /**
   * Another ConstraintLayout Group, giving collective control over the views it references, as
   * statsGroup does for its set.
   */
  @NonNull public final androidx.constraintlayout.widget.Group detailsGroup;

  @NonNull public final MaterialCardView cardView;

  @NonNull public final SupportHorizontalProgressView progressBar;

  /**
   * Holds the nested binding for the included layout, not the include's View; reach that layout's
   * root through this field's getRoot.
   */
  @NonNull public final EmptyStateBinding headerInclude;

  @NonNull public final RidgeTabLayout tabLayout;

  @NonNull public final TextView nameText;

  @NonNull public final TextView bioText;

  @NonNull public final TextView locationText;

  @NonNull public final AppCompatTextView followersText;

  @NonNull public final TextView followingText;

  @NonNull public final TextView postsText;

  @NonNull public final AppCompatTextView likesText;

  @NonNull public final TextView countText;

  @NonNull public final TextView dateText;

  @NonNull public final TextView urlText;

  @NonNull public final TextView emailText;

  @NonNull public final TextView phoneText;

  @NonNull public final TextView addressText;

  @NonNull public final RidgeUserNameView userNameView;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView subtitleText;

  @NonNull public final AppCompatImageView backIcon;

  @NonNull public final ViewPager2 viewPager;

  @NonNull public final TextView textToolbarTitle;

  /**
   * Typed as plain View like dividerView, so it can be any view class in the layout.
   */
  @NonNull public final View dummyBackgroundImageLayout;

  private ProfileScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ShapeableImageView avatarImage, @NonNull ImageView coverImage,
      @NonNull LinearLayout infoLayout, @NonNull ImageView badgeImage,
      @NonNull MaterialButton followButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull View dividerView,
      @NonNull androidx.constraintlayout.widget.Group statsGroup,
      @NonNull LinearLayout statsLayout, @NonNull ImageView thumbImage,
      @NonNull FrameLayout bannerFrame, @NonNull MaterialButton editButton,
      @NonNull AppCompatImageView settingsIcon, @NonNull AppCompatImageView shareIcon,
      @NonNull androidx.constraintlayout.widget.Group detailsGroup,
      @NonNull MaterialCardView cardView, @NonNull SupportHorizontalProgressView progressBar,
      @NonNull EmptyStateBinding headerInclude, @NonNull RidgeTabLayout tabLayout,
      @NonNull TextView nameText, @NonNull TextView bioText, @NonNull TextView locationText,
      @NonNull AppCompatTextView followersText, @NonNull TextView followingText,
      @NonNull TextView postsText, @NonNull AppCompatTextView likesText,
      @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView urlText,
      @NonNull TextView emailText, @NonNull TextView phoneText, @NonNull TextView addressText,
      @NonNull RidgeUserNameView userNameView, @NonNull Toolbar toolbar,
      @NonNull TextView subtitleText, @NonNull AppCompatImageView backIcon,
      @NonNull ViewPager2 viewPager, @NonNull TextView textToolbarTitle,
      @NonNull View dummyBackgroundImageLayout) {
    // The constructor copies the references one to one, in the order bind passes them. Many
    // parameters are TextView, so a reordering in the call below would compile and silently attach
    // text to the wrong field.
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.infoLayout = infoLayout;
    this.badgeImage = badgeImage;
    this.followButton = followButton;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.dividerView = dividerView;
    this.statsGroup = statsGroup;
    this.statsLayout = statsLayout;
    this.thumbImage = thumbImage;
    this.bannerFrame = bannerFrame;
    this.editButton = editButton;
    this.settingsIcon = settingsIcon;
    this.shareIcon = shareIcon;
    this.detailsGroup = detailsGroup;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.headerInclude = headerInclude;
    this.tabLayout = tabLayout;
    this.nameText = nameText;
    this.bioText = bioText;
    this.locationText = locationText;
    this.followersText = followersText;
    this.followingText = followingText;
    this.postsText = postsText;
    this.likesText = likesText;
    this.countText = countText;
    this.dateText = dateText;
    this.urlText = urlText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.userNameView = userNameView;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.backIcon = backIcon;
    this.viewPager = viewPager;
    this.textToolbarTitle = textToolbarTitle;
    this.dummyBackgroundImageLayout = dummyBackgroundImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root starts without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params from it without attaching.
    // The manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.profileScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before searching, and breaks out of the labeled block on
    // null. The code after the block then reports that exact ID, so the first missing view in this
    // sequence is the one named.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      // A layout that declares a plain ImageView under this ID would pass the null check and fail
      // at this cast with ClassCastException.
      ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.coverImage;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.followButton;
      MaterialButton followButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      // The collapsing toolbar, app bar and coordinator are all resolved from the root, not from
      // one another. Their nesting in the layout does not change how they are found.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // No cast here because the field is a plain View.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.statsGroup;
      // Groups take part in the lookup like ordinary views, so a missing Group reports its ID just
      // as a missing widget would.
      androidx.constraintlayout.widget.Group statsGroup = (androidx.constraintlayout.widget.Group) ViewBindings.findChildViewById(rootView, id);
      if (statsGroup == null) {
        break missingId;
      }

      id = ViewIds.statsLayout;
      LinearLayout statsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = ViewIds.thumbImage;
      ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = ViewIds.headerContainer;
      // The lookup uses the headerContainer ID and casts to FrameLayout. The view under that ID in
      // this layout must therefore be a FrameLayout.
      FrameLayout bannerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = ViewIds.editButton;
      MaterialButton editButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = ViewIds.settingsIcon;
      AppCompatImageView settingsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = ViewIds.shareIcon;
      AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = ViewIds.detailsGroup;
      androidx.constraintlayout.widget.Group detailsGroup = (androidx.constraintlayout.widget.Group) ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      // A project view class, looked up and cast the same way as the platform widgets.
      SupportHorizontalProgressView progressBar = (SupportHorizontalProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.headerInclude;
      // The include is first found as a plain View under the include's ID. A missing include is
      // reported here, before any nested binding is attempted.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Resolution of the included layout's own children is delegated to EmptyStateBinding.bind.
      // The rest of this method continues only after that call returns.
      EmptyStateBinding binding_headerInclude = EmptyStateBinding.bind(headerInclude);

      id = ViewIds.tabLayout;
      RidgeTabLayout tabLayout = (RidgeTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.bioText;
      TextView bioText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = ViewIds.locationText;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = ViewIds.followersText;
      // AppCompatTextView is a TextView subclass; the cast fails if the layout declares a plain
      // TextView under this ID.
      AppCompatTextView followersText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = ViewIds.followingText;
      TextView followingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = ViewIds.postsText;
      TextView postsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postsText == null) {
        break missingId;
      }

      id = ViewIds.likesText;
      // Cast to AppCompatTextView like followersText, while the neighbouring counters stay plain
      // TextView.
      AppCompatTextView likesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = ViewIds.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.urlText;
      TextView urlText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = ViewIds.emailText;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.phoneText;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ViewIds.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.userNameView;
      // A project view class, resolved by the same ID lookup and cast as the other views.
      RidgeUserNameView userNameView = (RidgeUserNameView) ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.backIcon;
      AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      // ViewPager2 is only referenced here; attaching an adapter or linking it to tabLayout is
      // left to the caller.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.textToolbarTitle;
      TextView textToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textToolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.dummyBackgroundImageLayout;
      // Last lookup. If it fails, id still holds this view's ID, so the message names it.
      View dummyBackgroundImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyBackgroundImageLayout == null) {
        break missingId;
      }

      // Reached only after every lookup above, and the nested bind, completed. The root must be a
      // ConstraintLayout or the cast throws.
      return new ProfileScreenBinding((ConstraintLayout) rootView, appBar, avatarImage, coverImage,
          infoLayout, badgeImage, followButton, collapsingToolbar, coordinator, dividerView,
          statsGroup, statsLayout, thumbImage, bannerFrame, editButton, settingsIcon, shareIcon,
          detailsGroup, cardView, progressBar, binding_headerInclude, tabLayout, nameText, bioText,
          locationText, followersText, followingText, postsText, likesText, countText, dateText,
          urlText, emailText, phoneText, addressText, userNameView, toolbar, subtitleText, backIcon,
          viewPager, textToolbarTitle, dummyBackgroundImageLayout);
    }
    // Runs only after a break. getResourceName converts the failing numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
