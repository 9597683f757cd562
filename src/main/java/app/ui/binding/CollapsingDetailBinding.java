/*
 * Gives typed access to the views of the collapsing detail layout, either by inflating that layout
 * or by binding a root that is already inflated. inflate hands the new view to bind, which looks
 * up 33 child views by id in a fixed order and stops at the first absent one, throwing with its
 * resource name. When all are found, the constructor stores them and then fetches 19 more views
 * through RequiredViews.find against the same root. Every field is final, so a binding stays tied
 * to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import res.R;

public final class CollapsingDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot; it is the same object that inflate produced when
   * the binding came from inflate.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final MaterialButton buttonGlobalNotification;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ShapeableImageView imageIcon;

  @NonNull
  public final ShapeableImageView mapThumbnailImage;

  @NonNull
  public final ShapeableImageView mapTileImage;

  @NonNull
  public final LinearLayout mountainImagesContainer;

  @NonNull
  public final FrameLayout photosContainer;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final ShapeableImageView logoImage;

  /**
   * Unlike the other fields this holds a binding, not a view: it wraps the included layout found
   * under the includeLayout id, so the included views are reached through this object's own
   * fields.
   */
  @NonNull
  public final IncludedDetailsBinding includeLayout;

  @NonNull
  public final TextView diaryTime;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatTextView rowTitleBodyUser;

  @NonNull
  public final AppCompatTextView rowTitleBox;

  @NonNull
  public final AppCompatTextView rowTitleBuy;

  @NonNull
  public final AppCompatTextView rowTitleCost;

  @NonNull
  public final AppCompatTextView rowTitleCurrency;

  @NonNull
  public final AppCompatTextView rowTitleRate;

  @NonNull
  public final AppCompatTextView rowTitleSell;

  @NonNull
  public final AppCompatTextView rowTitleUsd;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final TextView searchUser;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeableImageView userAvatar;

  // The views that the support-complete screen and its behavior look up, under their names.
  @NonNull public final MaterialButton secondaryButton;
  @NonNull public final MaterialButton actionButton;
  @NonNull public final TextView labelText1;
  @NonNull public final TextView labelText2;
  @NonNull public final TextView labelText4;
  @NonNull public final TextView labelText5;
  @NonNull public final TextView labelText6;
  @NonNull public final TextView labelText7;
  @NonNull public final TextView labelText8;
  @NonNull public final ImageView imageUser;
  @NonNull public final ImageView imageUserShare;
  @NonNull public final ImageView overlayImage;
  @NonNull public final ImageView iconImage;
  @NonNull public final EditText editTextComment;
  @NonNull public final TextView textCommentSent;
  @NonNull public final TextView footnoteText;
  @NonNull public final ImageView headerImage;
  /**
   * Typed as plain View, so callers get no layout-specific methods from it without a cast of their
   * own.
   */
  @NonNull public final View contentLayout;
  @NonNull public final TextView captionText;

  /**
   * Receives the 33 views bind found, in bind's lookup order, then resolves the remaining 19
   * itself; bind is the only caller shown, so a new bind-checked view must be added to both the
   * parameter list and bind's constructor call.
   */
  private CollapsingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView badgeImage,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView coverImage,
      @NonNull MaterialButton buttonGlobalNotification,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout container,
      @NonNull EditText inputText, @NonNull ShapeableImageView imageIcon,
      @NonNull ShapeableImageView mapThumbnailImage, @NonNull ShapeableImageView mapTileImage,
      @NonNull LinearLayout mountainImagesContainer, @NonNull FrameLayout photosContainer,
      @NonNull LinearLayout progressContainer, @NonNull MaterialCardView cardView,
      @NonNull NestedScrollView scrollView, @NonNull MaterialButton retryButton,
      @NonNull ShapeableImageView logoImage, @NonNull IncludedDetailsBinding includeLayout,
      @NonNull TextView diaryTime, @NonNull TextView emptyText,
      @NonNull AppCompatTextView rowTitleBodyUser, @NonNull AppCompatTextView rowTitleBox,
      @NonNull AppCompatTextView rowTitleBuy, @NonNull AppCompatTextView rowTitleCost,
      @NonNull AppCompatTextView rowTitleCurrency, @NonNull AppCompatTextView rowTitleRate,
      @NonNull AppCompatTextView rowTitleSell, @NonNull AppCompatTextView rowTitleUsd,
      @NonNull TextView searchTitle, @NonNull TextView searchUser, @NonNull Toolbar toolbar,
      @NonNull ShapeableImageView userAvatar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.badgeImage = badgeImage;
    this.bottomLayout = bottomLayout;
    this.coverImage = coverImage;
    this.buttonGlobalNotification = buttonGlobalNotification;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.inputText = inputText;
    this.imageIcon = imageIcon;
    this.mapThumbnailImage = mapThumbnailImage;
    this.mapTileImage = mapTileImage;
    this.mountainImagesContainer = mountainImagesContainer;
    this.photosContainer = photosContainer;
    this.progressContainer = progressContainer;
    this.cardView = cardView;
    this.scrollView = scrollView;
    this.retryButton = retryButton;
    this.logoImage = logoImage;
    this.includeLayout = includeLayout;
    this.diaryTime = diaryTime;
    this.emptyText = emptyText;
    this.rowTitleBodyUser = rowTitleBodyUser;
    this.rowTitleBox = rowTitleBox;
    this.rowTitleBuy = rowTitleBuy;
    this.rowTitleCost = rowTitleCost;
    this.rowTitleCurrency = rowTitleCurrency;
    this.rowTitleRate = rowTitleRate;
    this.rowTitleSell = rowTitleSell;
    this.rowTitleUsd = rowTitleUsd;
    this.searchTitle = searchTitle;
    this.searchUser = searchUser;
    this.toolbar = toolbar;
    this.userAvatar = userAvatar;
    // These lookups run inside the constructor, after bind has left its missing-id block by
    // returning, so a missing view among them is never named by bind's message; what happens then
    // rests on RequiredViews.find. They search from rootView, the same root bind searched.
    this.secondaryButton = RequiredViews.find(rootView, R.id.secondaryButton);
    this.actionButton = RequiredViews.find(rootView, R.id.actionButton);
    this.labelText1 = RequiredViews.find(rootView, R.id.labelText1);
    this.labelText2 = RequiredViews.find(rootView, R.id.labelText2);
    this.labelText4 = RequiredViews.find(rootView, R.id.labelText4);
    this.labelText5 = RequiredViews.find(rootView, R.id.labelText5);
    this.labelText6 = RequiredViews.find(rootView, R.id.labelText6);
    this.labelText7 = RequiredViews.find(rootView, R.id.labelText7);
    this.labelText8 = RequiredViews.find(rootView, R.id.labelText8);
    this.imageUser = RequiredViews.find(rootView, R.id.imageUser);
    this.imageUserShare = RequiredViews.find(rootView, R.id.imageUserShare);
    this.overlayImage = RequiredViews.find(rootView, R.id.overlayImage);
    this.iconImage = RequiredViews.find(rootView, R.id.iconImage);
    this.editTextComment = RequiredViews.find(rootView, R.id.editTextComment);
    this.textCommentSent = RequiredViews.find(rootView, R.id.textCommentSent);
    this.footnoteText = RequiredViews.find(rootView, R.id.footnoteText);
    this.headerImage = RequiredViews.find(rootView, R.id.headerImage);
    this.contentLayout = RequiredViews.find(rootView, R.id.contentLayout);
    this.captionText = RequiredViews.find(rootView, R.id.captionText);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no parent from which to build
   * layout params for the root, then delegates to the three-argument form.
   */
  @NonNull
  public static CollapsingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false keeps the inflater from attaching the view while a non-null root can still
    // supply layout params; attaching is done by hand below so the value bound is always the
    // inflated view itself, never the parent.
    View view = inflater.inflate(R.layout.collapsing_detail, root, false);
    // attachToRoot true needs a non-null root, since addView is called on it directly.
    if (attachToRoot) {
      root.addView(view);
    }
    // bind runs after any attachment, so if a required view is missing the exception is thrown
    // with the view already added to root.
    return bind(view);
  }

  /**
   * Checks views one at a time in the order below and never searches past the first failure.
   * Example: if appBarLayout and badgeImage are found but bottomLayout is absent, id still holds
   * R.id.bottomLayout at the break and the exception names it, while coverImage and every later
   * view are never looked up.
   */
  @NonNull
  public static CollapsingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so these ids must belong to views below the root.
      id = R.id.appBarLayout;
      // The result is cast to the declared type on assignment, so a view of another class under a
      // found id throws ClassCastException instead of being treated as missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.buttonGlobalNotification;
      MaterialButton buttonGlobalNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonGlobalNotification == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ShapeableImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.mapThumbnailImage;
      ShapeableImageView mapThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (mapThumbnailImage == null) {
        break missingId;
      }

      id = R.id.mapTileImage;
      ShapeableImageView mapTileImage = ViewBindings.findChildViewById(rootView, id);
      if (mapTileImage == null) {
        break missingId;
      }

      id = R.id.mountainImagesContainer;
      LinearLayout mountainImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (mountainImagesContainer == null) {
        break missingId;
      }

      id = R.id.photosContainer;
      FrameLayout photosContainer = ViewBindings.findChildViewById(rootView, id);
      if (photosContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The include's root is found as a plain View and wrapped just after; the views inside it
      // are checked by IncludedDetailsBinding.bind, not by this block.
      id = R.id.includeLayout;
      View includeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLayout == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception it raises leaves this method
      // before diaryTime and later views are checked, and its message is not built here.
      IncludedDetailsBinding includeLayoutBinding = IncludedDetailsBinding.bind(includeLayout);

      id = R.id.diaryTime;
      TextView diaryTime = ViewBindings.findChildViewById(rootView, id);
      if (diaryTime == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The eight rowTitle views must be AppCompatTextView; a view of a plainer TextView class
      // under one of these ids fails the assignment cast.
      id = R.id.rowTitleBodyUser;
      AppCompatTextView rowTitleBodyUser = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleBodyUser == null) {
        break missingId;
      }

      id = R.id.rowTitleBox;
      AppCompatTextView rowTitleBox = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleBox == null) {
        break missingId;
      }

      id = R.id.rowTitleBuy;
      AppCompatTextView rowTitleBuy = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleBuy == null) {
        break missingId;
      }

      id = R.id.rowTitleCost;
      AppCompatTextView rowTitleCost = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleCost == null) {
        break missingId;
      }

      id = R.id.rowTitleCurrency;
      AppCompatTextView rowTitleCurrency = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleCurrency == null) {
        break missingId;
      }

      id = R.id.rowTitleRate;
      AppCompatTextView rowTitleRate = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleRate == null) {
        break missingId;
      }

      id = R.id.rowTitleSell;
      AppCompatTextView rowTitleSell = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleSell == null) {
        break missingId;
      }

      id = R.id.rowTitleUsd;
      AppCompatTextView rowTitleUsd = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleUsd == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.searchUser;
      TextView searchUser = ViewBindings.findChildViewById(rootView, id);
      if (searchUser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. The root is cast to RelativeLayout here, so a
      // root of another class fails only now, with a ClassCastException rather than the
      // missing-view message. The arguments follow the constructor's parameter order, which
      // matches the lookup order.
      return new CollapsingDetailBinding((RelativeLayout) rootView, appBarLayout, badgeImage,
          bottomLayout, coverImage, buttonGlobalNotification, collapsingToolbar, container,
          inputText, imageIcon, mapThumbnailImage, mapTileImage, mountainImagesContainer,
          photosContainer, progressContainer, cardView, scrollView, retryButton, logoImage,
          includeLayoutBinding, diaryTime, emptyText, rowTitleBodyUser, rowTitleBox, rowTitleBuy,
          rowTitleCost, rowTitleCurrency, rowTitleRate, rowTitleSell, rowTitleUsd, searchTitle,
          searchUser, toolbar, userAvatar);
    }
    // Reached only through a break; getResourceName turns the saved id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying that name, so code that guards against a
    // mismatched layout has to catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
