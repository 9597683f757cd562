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

/**
 * Binding for the ResourceIdsPrimary.activity_friend_requests layout with twenty-one required
 * views. Removing any of them from the layout makes bind throw at runtime, not at compile time.
 */
public final class DetailFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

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

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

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
      @NonNull Toolbar toolbar) {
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but attach set to false, so the parent's layout params apply while
    // bind still receives the layout root.
    View root = inflater.inflate(ResourceIdsPrimary.activity_friend_requests, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    // The lookup order is not the field order. For example, detailView2 is searched last, so it is
    // reported only when every other view exists.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Numbered fields such as button1 through button3 map one to one onto ids of the same name
      // in ViewIds.
      id = ViewIds.button1;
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

      // editText1 is looked up before linearLayout and inputLayout, while editText2 through
      // editText6 come after them.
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

      // Checked after toolbar even though it sits beside detailView1 in the fields, so a missing
      // detailView2 is reported only when everything else is present.
      id = ViewIds.detailView2;
      DetailItemView detailView2 = ViewBindings.findChildViewById(rootView, id);
      if (detailView2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; the constructor argument order must match its
      // parameter list, since many arguments share a type and a swap would still compile.
      return new DetailFormBinding((RelativeLayout) rootView, appBar, button1, button2, button3,
          detailView1, detailView2, editText1, editText2, editText3, editText4, editText5, editText6,
          imageView1, imageView2, layout1, layout2, linearLayout, inputLayout, scrollView, toolbar);
    }
    // Resolves the id to its resource name for the message; an id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
