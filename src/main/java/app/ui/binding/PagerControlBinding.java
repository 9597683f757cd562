/*
 * Binds a ConstraintLayout that combines a ViewPager2 with a page indicator, a title text and a
 * next button. inflate, with or without a parent, builds the tree and calls bind. bind resolves
 * the four children in order and either returns a binding whose public fields are all non-null or
 * throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PageControl;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerControlBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final PageControl pageControl;
  
  public final MaterialButton nextButton;
  
  public final ViewPager2 pager;
  
  public final TextView titleText;

  /**
   * Parameters follow the order in which bind finds the views, with the title before the button
   * and pager, not the field declaration order.
   */
  private PagerControlBinding(ConstraintLayout rootView, PageControl pageControl,
      TextView titleText, MaterialButton nextButton, ViewPager2 pager) {
    this.rootView = rootView;
    this.pageControl = pageControl;
    this.titleText = titleText;
    this.nextButton = nextButton;
    this.pager = pager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PagerControlBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the
    // three-argument form takes a container to build them.
    return inflate(inflater, null, false);
  }

  public static PagerControlBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that the inflater returns the inflated root, which bind needs;
    // attaching happens by hand below.
    View root = inflater.inflate(ResourceIdsPrimary.pagerControl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerControlBinding bind(View rootView) {
    int id;
    // For example, if only the pager is missing, the first three checks pass, id is left at
    // ViewIds.viewPager, and the exception names that resource.
    missingId: {
      id = ViewIds.pageControl;
      PageControl pageControl = ViewBindings.findChildViewById(rootView, id);
      if (pageControl == null) {
        break missingId;
      }

      id = ViewIds.pagerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerControlBinding((ConstraintLayout) rootView, pageControl, titleText,
          nextButton, pager);
    }
    // The resource name is resolved through the root's Resources, and only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
