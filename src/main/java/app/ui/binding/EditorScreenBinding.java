/*
 * Gathers the required views of the editor screen layout into one object of final fields,
 * including a nested binding for an included empty-state layout. Each inflate method produces a
 * root view and hands it to bind. bind looks up all twenty-two children in a fixed order and
 * builds the nested binding as soon as its root is found. Only after every lookup succeeds does it
 * call the private constructor; the first absent view ends the search and is reported by its
 * resource name.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import res.ViewRefIds;
import res.ViewResIds;

public final class EditorScreenBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the layout root must be one or construction
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  /**
   * Unlike the other fields, this holds a binding object rather than a view, built from the root
   * of the included layout, so callers reach that layout through a second binding.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final LinearLayout linearLayoutFirst;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout linearLayoutSecond;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageFourth;

  /**
   * Declared as AppCompatImageView, so the generic result of findChildViewById is cast to this
   * narrower type on assignment; a plain ImageView at this id would raise a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imageFifth;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only once every lookup has succeeded, so no argument is null. Many
   * parameters share a type, such as the five image views, so the argument order in bind must
   * match this list exactly; a swap would still compile and silently put views in the wrong
   * fields.
   */
  private EditorScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ShapeableImageView shapeableImageView, @NonNull EmptyStateBinding emptyState,
      @NonNull ImageView imageFirst, @NonNull LinearLayout linearLayoutFirst,
      @NonNull EditText editText, @NonNull LinearLayout linearLayoutSecond,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView,
      @NonNull ImageView imageFourth, @NonNull AppCompatImageView imageFifth,
      @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
      @NonNull MaterialCardView cardView, @NonNull MaterialButton actionButton,
      @NonNull ScrollView scrollView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView captionText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.shapeableImageView = shapeableImageView;
    this.emptyState = emptyState;
    this.imageFirst = imageFirst;
    this.linearLayoutFirst = linearLayoutFirst;
    this.editText = editText;
    this.linearLayoutSecond = linearLayoutSecond;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.relativeLayout = relativeLayout;
    this.recyclerView = recyclerView;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.cardView = cardView;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done afterwards with addView, so attachToParent true needs a non-null parent;
    // the parent is passed here only so it can supply layout parameters.
    View root = inflater.inflate(ViewResIds.editorScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every lookup sets id before it searches, so a break leaves id naming the view that was not
    // found. The return at the end of the block means the code after it runs only when some lookup
    // failed.
    missingId: {
      id = ViewRefIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewRefIds.shapeableImageView;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = ViewRefIds.emptyState;
      // Found as a plain View because its typed binding is built from it in the next step.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested bind runs inside the block, before the later lookups. Any exception it throws
      // propagates as it is, instead of going through the missing-id message below, and the
      // remaining children are not searched.
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = ViewRefIds.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewRefIds.linearLayoutFirst;
      LinearLayout linearLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFirst == null) {
        break missingId;
      }

      id = ViewRefIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewRefIds.linearLayoutSecond;
      LinearLayout linearLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSecond == null) {
        break missingId;
      }

      id = ViewRefIds.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewRefIds.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ViewRefIds.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ViewRefIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewRefIds.imageFourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = ViewRefIds.imageFifth;
      // This lookup has the stricter AppCompatImageView type, unlike the ImageView lookups around
      // it.
      AppCompatImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = ViewRefIds.frameFirst;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = ViewRefIds.frameSecond;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = ViewRefIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewRefIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewRefIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewRefIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewRefIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewRefIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewRefIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The ConstraintLayout cast is checked
      // only at this point, so a wrong root type surfaces after the children have been found.
      return new EditorScreenBinding((ConstraintLayout) rootView, appBar, shapeableImageView,
          binding_emptyState, imageFirst, linearLayoutFirst, editText, linearLayoutSecond,
          imageSecond, imageThird, relativeLayout, recyclerView, imageFourth, imageFifth,
          frameFirst, frameSecond, cardView, actionButton, scrollView, titleText, subtitleText,
          captionText, toolbar);
    }
    // The integer id is turned into its package:type/entry name for the message. For example, if
    // every earlier child exists but the toolbar is missing, the exception names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
