/*
 * Gives typed access to the toolbar_screen layout, a RelativeLayout root holding an app bar, a
 * header, five text views, five Material buttons, a footer and a Toolbar. Both inflate overloads
 * end in bind, so every route to an instance checks all fourteen child IDs. bind throws a
 * NullPointerException naming the first absent ID. Otherwise it casts the root to RelativeLayout
 * and builds the binding, which only holds the references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.R;

public final class ToolbarScreenBinding implements ViewBinding {
  /**
   * getRoot exposes this field with its RelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton backButton;

  /**
   * subtitle is bound to R.id.headerSubtitle, so the field name and the ID differ, and a failure
   * reports the ID's name.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView summary;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final TextView note;

  @NonNull
  public final MaterialButton fourthButton;

  /**
   * footer is bound to R.id.footerLayout, not to an ID matching the field name.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView footerText;

  /**
   * This is the AndroidX appcompat Toolbar, so a platform android.widget.Toolbar at this ID would
   * fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order must match the argument order in bind. Five parameters are MaterialButton
   * and five are TextView, so a swapped pair of the same type would compile but bind the wrong
   * view.
   */
  private ToolbarScreenBinding(@NonNull final RelativeLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final LinearLayout header,
      @NonNull final TextView titleText, @NonNull final MaterialButton backButton,
      @NonNull final TextView subtitle, @NonNull final MaterialButton firstButton,
      @NonNull final MaterialButton secondButton, @NonNull final TextView summary,
      @NonNull final MaterialButton thirdButton, @NonNull final TextView note,
      @NonNull final MaterialButton fourthButton, @NonNull final LinearLayout footer,
      @NonNull final TextView footerText, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.header = header;
    this.titleText = titleText;
    this.backButton = backButton;
    this.subtitle = subtitle;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.summary = summary;
    this.thirdButton = thirdButton;
    this.note = note;
    this.fourthButton = fourthButton;
    this.footer = footer;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root that the caller adds to a
    // window or parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is always inflated unattached. A non-null parent lets the inflater give it
    // LayoutParams of the parent's type.
    final View root = inflater.inflate(R.layout.toolbar_screen, parent, false);
    // Attaching is done separately here. attachToParent true with a null parent makes addView
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root already sits in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull final View rootView) {
    // The lookup order decides which ID a failure names: with both appBar and toolbar missing,
    // only appBar is reported, and the later lookups never run.
    final int appBar = R.id.appBar;
    AppBarLayout appBarView = (AppBarLayout) ViewBindings.findChildViewById(rootView, appBar);
    if (appBarView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(appBar)));
    }
    final int header = R.id.header;
    LinearLayout headerView = (LinearLayout) ViewBindings.findChildViewById(rootView, header);
    if (headerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(header)));
    }
    final int titleText = R.id.titleText;
    TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, titleText);
    if (titleTextView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(titleText)));
    }
    final int backButton = R.id.backButton;
    MaterialButton backButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, backButton);
    if (backButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(backButton)));
    }
    // The local named subtitle holds R.id.headerSubtitle; renaming either the ID or the field
    // means keeping the two in step here.
    final int subtitle = R.id.headerSubtitle;
    TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, subtitle);
    if (subtitleView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(subtitle)));
    }
    final int firstButton = R.id.firstButton;
    MaterialButton firstButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, firstButton);
    if (firstButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(firstButton)));
    }
    final int secondButton = R.id.secondButton;
    MaterialButton secondButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, secondButton);
    if (secondButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(secondButton)));
    }
    final int summary = R.id.summary;
    TextView summaryView = (TextView) ViewBindings.findChildViewById(rootView, summary);
    if (summaryView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(summary)));
    }
    // thirdButton must be a MaterialButton at run time; a view of another class at this ID fails
    // the cast rather than the null check.
    final int thirdButton = R.id.thirdButton;
    MaterialButton thirdButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, thirdButton);
    if (thirdButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(thirdButton)));
    }
    final int note = R.id.note;
    TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, note);
    if (noteView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(note)));
    }
    final int fourthButton = R.id.fourthButton;
    MaterialButton fourthButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, fourthButton);
    if (fourthButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(fourthButton)));
    }
    // The local named footer holds R.id.footerLayout, which fills the footer field.
    final int footer = R.id.footerLayout;
    LinearLayout footerView = (LinearLayout) ViewBindings.findChildViewById(rootView, footer);
    if (footerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(footer)));
    }
    final int footerText = R.id.footerText;
    TextView footerTextView = (TextView) ViewBindings.findChildViewById(rootView, footerText);
    if (footerTextView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(footerText)));
    }
    final int toolbar = R.id.toolbar;
    // The cast requires the appcompat Toolbar class, or a subclass of it, at this ID.
    Toolbar toolbarView = (Toolbar) ViewBindings.findChildViewById(rootView, toolbar);
    if (toolbarView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(toolbar)));
    }

    // The root cast runs only now, so a root that is not a RelativeLayout throws
    // ClassCastException after all fourteen children have been found.
    return new ToolbarScreenBinding((RelativeLayout) rootView, appBarView, headerView,
        titleTextView, backButtonView, subtitleView, firstButtonView, secondButtonView,
        summaryView, thirdButtonView, noteView, fourthButtonView, footerView, footerTextView,
        toolbarView);
  }

}
