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

/**
 * Holds direct references to every required view of the content page layout, looked up once in
 * bind so callers never search the tree again. Every field is non-null because bind throws rather
 * than build a partial binding.
 */
public final class ContentPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull Toolbar toolbar) {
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate always returns the layout's
    // own root and never the parent; attaching is done by hand below.
    View root = inflater.inflate(ResourceIdsPrimary.content_page, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Any missing view breaks out of this block to the shared error path below; only a complete
    // set reaches the constructor.
    missingId: {
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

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

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContentPageBinding((RelativeLayout) rootView, appBarLayout, firstLabel,
          firstButton, scrollView, firstText, secondButton, secondLabel, sectionLayout,
          sectionText, sectionButton, sectionSubText, thirdLabel, secondText, thirdText,
          cardLayout, cardButton, cardText, cardImage, cardSubText, fourthText, fifthText,
          progressBar, recyclerView, sixthText, seventhText, eighthText, toolbar);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view;
    // getResourceName itself throws if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
