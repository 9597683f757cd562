/*
 * Collects the twenty-two child views of a menu layout into typed fields under a LinearLayout
 * root. inflateWithParent inflates the layout and hands it to bind. bind looks up the children by
 * id one after another and constructs the holder only when every lookup succeeds. After four
 * leading images, the lookups repeat a group of label, image, panel and text four times, then end
 * with a fifth text and a plain ImageView. The first id that finds nothing is reported in a
 * NullPointerException, and later ids are never searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class MenuBinding implements ViewBinding {
  /**
   * Stores the view passed to bind after a cast to LinearLayout; getRoot hands it back unchanged.
   */
  private final LinearLayout rootLayout;

  /**
   * Images one to eight are typed as AppCompatImageView, so bind's casts require that class or a
   * subclass at those ids; only imageNinth accepts any ImageView.
   */
  public final AppCompatImageView imageFirst;

  public final AppCompatImageView imageSecond;

  public final AppCompatImageView imageThird;

  public final AppCompatImageView imageFourth;

  /**
   * The labels are plain TextView while the texts are AppCompatTextView, so bind's casts accept
   * different view classes for the two kinds.
   */
  public final TextView labelFirst;

  public final AppCompatImageView imageFifth;

  public final LinearLayout panelFirst;

  public final AppCompatTextView textFirst;

  public final TextView labelSecond;

  public final AppCompatImageView imageSixth;

  public final LinearLayout panelSecond;

  public final AppCompatTextView textSecond;

  public final TextView labelThird;

  public final AppCompatImageView imageSeventh;

  public final LinearLayout panelThird;

  public final AppCompatTextView textThird;

  public final TextView labelFourth;

  public final AppCompatImageView imageEighth;

  public final LinearLayout panelFourth;

  public final AppCompatTextView textFourth;

  public final AppCompatTextView textFifth;

  public final ImageView imageNinth;

  /**
   * Only bind calls this, and only with non-null arguments, so no field of a constructed
   * MenuBinding is null.
   */
  private MenuBinding(
      LinearLayout rootLayout,
      AppCompatImageView imageFirst,
      AppCompatImageView imageSecond,
      AppCompatImageView imageThird,
      AppCompatImageView imageFourth,
      TextView labelFirst,
      AppCompatImageView imageFifth,
      LinearLayout panelFirst,
      AppCompatTextView textFirst,
      TextView labelSecond,
      AppCompatImageView imageSixth,
      LinearLayout panelSecond,
      AppCompatTextView textSecond,
      TextView labelThird,
      AppCompatImageView imageSeventh,
      LinearLayout panelThird,
      AppCompatTextView textThird,
      TextView labelFourth,
      AppCompatImageView imageEighth,
      LinearLayout panelFourth,
      AppCompatTextView textFourth,
      AppCompatTextView textFifth,
      ImageView imageNinth) {
    this.rootLayout = rootLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.labelFirst = labelFirst;
    this.imageFifth = imageFifth;
    this.panelFirst = panelFirst;
    this.textFirst = textFirst;
    this.labelSecond = labelSecond;
    this.imageSixth = imageSixth;
    this.panelSecond = panelSecond;
    this.textSecond = textSecond;
    this.labelThird = labelThird;
    this.imageSeventh = imageSeventh;
    this.panelThird = panelThird;
    this.textThird = textThird;
    this.labelFourth = labelFourth;
    this.imageEighth = imageEighth;
    this.panelFourth = panelFourth;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.imageNinth = imageNinth;
  }

  public static MenuBinding bind(View view) {
    // Holds whichever id is being searched. The failure path after the nesting relies on it still
    // naming the failed lookup.
    int id;
    id = ViewIds.menuImageFirst;
    // findChildViewById searches the children of view for the id. A null result skips every deeper
    // level and falls through to the throw at the bottom.
    AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (imageFirst != null) {
      id = ViewIds.menuImageSecond;
      AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageSecond != null) {
        id = ViewIds.menuImageThird;
        AppCompatImageView imageThird = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (imageThird != null) {
          id = ViewIds.menuImageFourth;
          AppCompatImageView imageFourth = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
          if (imageFourth != null) {
            // From here the lookups cycle through label, image, panel and text four times, ending
            // at labelFourth, imageEighth, panelFourth and textFourth.
            id = ViewIds.menuLabelFirst;
            TextView labelFirst = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelFirst != null) {
              id = ViewIds.menuImageFifth;
              AppCompatImageView imageFifth = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
              if (imageFifth != null) {
                id = ViewIds.menuPanelFirst;
                LinearLayout panelFirst = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (panelFirst != null) {
                  id = ViewIds.menuTextFirst;
                  AppCompatTextView textFirst = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                  if (textFirst != null) {
                    id = ViewIds.menuLabelSecond;
                    TextView labelSecond = (TextView) ViewBindings.findChildViewById(view, id);
                    if (labelSecond != null) {
                      id = ViewIds.menuImageSixth;
                      AppCompatImageView imageSixth = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                      if (imageSixth != null) {
                        id = ViewIds.menuPanelSecond;
                        LinearLayout panelSecond = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (panelSecond != null) {
                          id = ViewIds.menuTextSecond;
                          AppCompatTextView textSecond = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                          if (textSecond != null) {
                            id = ViewIds.menuLabelThird;
                            TextView labelThird = (TextView) ViewBindings.findChildViewById(view, id);
                            if (labelThird != null) {
                              id = ViewIds.menuImageSeventh;
                              AppCompatImageView imageSeventh = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                              if (imageSeventh != null) {
                                id = ViewIds.menuPanelThird;
                                LinearLayout panelThird = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (panelThird != null) {
                                  id = ViewIds.menuTextThird;
                                  AppCompatTextView textThird = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                  if (textThird != null) {
                                    id = ViewIds.menuLabelFourth;
                                    TextView labelFourth = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (labelFourth != null) {
                                      id = ViewIds.menuImageEighth;
                                      AppCompatImageView imageEighth = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                      if (imageEighth != null) {
                                        id = ViewIds.menuPanelFourth;
                                        LinearLayout panelFourth = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (panelFourth != null) {
                                          id = ViewIds.menuTextFourth;
                                          AppCompatTextView textFourth = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                          if (textFourth != null) {
                                            // After the fourth group come one extra
                                            // AppCompatTextView and a plain ImageView, the last
                                            // two lookups.
                                            id = ViewIds.menuTextFifth;
                                            AppCompatTextView textFifth = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (textFifth != null) {
                                              id = ViewIds.menuImageNinth;
                                              ImageView imageNinth = (ImageView) ViewBindings.findChildViewById(view, id);
                                              if (imageNinth != null) {
                                                // Arguments follow the constructor's order, which
                                                // matches the lookup order. Swapping two arguments
                                                // of the same type would still compile and would
                                                // bind the wrong view to a field.
                                                return new MenuBinding((LinearLayout) view, imageFirst, imageSecond, imageThird, imageFourth, labelFirst, imageFifth, panelFirst, textFirst, labelSecond, imageSixth, panelSecond, textSecond, labelThird, imageSeventh, panelThird, textThird, labelFourth, imageEighth, panelFourth, textFourth, textFifth, imageNinth);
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
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if every view up to panelSecond exists but textSecond does not, id is
    // ViewIds.menuTextSecond and the message names it. The remaining ten ids are never looked up.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static MenuBinding inflateWithParent(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    // The layout is inflated detached; a non-null group lets the inflater build layout parameters
    // for the new root.
    View view = inflater.inflate(ResourceIdsPrimary.menuLayout, group, false);
    // Attaching is separate from inflation, so a true flag with a null group throws from addView.
    if (attachToParent) {
      group.addView(view);
    }
    // bind runs after attaching, so a missing child throws with the view already added to group.
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the root stored at construction; the typed fields above refer to its descendants.
    return rootLayout;
  }
}
