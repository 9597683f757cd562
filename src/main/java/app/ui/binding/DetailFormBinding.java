/*
 * Gives typed access to the views of one large inflated form whose root is a RelativeLayout:
 * buttons, text inputs, image views, nested layouts, a scroll view, a toolbar and several
 * DetailItemView instances. The inflate methods build the tree from one fixed layout resource and
 * hand its root to bind. bind looks up every required descendant by id in a fixed sequence, stops
 * at the first absent one and throws a NullPointerException naming it. On success every reference
 * goes through the private constructor into a public final field; the binding keeps no other state
 * and never modifies the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.cymefen.view.customview.DetailItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DetailFormBinding implements ViewBinding {
  /**
   * Never looked up by id: bind casts the view it receives, so the root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * button1 to button3, like the other numbered fields, are independent lookups with their own
   * ids; nothing here ties one to another.
   */
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final DetailItemView detailView1;

  @NonNull
  public final DetailItemView detailView2;

  /**
   * editText1 to editText6 share one type, so the compiler cannot catch them being swapped in the
   * constructor call; only argument position decides which view each field gets.
   */
  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final TextInputEditText editText6;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * findChildViewById skips the view it is given, so layout1 and layout2 are always
   * RelativeLayouts inside the root and never rootView itself, even though they share its type.
   */
  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * inputLayout is bound on its own; this class does not relate it to any TextInputEditText field.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The fields from here on are looked up after toolbar and detailView2; their place in bind only
   * decides which missing id gets reported first.
   */
  @NonNull public final MaterialButton deleteButton;

  @NonNull public final TextInputEditText planNameEdit;

  @NonNull public final TextInputEditText addressEdit;

  @NonNull public final TextInputEditText phoneNumberEdit;

  @NonNull public final DetailItemView genderView;

  @NonNull public final DetailItemView yobView;

  @NonNull public final LinearLayout insuranceNameEditLayout;

  /**
   * insOnImageView, insOffImageView, insOnLayout and insOffLayout are four separate lookups;
   * nothing here touches their visibility, so callers decide which of each pair is shown.
   */
  @NonNull public final ImageView insOnImageView;

  @NonNull public final ImageView insOffImageView;

  @NonNull public final TextInputEditText emergencyNameEdit;

  @NonNull public final TextInputEditText emergencyPhoneNumberEdit;

  @NonNull public final TextInputEditText insuranceNameEdit;

  @NonNull public final MaterialButton saveButton;

  @NonNull public final MaterialButton contactButton;

  @NonNull public final RelativeLayout insOnLayout;

  @NonNull public final RelativeLayout insOffLayout;

  /**
   * Takes the root plus 36 views, all required; being private, it is reached only from bind, which
   * calls it only after every lookup has returned a non-null view.
   */
  private DetailFormBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull DetailItemView detailView1,
      @NonNull DetailItemView detailView2, @NonNull TextInputEditText editText1,
      @NonNull TextInputEditText editText2, @NonNull TextInputEditText editText3,
      @NonNull TextInputEditText editText4, @NonNull TextInputEditText editText5,
      @NonNull TextInputEditText editText6, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull LinearLayout linearLayout,
      @NonNull TextInputLayout inputLayout, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar,
      @NonNull MaterialButton deleteButton,
      @NonNull TextInputEditText planNameEdit,
      @NonNull TextInputEditText addressEdit,
      @NonNull TextInputEditText phoneNumberEdit,
      @NonNull DetailItemView genderView,
      @NonNull DetailItemView yobView,
      @NonNull LinearLayout insuranceNameEditLayout,
      @NonNull ImageView insOnImageView,
      @NonNull ImageView insOffImageView,
      @NonNull TextInputEditText emergencyNameEdit,
      @NonNull TextInputEditText emergencyPhoneNumberEdit,
      @NonNull TextInputEditText insuranceNameEdit,
      @NonNull MaterialButton saveButton,
      @NonNull MaterialButton contactButton,
      @NonNull RelativeLayout insOnLayout,
      @NonNull RelativeLayout insOffLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.detailView1 = detailView1;
    this.detailView2 = detailView2;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.linearLayout = linearLayout;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.deleteButton = deleteButton;
    this.planNameEdit = planNameEdit;
    this.addressEdit = addressEdit;
    this.phoneNumberEdit = phoneNumberEdit;
    this.genderView = genderView;
    this.yobView = yobView;
    this.insuranceNameEditLayout = insuranceNameEditLayout;
    this.insOnImageView = insOnImageView;
    this.insOffImageView = insOffImageView;
    this.emergencyNameEdit = emergencyNameEdit;
    this.emergencyPhoneNumberEdit = emergencyPhoneNumberEdit;
    this.insuranceNameEdit = insuranceNameEdit;
    this.saveButton = saveButton;
    this.contactButton = contactButton;
    this.insOnLayout = insOnLayout;
    this.insOffLayout = insOffLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes have no
    // parent to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the new root, which bind expects;
    // attaching, when wanted, happens separately below.
    View root = inflater.inflate(ResourceIdsPrimary.activity_friend_requests, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; addView is called without a check.
      parent.addView(root);
    }
    // If bind throws here, the inflated root stays added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static DetailFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    missingId: {
      id = ViewIds.appBar;
      // findChildViewById searches the descendants of rootView but not rootView itself, and
      // returns null when rootView is not a ViewGroup, which ends in the missing-id error for
      // appBar.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.button1;
      // The result type is inferred from the variable, so a view found under this id with another
      // class throws a ClassCastException here instead of reaching the error below.
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.button3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = ViewIds.detailView1;
      // DetailItemView lookups work like those for the platform types; the inflated view must be a
      // DetailItemView or a subclass of it.
      DetailItemView detailView1 = ViewBindings.findChildViewById(rootView, id);
      if (detailView1 == null) {
        break missingId;
      }

      id = ViewIds.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = ViewIds.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = ViewIds.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ViewIds.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // Lookup order does not follow field or constructor order; because each lookup is
      // independent, it only affects which id is reported when several are missing.
      id = ViewIds.editText1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.editText2;
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = ViewIds.editText3;
      TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = ViewIds.editText4;
      TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = ViewIds.editText5;
      TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = ViewIds.editText6;
      TextInputEditText editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      // Each check breaks out at once, so views after the first missing one are never looked up.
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

      id = ViewIds.detailView2;
      // detailView2 is looked up well after detailView1, so with both absent the error names
      // detailView1.
      DetailItemView detailView2 = ViewBindings.findChildViewById(rootView, id);
      if (detailView2 == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.planNameEdit;
      TextInputEditText planNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (planNameEdit == null) {
        break missingId;
      }

      id = ViewIds.addressEdit;
      TextInputEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = ViewIds.phoneNumberEdit;
      TextInputEditText phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = ViewIds.genderView;
      DetailItemView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = ViewIds.yobView;
      DetailItemView yobView = ViewBindings.findChildViewById(rootView, id);
      if (yobView == null) {
        break missingId;
      }

      id = ViewIds.insuranceNameEditLayout;
      LinearLayout insuranceNameEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNameEditLayout == null) {
        break missingId;
      }

      id = ViewIds.insOnImageView;
      ImageView insOnImageView = ViewBindings.findChildViewById(rootView, id);
      if (insOnImageView == null) {
        break missingId;
      }

      id = ViewIds.insOffImageView;
      ImageView insOffImageView = ViewBindings.findChildViewById(rootView, id);
      if (insOffImageView == null) {
        break missingId;
      }

      id = ViewIds.emergencyNameEdit;
      TextInputEditText emergencyNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNameEdit == null) {
        break missingId;
      }

      id = ViewIds.emergencyPhoneNumberEdit;
      TextInputEditText emergencyPhoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (emergencyPhoneNumberEdit == null) {
        break missingId;
      }

      id = ViewIds.insuranceNameEdit;
      TextInputEditText insuranceNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNameEdit == null) {
        break missingId;
      }

      id = ViewIds.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.contactButton;
      MaterialButton contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = ViewIds.insOnLayout;
      RelativeLayout insOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (insOnLayout == null) {
        break missingId;
      }

      id = ViewIds.insOffLayout;
      RelativeLayout insOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (insOffLayout == null) {
        break missingId;
      }

      // The cast is the only check on the root's type; arguments follow the constructor's
      // parameter order, which differs from the lookup order above.
      return new DetailFormBinding((RelativeLayout) rootView, appBar, button1, button2, button3,
          detailView1, detailView2, editText1, editText2, editText3, editText4, editText5, editText6,
          imageView1, imageView2, layout1, layout2, linearLayout, inputLayout, scrollView, toolbar,
          deleteButton,
          planNameEdit,
          addressEdit,
          phoneNumberEdit,
          genderView,
          yobView,
          insuranceNameEditLayout,
          insOnImageView,
          insOffImageView,
          emergencyNameEdit,
          emergencyPhoneNumberEdit,
          insuranceNameEdit,
          saveButton,
          contactButton,
          insOnLayout,
          insOffLayout);
    }
    // Reached only through a break, so id holds the failing lookup's id: if every view through
    // toolbar exists but detailView2 does not, the message names detailView2. getResourceName
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than null being returned, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
