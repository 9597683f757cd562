/*
 * Holds typed references to the views of a card grid layout: six images, three card containers, a
 * divider and three labels under a LinearLayout root. inflateWithParent inflates the layout and
 * passes the new view to bind. bind looks up each child by id in a fixed order and builds the
 * holder only when all thirteen are found. The constructor is private and only bind calls it, so
 * every public field is non-null once an instance exists. A missing child ends binding with a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class CardGridBinding3 implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it. A layout whose root is
   * another class fails with ClassCastException inside bind.
   */
  private final LinearLayout rootLayout;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final ImageView imageFourth;

  public final ImageView imageFifth;

  public final ImageView imageSixth;

  public final ConstraintLayout cardFirst;

  public final ConstraintLayout cardSecond;

  public final ConstraintLayout cardThird;

  public final View divider;

  public final TextView labelFirst;

  public final TextView labelSecond;

  public final TextView labelThird;

  /**
   * Private so that bind is the only way in; it stores the arguments as given, without checks.
   */
  private CardGridBinding3(
      LinearLayout rootLayout,
      ImageView imageFirst,
      ImageView imageSecond,
      ImageView imageThird,
      ImageView imageFourth,
      ImageView imageFifth,
      ImageView imageSixth,
      ConstraintLayout cardFirst,
      ConstraintLayout cardSecond,
      ConstraintLayout cardThird,
      View divider,
      TextView labelFirst,
      TextView labelSecond,
      TextView labelThird) {
    this.rootLayout = rootLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.divider = divider;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
  }

  public static CardGridBinding3 bind(View view) {
    // Holds the id of the lookup in progress. When a check fails, control leaves the nesting with
    // id still set to that lookup, so the error below names exactly the view that was absent.
    int id;
    id = ViewIds.cardGridImageFirst;
    // Each result is cast to the declared type. A view that has the right id but the wrong class
    // throws ClassCastException here instead of the missing-view error.
    ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(view, id);
    if (imageFirst != null) {
      id = ViewIds.cardGridImageSecond;
      ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageSecond != null) {
        id = ViewIds.cardGridImageThird;
        ImageView imageThird = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageThird != null) {
          id = ViewIds.cardGridImageFourth;
          ImageView imageFourth = (ImageView) ViewBindings.findChildViewById(view, id);
          if (imageFourth != null) {
            id = ViewIds.cardGridImageFifth;
            ImageView imageFifth = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageFifth != null) {
              id = ViewIds.cardGridImageSixth;
              ImageView imageSixth = (ImageView) ViewBindings.findChildViewById(view, id);
              if (imageSixth != null) {
                id = ViewIds.cardGridCardFirst;
                ConstraintLayout cardFirst = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (cardFirst != null) {
                  id = ViewIds.cardGridCardSecond;
                  ConstraintLayout cardSecond = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                  if (cardSecond != null) {
                    id = ViewIds.cardGridCardThird;
                    ConstraintLayout cardThird = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (cardThird != null) {
                      id = ViewIds.cardGridDivider;
                      // The divider is kept as a plain View, so any view class with this id is
                      // accepted.
                      View divider = ViewBindings.findChildViewById(view,id);
                      if (divider != null) {
                        id = ViewIds.cardGridLabelFirst;
                        TextView labelFirst = (TextView) ViewBindings.findChildViewById(view, id);
                        if (labelFirst != null) {
                          id = ViewIds.cardGridLabelSecond;
                          TextView labelSecond = (TextView) ViewBindings.findChildViewById(view, id);
                          if (labelSecond != null) {
                            id = ViewIds.cardGridLabelThird;
                            TextView labelThird = (TextView) ViewBindings.findChildViewById(view, id);
                            if (labelThird != null) {
                              // Reached only when all thirteen lookups returned non-null views.
                              return new CardGridBinding3((LinearLayout) view, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, imageSixth, cardFirst, cardSecond, cardThird, divider, labelFirst, labelSecond, labelThird);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if the first two images are found but the third is not, id still equals
    // ViewIds.cardGridImageThird and its resource name ends the message. The views after it are
    // never looked up.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static CardGridBinding3 inflateWithParent(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters; attaching is done by addView below.
    View view = inflater.inflate(ResourceIdsPrimary.cardGridLayout, group, false);
    if (attachToParent) {
      // group must be non-null when attachToParent is true, or this call throws.
      group.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
