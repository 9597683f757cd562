/*
 * Gives typed access to the twelve child views of the domo_screen layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads, both
 * of which end in bind, or pass an existing tree straight to bind. bind walks the ids in a fixed
 * order and turns the included header into its own ImageOnlyBinding as soon as that view is found.
 * It then either constructs the object with every reference set or throws, naming the first id
 * that had no view. The references are final, so one instance stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.DomoBalloonView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DomoScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Binding for the layout included under domo_header, not the header view itself; its children
   * are reached through this object.
   */
  @NonNull
  public final ImageOnlyBinding includedHeader;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final DomoBalloonView balloonView;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  private DomoScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageOnlyBinding includedHeader, @NonNull MaterialButton primaryButton,
      @NonNull DomoBalloonView balloonView, @NonNull MaterialButton secondaryButton,
      @NonNull LinearLayout container, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton tertiaryButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includedHeader = includedHeader;
    this.primaryButton = primaryButton;
    this.balloonView = balloonView;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout parameters from, so the root's own
    // layout attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root and not the
    // parent, which inflate returns when it attaches. Attaching is done by hand below, and it
    // needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.domo_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Every lookup writes id before searching, so when a check breaks out, the id seen after the
    // block is the one that failed. Later lookups are skipped.
    missingId: {
      id = ViewIds.domo_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.domo_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Built right after its view is found and before the remaining lookups. A failure inside
      // ImageOnlyBinding.bind therefore surfaces ahead of any missing-id error for views checked
      // later.
      ImageOnlyBinding binding_includedHeader = ImageOnlyBinding.bind(includedHeader);

      id = ViewIds.domo_primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.domo_balloon_view;
      DomoBalloonView balloonView = ViewBindings.findChildViewById(rootView, id);
      if (balloonView == null) {
        break missingId;
      }

      id = ViewIds.domo_secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.domo_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.domo_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.domo_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.domo_tertiary_button;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.domo_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.domo_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The id name toolbar is also used by the edit form, image header and profile edit bindings.
      // Here it is only searched under this root.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another type passes all lookups and
      // then throws ClassCastException.
      return new DomoScreenBinding((RelativeLayout) rootView, appBar, binding_includedHeader,
          primaryButton, balloonView, secondaryButton, container, contentLayout, recyclerView,
          tertiaryButton, titleText, subtitleText, toolbar);
    }
    // Example: if everything through domo_recycler_view is found but the tertiary button is not,
    // id holds domo_tertiary_button and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
