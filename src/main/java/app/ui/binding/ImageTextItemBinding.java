/*
 * Binds a LinearLayout row holding an icon and two text views. bind resolves them in order, and
 * the constructor stores them with the root reused as the container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageTextItemBinding implements ViewBinding
{
	public final ImageView icon;

	public final LinearLayout container;
	
	public final AppCompatTextView primaryText;

	public final AppCompatTextView secondaryText;

	private final LinearLayout root;

	private ImageTextItemBinding(LinearLayout _root,
			ImageView _image,
			LinearLayout _text_layout,
			AppCompatTextView _text_title,
			AppCompatTextView _text_subtitle) {
		root = _root;
		icon = _image;
		container = _text_layout;
		primaryText = _text_title;
		secondaryText = _text_subtitle;
	}

	@Override public LinearLayout getRoot()
	{
		return root;
	}

	/**
	 * The icon is looked up before the root cast, so a missing icon is reported even when the root
	 * is not a LinearLayout. Once the icon is found, a root of the wrong class throws
	 * ClassCastException before either text view is checked.
	 */
	public static ImageTextItemBinding bind(View _rootView) {
		int id;
		missingId: {
			id = ViewIds.itemIcon;
			final ImageView icon = ViewBindings.findChildViewById(_rootView, id);
			if (icon == null)
				break missingId;

			// The root view also serves as the container
			final LinearLayout container = (LinearLayout) _rootView;

			id = ViewIds.itemPrimaryText;
			final AppCompatTextView primaryText = ViewBindings.findChildViewById(_rootView, id);
			if (primaryText == null)
				break missingId;

			id = ViewIds.itemSecondaryText;
			final AppCompatTextView secondaryText = ViewBindings.findChildViewById(_rootView, id);
			if (secondaryText == null)
				break missingId;

			// container is passed twice, once as the root and once for the container field, so
			// both refer to one object.
			return new ImageTextItemBinding(
					container,
					icon,
					container,
					primaryText,
					secondaryText);
		}
		// Names the first missing view, checking the icon, then the primary text, then the
		// secondary text.
		throw new NullPointerException("Missing required view with ID: ".concat(_rootView.getResources().getResourceName(id)));
	}
}
