/*
 * Binds a ConstraintLayout-rooted stats panel made of one image and six text labels. bind resolves
 * each view by id in order, and the private constructor stores them. The first missing id ends in
 * a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class StatsBinding implements ViewBinding
{
	public final ImageView image;

	public final TextView firstLabel;
	
	public final TextView secondLabel;
	
	public final TextView thirdLabel;
	
	public final TextView fourthLabel;
	
	public final TextView fifthLabel;
	
	public final TextView sixthLabel;
	
	private final ConstraintLayout root;

	/**
	 * Parameters follow the field order, image first and then firstLabel through sixthLabel. bind
	 * passes them in that same order.
	 */
	private StatsBinding(ConstraintLayout _root,
			ImageView _im,
			TextView _f,
			TextView _s,
			TextView _t,
			TextView _fo,
			TextView _fi,
			TextView _si) {
		root = _root;
		image = _im;
		firstLabel = _f;
		secondLabel = _s;
		thirdLabel = _t;
		fourthLabel = _fo;
		fifthLabel = _fi;
		sixthLabel = _si;
	}

	@Override public ConstraintLayout getRoot()
	{
		return root;
	}
	
	public static StatsBinding bind(View _rootView) {
		int id;
		missingId: {
			id = ViewIds.statsImage;
			final ImageView image = ViewBindings.findChildViewById(_rootView, id);
			if (image == null)
				break missingId;
	
			id = ViewIds.statsFirstLabel;
			final TextView firstLabel = ViewBindings.findChildViewById(_rootView, id);
			if (firstLabel == null)
				break missingId;
			
			id = ViewIds.statsSecondLabel;
			final TextView secondLabel = ViewBindings.findChildViewById(_rootView, id);
			if (secondLabel == null)
				break missingId;
			
			id = ViewIds.statsThirdLabel;
			final TextView thirdLabel = ViewBindings.findChildViewById(_rootView, id);
			if (thirdLabel == null)
				break missingId;

			id = ViewIds.statsFourthLabel;
			final TextView fourthLabel = ViewBindings.findChildViewById(_rootView, id);
			if (fourthLabel == null)
				break missingId;
				
			id = ViewIds.statsFifthLabel;
			final TextView fifthLabel = ViewBindings.findChildViewById(_rootView, id);
			if (fifthLabel == null)
				break missingId;
				
			// sixthLabel is found by the id count, the same id ShapeImageBinding uses for its
			// count view, rather than by a stats-prefixed id.
			id = ViewIds.count;
			final TextView sixthLabel = ViewBindings.findChildViewById(_rootView, id);
			if (sixthLabel == null)
				break missingId;
				
				
			// The root cast comes after all seven lookups, so a wrong root class is only detected
			// once every child is present.
			return new StatsBinding(
					(ConstraintLayout) _rootView,
					image,
					firstLabel,
					secondLabel,
					thirdLabel,
					fourthLabel,
					fifthLabel,
					sixthLabel);
		}
		// id holds the first failed id, since later ids are never assigned. For example, it is
		// statsThirdLabel when that view is absent.
		throw new NullPointerException("Missing required view with ID: ".concat(_rootView.getResources().getResourceName(id)));
	}
}
