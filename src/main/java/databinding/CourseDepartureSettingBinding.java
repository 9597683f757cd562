/*
 * Gives typed access to the course departure settings views: inflate builds the view tree and
 * hands the root to bind, which resolves the toolbar, the switch, the mode and meter rows with
 * their texts, and the banner image. bind keeps the id of the lookup in progress in one local.
 * Every failed lookup breaks out of a labeled block with that id still set, and the code after the
 * block reports it. The private constructor leaves bind as the way to make an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * Holds the views of the course departure settings: the on/off switch, the mode and distance rows with their values, and the insurance banner.
 */
public final class CourseDepartureSettingBinding implements ViewBinding {
  /**
   * Root given to bind and cast to LinearLayout there, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchMaterial courseDepartureSwitch;

  @NonNull
  public final LinearLayout modeRow;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final LinearLayout meterRow;

  @NonNull
  public final TextView meterText;

  @NonNull
  public final ImageView insuranceBanner;

  private CourseDepartureSettingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SwitchMaterial courseDepartureSwitch, @NonNull LinearLayout modeRow, @NonNull TextView modeText, @NonNull LinearLayout meterRow, @NonNull TextView meterText, @NonNull ImageView insuranceBanner) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.courseDepartureSwitch = courseDepartureSwitch;
    this.modeRow = modeRow;
    this.modeText = modeText;
    this.meterRow = meterRow;
    this.meterText = meterText;
    this.insuranceBanner = insuranceBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDepartureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDepartureSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so the root itself comes back; addView then attaches it,
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.activity_course_departure_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDepartureSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found. If modeRow is
    // absent, for example, it still holds ViewIds.modeRow when the block is left.
    int id;
    // Every null check breaks to this label; the return inside is reached only when all seven
    // views are found.
    missingId: {
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.courseDepartureSwitch;
      SwitchMaterial courseDepartureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (courseDepartureSwitch == null) {
        break missingId;
      }

      id = ViewIds.modeRow;
      LinearLayout modeRow = ViewBindings.findChildViewById(rootView, id);
      if (modeRow == null) {
        break missingId;
      }

      id = ViewIds.modeText;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      id = ViewIds.meterRow;
      LinearLayout meterRow = ViewBindings.findChildViewById(rootView, id);
      if (meterRow == null) {
        break missingId;
      }

      id = ViewIds.meterText;
      TextView meterText = ViewBindings.findChildViewById(rootView, id);
      if (meterText == null) {
        break missingId;
      }

      id = ViewIds.insuranceBanner;
      ImageView insuranceBanner = ViewBindings.findChildViewById(rootView, id);
      if (insuranceBanner == null) {
        break missingId;
      }

      return new CourseDepartureSettingBinding((LinearLayout) rootView, toolbar, courseDepartureSwitch, modeRow, modeText, meterRow, meterText, insuranceBanner);
    }
    // Reached only by a break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
