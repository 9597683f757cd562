/*
 * Creates and binds a form screen whose root is a RelativeLayout, with an app bar, toolbar, save
 * and cancel buttons, an input field, and several image and text views. The one-argument inflate
 * forwards to the three-argument inflate with no parent. That method inflates
 * ResourceIdsPrimary.toolbarForm, optionally attaches the result, and then calls bind. bind
 * resolves sixteen children in a fixed order and passes them to the private constructor after the
 * root. If any id has no view, it throws a NullPointerException naming the first such id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ToolbarFormBinding implements ViewBinding
{
	public final AppBarLayout appBar;

	public final MaterialButton saveButton;

	public final MaterialButton cancelButton;

	public final ConstraintLayout container;
	
	public final AppCompatImageView icon;

	public final LinearLayout contentLayout;

	public final LinearLayoutCompat toolbarLayout;

	public final EditText input;

	public final ImageView image;
	
	public final AppCompatTextView title;
	
	public final TextView label;
	
	public final AppCompatTextView subtitle;
    
	public final TextView caption;
	
	public final AppCompatTextView actionOne;
	
	public final AppCompatTextView actionTwo;
	
	public final Toolbar toolbar;

	private final RelativeLayout root;

	/**
	 * Argument order must match the call in bind: the root first, then the views in lookup order.
	 */
	private ToolbarFormBinding(RelativeLayout _root,
			AppBarLayout _appBar,
			MaterialButton _saveButton,
			MaterialButton _cancelButton,
			ConstraintLayout _container,
			AppCompatImageView _icon,
			LinearLayout _contentLayout,
			LinearLayoutCompat _toolbarLayout,
			EditText _input,
			ImageView _image,
			AppCompatTextView _title,
			TextView _label,
			AppCompatTextView _subtitle,
            TextView _caption,
			AppCompatTextView _actionOne,
			AppCompatTextView _actionTwo,
            Toolbar _toolbar) {
		root = _root;
		appBar = _appBar;
		saveButton = _saveButton;
		cancelButton = _cancelButton;
		container = _container;
		icon = _icon;
		contentLayout = _contentLayout;
		toolbarLayout = _toolbarLayout;
		input = _input;
		image = _image;
		title = _title;
		label = _label;
		subtitle = _subtitle;
		caption = _caption;
		actionOne = _actionOne;
		actionTwo = _actionTwo;
		toolbar = _toolbar;
	}

	@Override public RelativeLayout getRoot()
	{
		return root;
	}
	
	/**
	 * Passes no parent and false, so no parent can generate layout params from the layout's root
	 * attributes, and the view stays unattached.
	 */
	public static ToolbarFormBinding inflate(LayoutInflater _inflater) {
		return inflate(_inflater, null, false);
	}

	/**
	 * When _attachToParent is true, _parent must be non-null because addView is called on it; when
	 * false, it may be null. Inflation always uses attach false and adds the view explicitly
	 * afterwards. As a result, if bind throws, the view is already in the parent.
	 */
	public static ToolbarFormBinding inflate(LayoutInflater _inflater, ViewGroup _parent, boolean _attachToParent) {
		final var _view = _inflater.inflate(ResourceIdsPrimary.toolbarForm, _parent, false);
		if (_attachToParent) {
			_parent.addView(_view);
		}
		return bind(_view);
	}

	/**
	 * id is reassigned before every lookup, and the throw at the end reads it after a break. It
	 * therefore names the view that was not found, for example formCaption when that view is
	 * absent but the views before it exist.
	 */
	public static ToolbarFormBinding bind(View _rootView) {
		int id;
		missingId: {
			id = ViewIds.appBar;
			// The generic findChildViewById result is cast to the declared type on assignment. A
			// view with the right id but another class throws ClassCastException instead of
			// breaking out.
			final AppBarLayout appBar = ViewBindings.findChildViewById(_rootView, id);
			if (appBar == null)
				break missingId;
			
			id = ViewIds.saveButton;
			final MaterialButton saveButton = ViewBindings.findChildViewById(_rootView, id);
			if (saveButton == null)
				break missingId;

			id = ViewIds.cancelButton;
			final MaterialButton cancelButton = ViewBindings.findChildViewById(_rootView, id);
			if (cancelButton == null)
				break missingId;

			id = ViewIds.formContainer;
			final ConstraintLayout container = ViewBindings.findChildViewById(_rootView, id);
			if (container == null)
				break missingId;

			id = ViewIds.formIcon;
			final AppCompatImageView icon = ViewBindings.findChildViewById(_rootView, id);
			if (icon == null)
				break missingId;

			id = ViewIds.formContentLayout;
			final LinearLayout contentLayout = ViewBindings.findChildViewById(_rootView, id);
			if (contentLayout == null)
				break missingId;

			id = ViewIds.toolbarLayout;
			final LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(_rootView, id);
			if (toolbarLayout == null)
				break missingId;

			id = ViewIds.input;
			final EditText input = ViewBindings.findChildViewById(_rootView, id);
			if (input == null)
				break missingId;

			id = ViewIds.formImage;
			final ImageView image = ViewBindings.findChildViewById(_rootView, id);
			if (image == null)
				break missingId;

			id = ViewIds.formTitle;
			final AppCompatTextView title = ViewBindings.findChildViewById(_rootView, id);
			if (title == null)
				break missingId;

			id = ViewIds.formLabel;
			final TextView label = ViewBindings.findChildViewById(_rootView, id);
			if (label == null)
				break missingId;

			id = ViewIds.formSubtitle;
			final AppCompatTextView subtitle = ViewBindings.findChildViewById(_rootView, id);
			if (subtitle == null)
				break missingId;

			id = ViewIds.formCaption;
			final TextView caption = ViewBindings.findChildViewById(_rootView, id);
			if (caption == null)
				break missingId;

			id = ViewIds.formActionOne;
			final AppCompatTextView actionOne = ViewBindings.findChildViewById(_rootView, id);
			if (actionOne == null)
				break missingId;

			id = ViewIds.formActionTwo;
			final AppCompatTextView actionTwo = ViewBindings.findChildViewById(_rootView, id);
			if (actionTwo == null)
				break missingId;

			id = ViewIds.toolbar;
			final Toolbar toolbar = ViewBindings.findChildViewById(_rootView, id);
			if (toolbar == null)
				break missingId;
			
			// The root is cast only now, so a root other than a RelativeLayout throws
			// ClassCastException only after all sixteen lookups pass.
			return new ToolbarFormBinding(
					(RelativeLayout) _rootView,
					appBar,
					saveButton,
					cancelButton,
					container,
					icon,
					contentLayout,
					toolbarLayout,
					input,
					image,
					title,
					label,
					subtitle,
					caption,
					actionOne,
					actionTwo,
					toolbar);
		}
		// Reached only through a break, with id set to the missing view's id.
		throw new NullPointerException("Missing required view with ID: ".concat(_rootView.getResources().getResourceName(id)));
	}
}
