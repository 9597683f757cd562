/*
 * Binds a card-grid layout whose root is a LinearLayout. bind looks up twenty-two descendant views
 * by fixed ids, in a set order, and hands them with the root to the private constructor, which
 * stores each one in a public final field. Because the constructor is private and only bind calls
 * it, every looked-up field of a returned binding is non-null. The first id that resolves to no
 * view ends the lookups, and bind throws a NullPointerException naming that id's resource.
 * bodyLayout is not looked up: it is the root view itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.res.ViewIds;

public final class CardGridBinding2 implements ViewBinding
{
	public final MaterialCardView headerCard;

	public final MaterialButton actionButton;

	public final ImageView thumbnail;

	public final FrameLayout frame;

	public final TextView titleView;

	public final TextView subtitleView;

	public final MaterialCardView secondCard;

	public final MaterialButton secondaryButton;

	public final MaterialButton tertiaryButton;

	public final MaterialCardView thirdCard;

	public final AppCompatImageView firstIcon;

	public final TextView countView;

	public final MaterialCardView fourthCard;

	public final AppCompatImageView secondIcon;

	public final AppCompatImageView thirdIcon;

	public final MaterialCardView fifthCard;

	public final MaterialCardView sixthCard;

	public final MaterialCardView seventhCard;

	public final MaterialButton quaternaryButton;

	public final MaterialCardView eighthCard;

	public final MaterialCardView ninthCard;

	/**
	 * Not a separate child view: bind passes the root view here, so bodyLayout and getRoot()
	 * return the same object.
	 */
	public final LinearLayout bodyLayout;

	public final MaterialCardView tenthCard;

	/**
	 * The same LinearLayout instance that bind received; it is also stored in bodyLayout.
	 */
	private final LinearLayout root;

	/**
	 * Takes the root first, then the views in bind's lookup order, with the root passed again as
	 * _detailContainer second to last. Parameter names do not line up with field names one to one:
	 * for example _detailThirdCard goes to fifthCard and _detailNinethCard goes to tenthCard.
	 * Follow the assignments below, not the names, when adding or moving a view.
	 */
	private CardGridBinding2(LinearLayout _root,
			MaterialCardView _headerCard,
			MaterialButton _button,
			ImageView _thumbnail,
			FrameLayout _icon_frame,
			TextView _title,
			TextView _subtitle,
			MaterialCardView _detailCard,
			MaterialButton _detailButton,
			MaterialButton _shareButton,
			MaterialCardView _detailFirstCard,
			AppCompatImageView _detailFirstIcon,
			TextView _text,
			MaterialCardView _detailSecondCard,
			AppCompatImageView _detailSecondIcon,
			AppCompatImageView _detailThirdIcon,
			MaterialCardView _detailThirdCard,
			MaterialCardView _detailFourthCard,
			MaterialCardView _detailFifthCard,
			MaterialButton _secondShare,
			MaterialCardView _detailSeventhCard,
			MaterialCardView _detailEighthCard,
			LinearLayout _detailContainer,
			MaterialCardView _detailNinethCard) {
		root = _root;
		headerCard = _headerCard;
		actionButton = _button;
		thumbnail = _thumbnail;
		frame = _icon_frame;
		titleView = _title;
		subtitleView = _subtitle;
		secondCard = _detailCard;
		secondaryButton = _detailButton;
		tertiaryButton = _shareButton;
		thirdCard = _detailFirstCard;
		firstIcon = _detailFirstIcon;
		countView = _text;
		fourthCard = _detailSecondCard;
		secondIcon = _detailSecondIcon;
		thirdIcon = _detailThirdIcon;
		fifthCard = _detailThirdCard;
		sixthCard = _detailFourthCard;
		seventhCard = _detailFifthCard;
		quaternaryButton = _secondShare;
		eighthCard = _detailSeventhCard;
		ninthCard = _detailEighthCard;
		bodyLayout = _detailContainer;
		tenthCard = _detailNinethCard;
	}

	@Override public LinearLayout getRoot()
	{
		return root;
	}

	/**
	 * Each step assigns id before its lookup. When a lookup returns null, break leaves the labeled
	 * block and id still holds the failing id for the message at the end. Lookups run top to
	 * bottom and only the first missing view is reported. For example, with cardThumbnail absent
	 * the message names cardThumbnail, and no later id is tried.
	 */
	public static CardGridBinding2 bind(View _rootView) {
		int id;
		missingId: {
			id = ViewIds.cardHeader;
			// findChildViewById searches the root's descendants, not the root itself, and returns
			// null on no match. Its generic result is cast to MaterialCardView on assignment, so a
			// view with this id but another class throws ClassCastException instead of being
			// reported as missing.
			final MaterialCardView headerCard = ViewBindings.findChildViewById(_rootView, id);
			if (headerCard == null)
				break missingId;

			id = ViewIds.cardActionButton;
			final MaterialButton button = ViewBindings.findChildViewById(_rootView, id);
			if (button == null)
				break missingId;

			id = ViewIds.cardThumbnail;
			final ImageView thumbnail = ViewBindings.findChildViewById(_rootView, id);
			if (thumbnail == null)
				break missingId;

			id = ViewIds.cardFrame;
			final FrameLayout icon_frame = ViewBindings.findChildViewById(_rootView, id);
			if (icon_frame == null)
				break missingId;

			id = ViewIds.cardTitle;
			final TextView title = ViewBindings.findChildViewById(_rootView, id);
			if (title == null)
				break missingId;

			id = ViewIds.cardSubtitle;
			final TextView subtitle = ViewBindings.findChildViewById(_rootView, id);
			if (subtitle == null)
				break missingId;

			id = ViewIds.cardSecond;
			final MaterialCardView detailCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailCard == null)
				break missingId;

			id = ViewIds.cardSecondaryButton;
			final MaterialButton detailButton = ViewBindings.findChildViewById(_rootView, id);
			if (detailButton == null)
				break missingId;

			id = ViewIds.cardTertiaryButton;
			final MaterialButton shareButton = ViewBindings.findChildViewById(_rootView, id);
			if (shareButton == null)
				break missingId;

			id = ViewIds.cardThird;
			final MaterialCardView detailFirstCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailFirstCard == null)
				break missingId;

			id = ViewIds.cardFirstIcon;
			final AppCompatImageView detailFirstIcon = ViewBindings.findChildViewById(_rootView, id);
			if (detailFirstIcon == null)
				break missingId;

			id = ViewIds.cardCount;
			final TextView text = ViewBindings.findChildViewById(_rootView, id);
			if (text == null)
				break missingId;

			id = ViewIds.cardFourth;
			final MaterialCardView detailSecondCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailSecondCard == null)
				break missingId;

			id = ViewIds.cardSecondIcon;
			final AppCompatImageView detailSecondIcon = ViewBindings.findChildViewById(_rootView, id);
			if (detailSecondIcon == null)
				break missingId;

			id = ViewIds.cardThirdIcon;
			final AppCompatImageView detailThirdIcon = ViewBindings.findChildViewById(_rootView, id);
			if (detailThirdIcon == null)
				break missingId;

			id = ViewIds.cardFifth;
			final MaterialCardView detailThirdCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailThirdCard == null)
				break missingId;

			id = ViewIds.cardSixth;
			final MaterialCardView detailFourthCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailFourthCard == null)
				break missingId;

			id = ViewIds.cardSeventh;
			final MaterialCardView detailFifthCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailFifthCard == null)
				break missingId;

			id = ViewIds.cardQuaternaryButton;
			final MaterialButton secondShare = ViewBindings.findChildViewById(_rootView, id);
			if (secondShare == null)
				break missingId;

			id = ViewIds.cardEighth;
			final MaterialCardView detailSeventhCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailSeventhCard == null)
				break missingId;

			id = ViewIds.cardNinth;
			final MaterialCardView detailEighthCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailEighthCard == null)
				break missingId;

			// Casts the root itself rather than finding a child. A root that is not a LinearLayout
			// throws ClassCastException here, before cardTenth is checked.
			final var detailContainer = (LinearLayout) _rootView;

			id = ViewIds.cardTenth;
			final MaterialCardView detailNinethCard = ViewBindings.findChildViewById(_rootView, id);
			if (detailNinethCard == null)
				break missingId;

			// The second cast of the same root, this time for the root slot. The arguments follow
			// the constructor's order, with detailContainer (the root again) second to last.
			return new CardGridBinding2(
					(LinearLayout) _rootView,
					headerCard,
					button,
					thumbnail,
					icon_frame,
					title,
					subtitle,
					detailCard,
					detailButton,
					shareButton,
					detailFirstCard,
					detailFirstIcon,
					text,
					detailSecondCard,
					detailSecondIcon,
					detailThirdIcon,
					detailThirdCard,
					detailFourthCard,
					detailFifthCard,
					secondShare,
					detailSeventhCard,
					detailEighthCard,
					detailContainer,
					detailNinethCard);
		}
		// Reached only through a break, so id is the last id assigned. getResourceName turns it
		// into the package:type/entry name shown in the message.
		throw new NullPointerException("Missing required view with ID: ".concat(_rootView.getResources().getResourceName(id)));
	}
}
