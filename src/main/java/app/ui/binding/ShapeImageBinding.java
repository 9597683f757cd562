/*
 * Binds a LinearLayout-rooted item with a title, divider, avatar image, subtitle, badge container,
 * date and count. bind looks up the seven children in order and builds the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class ShapeImageBinding implements ViewBinding
{
	public final TextView titleView;

	public final View divider;

	public final ShapeableImageView avatar;

	public final TextView subtitleView;

	public final RelativeLayout badgeLayout;

	public final TextView dateView;

	public final TextView countView;

	private final LinearLayout root;

	private ShapeImageBinding(LinearLayout _root,
			TextView _title,
			View _divider,
			ShapeableImageView _avatar,
			TextView _subtitle,
			RelativeLayout _badge_layout,
			TextView _date,
			TextView _count) {
		root = _root;
		titleView = _title;
		divider = _divider;
		avatar = _avatar;
		subtitleView = _subtitle;
		badgeLayout = _badge_layout;
		dateView = _date;
		countView = _count;
	}

	@Override public LinearLayout getRoot()
	{
		return root;
	}

	public static ShapeImageBinding bind(View _rootView) {
		int id;
		missingId: {
			id = ViewIds.shapeTitle;
			final TextView title = ViewBindings.findChildViewById(_rootView, id);
			if (title == null)
				break missingId;

			id = ViewIds.divider;
			// Typed as plain View, so any view class carrying the divider id is accepted here.
			final View divider = ViewBindings.findChildViewById(_rootView, id);
			if (divider == null)
				break missingId;

			// Uses the id iconImage, which ImageLabelBinding also uses for an ImageView. Here the
			// found view must be a ShapeableImageView, or the assignment throws
			// ClassCastException.
			id = ViewIds.iconImage;
			final ShapeableImageView avatar = ViewBindings.findChildViewById(_rootView, id);
			if (avatar == null)
				break missingId;
				
			id = ViewIds.shapeSubtitle;
			final TextView subtitle = ViewBindings.findChildViewById(_rootView, id);
			if (subtitle == null)
				break missingId;

			id = ViewIds.badgeLayout;
			final RelativeLayout badge = ViewBindings.findChildViewById(_rootView, id);
			if (badge == null)
				break missingId;

			id = ViewIds.date;
			final TextView date = ViewBindings.findChildViewById(_rootView, id);
			if (date == null)
				break missingId;

			id = ViewIds.count;
			final TextView count = ViewBindings.findChildViewById(_rootView, id);
			if (count == null)
				break missingId;

			// The root cast comes last, so a root that is not a LinearLayout throws
			// ClassCastException only after every lookup has succeeded.
			return new ShapeImageBinding(
					(LinearLayout) _rootView,
					title,
					divider,
					avatar,
					subtitle,
					badge,
					date,
					count);
		}
		// id names the first of the seven lookups that returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(_rootView.getResources().getResourceName(id)));
	}
}
