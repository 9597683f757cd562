/*
 * Wraps one inflated layout whose root is a CoordinatorLayout and exposes its six required child
 * views as typed fields. Callers either use an inflate overload, which creates the view and hands
 * it to bind, or pass an already inflated view straight to bind. bind looks up each child in a
 * fixed order and throws at the first missing one, so an instance exists only when all six were
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.ActivityChartAndPhotoView;

public final class ActivityBinding implements ViewBinding {
	private final CoordinatorLayout root;
	public final ImageView backgroundImage;
	public final LinearLayout headerLayout;
	public final RelativeLayout bodyLayout;
	public final ActivityChartAndPhotoView activityChartView;
	public final FrameLayout photoContainer;
	public final ImageView backImageView;

	private ActivityBinding(CoordinatorLayout root, ImageView backgroundImage,
			LinearLayout headerLayout, RelativeLayout bodyLayout,
			ActivityChartAndPhotoView activityChartView, FrameLayout photoContainer,
			ImageView backImageView) {
		this.root = root;
		this.backgroundImage = backgroundImage;
		this.headerLayout = headerLayout;
		this.bodyLayout = bodyLayout;
		this.activityChartView = activityChartView;
		this.photoContainer = photoContainer;
		this.backImageView = backImageView;
	}

	@Override
	public CoordinatorLayout getRoot() {
		return root;
	}

	public static ActivityBinding inflate(LayoutInflater inflater) {
		// A null parent means the root's layout_* attributes are not turned into layout params.
		return inflate(inflater, null, false);
	}

	public static ActivityBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// Always passes false so that the view is added at most once, by the addView below.
		// attachToParent true with a null parent throws NullPointerException there.
		View view = inflater.inflate(
				ResourceIdsPrimary.activity, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static ActivityBinding bind(View rootView) {
		int id;
		id = ViewIds.backgroundImage;
		// findChildViewById searches below rootView, not rootView itself. A view of another type
		// under this id throws ClassCastException at this assignment instead of returning null.
		ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
		if (backgroundImage != null) {
			id = ViewIds.headerLayout;
			LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout != null) {
				id = ViewIds.bodyLayout;
				RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
				if (bodyLayout != null) {
					id = ViewIds.activityChartView;
					ActivityChartAndPhotoView activityChartView = ViewBindings.findChildViewById(rootView, id);
					if (activityChartView != null) {
						id = ViewIds.photoContainer;
						FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
						if (photoContainer != null) {
							id = ViewIds.backImageView;
							ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
							if (backImageView != null) {
								// Reached only when all six lookups succeed. The root must itself
								// be a CoordinatorLayout, or this cast throws.
								return new ActivityBinding((CoordinatorLayout) rootView, backgroundImage,
										headerLayout, bodyLayout, activityChartView, photoContainer,
										backImageView);
							}
						}
					}
				}
			}
		}
		// id still holds the last id tried, which is the first one not found; if only the header
		// is missing, it is ViewIds.headerLayout. getResourceName turns it into a package:id/entry
		// name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
