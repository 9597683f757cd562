/*
 * Binds the activity_list layout into typed public fields: a RelativeLayout root with an app bar,
 * a toolbar, two MaterialButtons, a NestedScrollView, a ProgressBar, a RecyclerView and an
 * empty-state TextView. inflate builds the tree from the layout resource and passes it to bind.
 * bind succeeds only if all eight children are present and otherwise throws. The constructor is
 * private, so these are the only ways to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ActivityListBinding2 implements ViewBinding {
	/**
	 * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
	 * RelativeLayout.
	 */
	private final RelativeLayout rootView;
	public final AppBarLayout appBar;
	public final MaterialButton primaryButton;
	public final MaterialButton secondaryButton;
	public final NestedScrollView scrollView;
	public final ProgressBar progressBar;
	public final RecyclerView recyclerView;
	public final TextView emptyText;
	public final Toolbar toolbar;

	private ActivityListBinding2(
				RelativeLayout relativeLayout,
				AppBarLayout appBarLayout,
				MaterialButton materialButton,
				MaterialButton materialButton2,
				NestedScrollView nestedScrollView,
				ProgressBar progressBar,
				RecyclerView recyclerView,
				TextView textView,
				Toolbar toolbar) {
				this.rootView = relativeLayout;
				this.appBar = appBarLayout;
				this.primaryButton = materialButton;
				this.secondaryButton = materialButton2;
				this.scrollView = nestedScrollView;
				this.progressBar = progressBar;
				this.recyclerView = recyclerView;
				this.emptyText = textView;
				this.toolbar = toolbar;
	}

	@Override
	public RelativeLayout getRoot() {
		return this.rootView;
	}

	/**
	 * Walks the required children in a fixed order and reassigns i before each lookup, so the
	 * exception at the end reports the first id that was not found. For example, a layout lacking
	 * the progress bar fails with i equal to ViewIds.progressBar, and the later views are never
	 * searched.
	 */
	public static ActivityListBinding2 bind(View view) {
		int i = ViewIds.appBar;
		View findViewById = ViewBindings.findChildViewById(view, i);
		if (findViewById != null) {
			AppBarLayout appBarLayout = (AppBarLayout) findViewById;
			i = ViewIds.primaryButton;
			View findViewById2 = ViewBindings.findChildViewById(view, i);
			// The ternary yields null only when findViewById2 is null, so the condition is a
			// presence check. The cast inside it still throws ClassCastException if the found view
			// is not a MaterialButton. The same shape repeats for every lookup below.
			if ((findViewById2 != null ? (MaterialButton) findViewById2 : null) != null) {
				MaterialButton materialButton = (MaterialButton) findViewById2;
				i = ViewIds.secondaryButton;
				View findViewById3 = ViewBindings.findChildViewById(view, i);
				if ((findViewById3 != null ? (MaterialButton) findViewById3 : null) != null) {
					MaterialButton materialButton2 = (MaterialButton) findViewById3;
					i = ViewIds.scrollView;
					View findViewById4 = ViewBindings.findChildViewById(view, i);
					if ((findViewById4 != null ? (NestedScrollView) findViewById4 : null) != null) {
						NestedScrollView nestedScrollView = (NestedScrollView) findViewById4;
						i = ViewIds.progressBar;
						View findViewById5 = ViewBindings.findChildViewById(view, i);
						if ((findViewById5 != null ? (ProgressBar) findViewById5 : null) != null) {
							ProgressBar progressBar = (ProgressBar) findViewById5;
							i = ViewIds.recyclerView;
							View findViewById6 = ViewBindings.findChildViewById(view, i);
							if ((findViewById6 != null ? (RecyclerView) findViewById6 : null) != null) {
								RecyclerView recyclerView = (RecyclerView) findViewById6;
								i = ViewIds.empty_text;
								View findViewById7 = ViewBindings.findChildViewById(view, i);
								if ((findViewById7 != null ? (TextView) findViewById7 : null) != null) {
									TextView textView = (TextView) findViewById7;
									i = ViewIds.toolbar;
									View findViewById8 = ViewBindings.findChildViewById(view, i);
									if ((findViewById8 != null ? (Toolbar) findViewById8 : null) != null) {
										return new ActivityListBinding2(
													(RelativeLayout) view,
													appBarLayout,
													materialButton,
													materialButton2,
													nestedScrollView,
													progressBar,
													recyclerView,
													textView,
													(Toolbar) findViewById8);
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returns null; getResourceName turns the integer id into its
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	public static ActivityListBinding2 inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	public static ActivityListBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
		ActivityListBinding2 bind;
		// attachToRoot is false, so the returned view is the layout's own root rather than
		// viewGroup, and viewGroup only supplies layout params. When z is true, viewGroup must be
		// non-null, because the view is then added to it by hand before binding.
		View inflate = layoutInflater.inflate(ResourceIdsPrimary.activity_list, viewGroup, false);
		if (z) {
			viewGroup.addView(inflate);
		}
		bind = bind(inflate);
		return bind;
	}
}
