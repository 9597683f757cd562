/*
 * Inflates or binds the content_page layout and holds typed references to its RelativeLayout root
 * and 49 required descendant views. inflate hands the new view tree to bind, and bind looks up
 * every id in a fixed order. It builds the holder only when all 49 are present, so no public field
 * is ever null. If any id is missing, bind stops at the first one and throws a
 * NullPointerException that names it. Fields, constructor parameters and lookups all follow the
 * same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.LabelView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ContentPageBinding implements ViewBinding {
  /**
   * The layout root as bind received it, cast to RelativeLayout. It is private and reached through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and assigned once by the private constructor. bind throws
   * instead of passing null, so the field is set for the life of the holder.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LabelView firstLabel;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final LabelView secondLabel;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionText;

  @NonNull
  public final MaterialButton sectionButton;

  @NonNull
  public final TextView sectionSubText;

  @NonNull
  public final LabelView thirdLabel;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final MaterialButton cardButton;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardSubText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull public final MaterialButton actionButton;

  @NonNull public final TextView hintText;

  @NonNull public final TextView emptyText;

  @NonNull public final MaterialButton button;

  @NonNull public final ConstraintLayout premiumBoostStatusBannerLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView nameText;

  @NonNull public final TextView statusText;

  @NonNull public final MaterialButton footerButton;

  @NonNull public final LabelView joiningLabel;

  @NonNull public final LabelView autoRenewLabel;

  @NonNull public final LabelView notJoiningLabel;

  @NonNull public final TextView countText;

  @NonNull public final TextView expiredAtTitleTextView;

  @NonNull public final TextView premiumPlanExpiredText;

  @NonNull public final TextView paymentMethodTextView;

  @NonNull public final TextView paymentMethodTitleTextView;

  @NonNull public final LinearLayout myPlanCaptionLayout;

  @NonNull public final TextView myPlanTrialDescription;

  @NonNull public final TextView myPlanPaymentPlatformAppleText;

  @NonNull public final MaterialButton myPlanPaymentPlatformGoogleButton;

  @NonNull public final NestedScrollView content;

  /**
   * This is private, so every instance comes from bind after all lookups succeed. Many parameters
   * share a type, such as the run of TextView arguments. Swapping two of them in the call still
   * compiles but silently binds the wrong views, so argument order must match the lookup order in
   * bind.
   */
  private ContentPageBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LabelView firstLabel, @NonNull MaterialButton firstButton,
      @NonNull NestedScrollView scrollView, @NonNull TextView firstText,
      @NonNull MaterialButton secondButton, @NonNull LabelView secondLabel,
      @NonNull LinearLayout sectionLayout, @NonNull TextView sectionText,
      @NonNull MaterialButton sectionButton, @NonNull TextView sectionSubText,
      @NonNull LabelView thirdLabel, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull ConstraintLayout cardLayout, @NonNull MaterialButton cardButton,
      @NonNull TextView cardText, @NonNull ImageView cardImage, @NonNull TextView cardSubText,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull Toolbar toolbar,
      @NonNull MaterialButton actionButton,
      @NonNull TextView hintText,
      @NonNull TextView emptyText,
      @NonNull MaterialButton button,
      @NonNull ConstraintLayout premiumBoostStatusBannerLayout,
      @NonNull ImageView iconImage,
      @NonNull TextView nameText,
      @NonNull TextView statusText,
      @NonNull MaterialButton footerButton,
      @NonNull LabelView joiningLabel,
      @NonNull LabelView autoRenewLabel,
      @NonNull LabelView notJoiningLabel,
      @NonNull TextView countText,
      @NonNull TextView expiredAtTitleTextView,
      @NonNull TextView premiumPlanExpiredText,
      @NonNull TextView paymentMethodTextView,
      @NonNull TextView paymentMethodTitleTextView,
      @NonNull LinearLayout myPlanCaptionLayout,
      @NonNull TextView myPlanTrialDescription,
      @NonNull TextView myPlanPaymentPlatformAppleText,
      @NonNull MaterialButton myPlanPaymentPlatformGoogleButton,
      @NonNull NestedScrollView content) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.firstLabel = firstLabel;
    this.firstButton = firstButton;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondButton = secondButton;
    this.secondLabel = secondLabel;
    this.sectionLayout = sectionLayout;
    this.sectionText = sectionText;
    this.sectionButton = sectionButton;
    this.sectionSubText = sectionSubText;
    this.thirdLabel = thirdLabel;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.cardLayout = cardLayout;
    this.cardButton = cardButton;
    this.cardText = cardText;
    this.cardImage = cardImage;
    this.cardSubText = cardSubText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.emptyText = emptyText;
    this.button = button;
    this.premiumBoostStatusBannerLayout = premiumBoostStatusBannerLayout;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.statusText = statusText;
    this.footerButton = footerButton;
    this.joiningLabel = joiningLabel;
    this.autoRenewLabel = autoRenewLabel;
    this.notJoiningLabel = notJoiningLabel;
    this.countText = countText;
    this.expiredAtTitleTextView = expiredAtTitleTextView;
    this.premiumPlanExpiredText = premiumPlanExpiredText;
    this.paymentMethodTextView = paymentMethodTextView;
    this.paymentMethodTitleTextView = paymentMethodTitleTextView;
    this.myPlanCaptionLayout = myPlanCaptionLayout;
    this.myPlanTrialDescription = myPlanTrialDescription;
    this.myPlanPaymentPlatformAppleText = myPlanPaymentPlatformAppleText;
    this.myPlanPaymentPlatformGoogleButton = myPlanPaymentPlatformGoogleButton;
    this.content = content;
  }

  /**
   * Returns the same RelativeLayout object that bind cast, not a copy. It is the view a caller
   * places in the hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. With no container, the inflater builds no layout params
   * for the root, so the root's layout attributes take effect only once something adds it to a
   * parent.
   */
  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching is done separately with
   * addView. When attachToParent is true, parent must be non-null, or addView is called on null.
   * For example, inflate(inflater, container, false) returns a detached view whose layout params
   * match container.
   */
  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of the parent. bind
    // therefore always receives the RelativeLayout, whatever attachToParent says.
    View root = inflater.inflate(ResourceIdsPrimary.content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the exception comes
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but succeeds only if it is a RelativeLayout whose descendants include every
   * required id with the expected view type. Lookups stop at the first failure.
   */
  @NonNull
  public static ContentPageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed. The message code after the block reads it.
    int id;
    // A successful pass returns from inside the block. The code after it runs only when a break
    // jumps out on a missing view.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself. Its result type is
      // inferred from the variable, so a view that has this id but another class throws
      // ClassCastException on assignment instead of giving null.
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Worked case: if app_bar_layout is found but first_label is not, id equals
      // ViewIds.first_label at the break and the message names that resource. No later id is
      // tried, so a layout missing several views reports only the earliest in this order.
      id = ViewIds.first_label;
      LabelView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // scroll_view and content, looked up last, are both NestedScrollView and are required
      // separately. Each must exist under its own id for bind to succeed.
      id = ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.second_label;
      LabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.section_layout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = ViewIds.section_text;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      id = ViewIds.section_button;
      MaterialButton sectionButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionButton == null) {
        break missingId;
      }

      id = ViewIds.section_sub_text;
      TextView sectionSubText = ViewBindings.findChildViewById(rootView, id);
      if (sectionSubText == null) {
        break missingId;
      }

      id = ViewIds.third_label;
      LabelView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.card_button;
      MaterialButton cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = ViewIds.card_text;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = ViewIds.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ViewIds.card_sub_text;
      TextView cardSubText = ViewBindings.findChildViewById(rootView, id);
      if (cardSubText == null) {
        break missingId;
      }

      id = ViewIds.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ViewIds.seventh_text;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ViewIds.eighth_text;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      // The Toolbar here is the androidx appcompat class. A framework android.widget.Toolbar
      // carrying this id would fail the inferred cast.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // This is the same ViewIds.button constant that ButtonBarBinding uses. Here it is just one
      // more required descendant of this root.
      id = ViewIds.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.premiumBoostStatusBannerLayout;
      ConstraintLayout premiumBoostStatusBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumBoostStatusBannerLayout == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.footerButton;
      MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.joiningLabel;
      LabelView joiningLabel = ViewBindings.findChildViewById(rootView, id);
      if (joiningLabel == null) {
        break missingId;
      }

      id = ViewIds.autoRenewLabel;
      LabelView autoRenewLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewLabel == null) {
        break missingId;
      }

      id = ViewIds.notJoiningLabel;
      LabelView notJoiningLabel = ViewBindings.findChildViewById(rootView, id);
      if (notJoiningLabel == null) {
        break missingId;
      }

      id = ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.expiredAtTitleTextView;
      TextView expiredAtTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (expiredAtTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.premiumPlanExpiredText;
      TextView premiumPlanExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlanExpiredText == null) {
        break missingId;
      }

      id = ViewIds.paymentMethodTextView;
      TextView paymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTextView == null) {
        break missingId;
      }

      id = ViewIds.paymentMethodTitleTextView;
      TextView paymentMethodTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.myPlanCaptionLayout;
      LinearLayout myPlanCaptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPlanCaptionLayout == null) {
        break missingId;
      }

      id = ViewIds.myPlanTrialDescription;
      TextView myPlanTrialDescription = ViewBindings.findChildViewById(rootView, id);
      if (myPlanTrialDescription == null) {
        break missingId;
      }

      id = ViewIds.myPlanPaymentPlatformAppleText;
      TextView myPlanPaymentPlatformAppleText = ViewBindings.findChildViewById(rootView, id);
      if (myPlanPaymentPlatformAppleText == null) {
        break missingId;
      }

      id = ViewIds.myPlanPaymentPlatformGoogleButton;
      MaterialButton myPlanPaymentPlatformGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (myPlanPaymentPlatformGoogleButton == null) {
        break missingId;
      }

      // Being last in the order, a missing content view is reported only after all 48 earlier
      // lookups have succeeded.
      id = ViewIds.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only after every lookup passes. A root of
      // another type that still contains all the ids throws ClassCastException here, not the
      // missing-view NullPointerException.
      return new ContentPageBinding((RelativeLayout) rootView, appBarLayout, firstLabel,
          firstButton, scrollView, firstText, secondButton, secondLabel, sectionLayout,
          sectionText, sectionButton, sectionSubText, thirdLabel, secondText, thirdText,
          cardLayout, cardButton, cardText, cardImage, cardSubText, fourthText, fifthText,
          progressBar, recyclerView, sixthText, seventhText, eighthText, toolbar,
          actionButton,
          hintText,
          emptyText,
          button,
          premiumBoostStatusBannerLayout,
          iconImage,
          nameText,
          statusText,
          footerButton,
          joiningLabel,
          autoRenewLabel,
          notJoiningLabel,
          countText,
          expiredAtTitleTextView,
          premiumPlanExpiredText,
          paymentMethodTextView,
          paymentMethodTitleTextView,
          myPlanCaptionLayout,
          myPlanTrialDescription,
          myPlanPaymentPlatformAppleText,
          myPlanPaymentPlatformGoogleButton,
          content);
    }
    // getResourceName gives the full package:type/entry form of the failed id. An id unknown to
    // these Resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, with the resource name appended to the
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
