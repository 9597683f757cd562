/*
 * Binds a list screen with a RelativeLayout root to its header, top and bottom sections, a button,
 * one SwitchItemView and a RecyclerView. inflate creates the layout from
 * ResourceIdsPrimary.switchListLayout. bind resolves each child by ID in order and throws on the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SwitchItemView;

public final class SwitchListBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * topLayout and bottomLayout share the type RelativeLayout, so only their IDs,
   * switchListTopLayout and switchListBottomLayout, keep them apart. Swapping those IDs in the
   * layout would swap the fields with no error.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final SwitchItemView switchItem;

  @NonNull
  public final RecyclerView list;

  private SwitchListBinding2(@NonNull RelativeLayout root, @NonNull LinearLayout headerLayout,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull MaterialButton button, @NonNull SwitchItemView switchItem,
      @NonNull RecyclerView list) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.button = button;
    this.switchItem = switchItem;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflating with false returns the new root rather than the parent, and bind needs that root.
   * When attachToParent is true the root is then added by hand, so parent must be non-null in that
   * case.
   */
  @NonNull
  public static SwitchListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.switchListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup uses a switchList-prefixed ID, and id records the one being tried. If
   * switchListButton is absent, the exception names it even when later views are also absent.
   */
  @NonNull
  public static SwitchListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.switchListHeaderLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.switchListTopLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.switchListBottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.switchListButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.switchListSwitchItem;
      SwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = ViewIds.switchListRecycler;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root is cast to RelativeLayout here, so a
      // root of another type fails with ClassCastException.
      return new SwitchListBinding2((RelativeLayout) rootView, headerLayout, topLayout, bottomLayout,
          button, switchItem, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
