/*
 * Binds a ConstraintLayout-rooted layout holding one icon and one label. bind casts the root,
 * looks up the two children in order, and throws a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageLabelBinding implements ViewBinding
{
	public final ConstraintLayout content;
	
	public final ImageView icon;

	public final TextView label;

	private final ConstraintLayout root;
	
	private ImageLabelBinding(ConstraintLayout _root,
			ConstraintLayout _content,
			ImageView _icon,
			TextView _label) {
		this.root = _root;
		this.content = _content;
		this.icon = _icon;
		this.label = _label;
	}

	@Override public ConstraintLayout getRoot()
	{
		return root;
	}

	public static ImageLabelBinding bind(View _rootView) {
		int id;
		missingId: {
			// The root doubles as content, so content and getRoot() return the same object. A root
			// of another class fails this cast before any lookup.
			final var content = (ConstraintLayout) _rootView;
			
			id = ViewIds.iconImage;
			final ImageView icon = ViewBindings.findChildViewById(_rootView, id);
			if (icon == null)
				break missingId;

			id = ViewIds.imageLabel;
			final TextView label = ViewBindings.findChildViewById(_rootView, id);
			if (label == null)
				break missingId;
			
			return new ImageLabelBinding(
					content,
					content,
					icon,
					label);
		}
		// id holds whichever of the two lookups failed, the icon's id or the label's.
		throw new NullPointerException("Missing required view with ID: ".concat(_rootView.getResources().getResourceName(id)));
	}
}
