/*
 * Holds typed references to 74 required child views of one inflated screen layout whose root is a
 * LinearLayout. inflate builds the view from ResourceIdsPrimary.screen and passes it to bind, and
 * bind can also be called on a view inflated elsewhere. bind fetches every child in one fixed
 * order that matches the field and constructor-parameter order. It stops at the first id with no
 * matching view and throws, naming that id, so an instance exists only when all 74 lookups passed.
 * The instance keeps no other state: each reference is set once in the private constructor and
 * never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.HeadlineView;
import jp.co.cymefen.view.customview.PageControl;
import jp.co.cymefen.view.customview.PremiumButton;
import jp.co.cymefen.view.customview.RadioBoxView;
import jp.co.cymefen.view.customview.ReadMoreTextView;
import jp.co.cymefen.view.customview.RidgeSearchEditText;
import jp.co.cymefen.view.customview.TagListView;
import jp.co.cymefen.view.customview.TextRadioButtonGroup;
import jp.co.cymefen.view.customview.UserDetailItemView;

/**
 * Every public field is final and non-null for the life of an instance, because bind is the only
 * caller of the constructor. The views themselves stay mutable, so callers change them through
 * these references rather than by reassigning the references.
 */
public final class ScreenBinding implements ViewBinding {
	/**
	 * Kept private and returned by getRoot. It is the rootView given to bind, cast only after
	 * every child lookup passed.
	 */
	private final LinearLayout root;
	/**
	 * First id that bind checks, so a layout without it fails before any other lookup runs. From
	 * here down, declaration order is the lookup order.
	 */
	public final LinearLayout statusLayout;
	public final LinearLayout timeLayout;
	public final LinearLayout distanceLayout;
	public final LinearLayout speedLayout;
	/**
	 * First of many MaterialButton fields. Because they all share one type, only their ids keep
	 * them apart.
	 */
	public final MaterialButton saveButton;
	public final MaterialButton shareButton;
	/**
	 * durationItem and durationDetailItem share a type but come from different ids. bind requires
	 * both, the 7th and 43rd lookups, so the layout must provide each.
	 */
	public final DetailItemView durationItem;
	public final MaterialButton editButton;
	public final LinearLayout infoLayout;
	public final DetailItemView heightItem;
	public final MaterialButton deleteButton;
	/**
	 * ShapeableImageView is the Material ImageView subclass. A plain ImageView under this id fails
	 * the generic cast in bind with ClassCastException.
	 */
	public final ShapeableImageView coverImage;
	public final LinearLayout detailLayout;
	public final MaterialButton followButton;
	public final MaterialButton unfollowButton;
	public final LinearLayout titleLayout;
	public final HeadlineView headlineView;
	public final MaterialButton actionButton;
	public final MaterialButton closeButton;
	public final ShapeableImageView avatarImage;
	public final LinearLayout bottomLayout;
	public final MaterialButton retryButton;
	public final LinearLayout footerLayout;
	public final MaterialButton backButton;
	public final MaterialButton doneButton;
	public final LinearLayout contentLayout;
	/**
	 * firstPageControl is looked up before secondPageControl, so when both are missing the error
	 * names the first.
	 */
	public final PageControl firstPageControl;
	public final PageControl secondPageControl;
	public final LinearLayout premiumLayout;
	/**
	 * A custom PremiumButton, not a MaterialButton. The view under its id must be that class or a
	 * subclass for the cast in bind to pass.
	 */
	public final PremiumButton premiumButton;
	public final RadioBoxView radioBox;
	/**
	 * The framework RadioGroup. typeToggleGroup further down is a separate TextRadioButtonGroup
	 * under its own id.
	 */
	public final RadioGroup radioGroup;
	public final LinearLayout optionLayout;
	public final ReadMoreTextView readMoreText;
	public final MaterialButton helpButton;
	public final MaterialButton skipButton;
	public final MaterialButton nextButton;
	/**
	 * The view under this id must be a ScrollView or a subclass. Views nested inside it are still
	 * reachable by the other lookups, because the search descends through every level.
	 */
	public final ScrollView scrollContainer;
	public final RidgeSearchEditText searchEditText;
	public final MaterialButton menuButton;
	public final MaterialButton linkButton;
	public final MaterialButton moreButton;
	/**
	 * The second DetailItemView, 43rd in lookup order. It is independent of durationItem, and
	 * either one missing stops bind.
	 */
	public final DetailItemView durationDetailItem;
	public final MaterialButton sendButton;
	public final MaterialButton copyButton;
	public final MaterialButton reportButton;
	public final MaterialButton blockButton;
	public final MaterialButton muteButton;
	public final LinearLayout tagContainer;
	public final TagListView tagList;
	public final LinearLayout emptyLayout;
	/**
	 * These three hold the TextInputLayout wrappers. The editable field inside each is reached
	 * through its wrapper and is not stored here.
	 */
	public final TextInputLayout nameInput;
	public final TextInputLayout emailInput;
	public final TextInputLayout passwordInput;
	/**
	 * Toggle group with its own custom type, distinct from radioGroup and radioBox even though all
	 * three sit close together in the lookup chain.
	 */
	public final TextRadioButtonGroup typeToggleGroup;
	public final LinearLayout progressLayout;
	/**
	 * The appcompat Toolbar imported above. A framework android.widget.Toolbar under this id would
	 * fail the cast in bind.
	 */
	public final Toolbar toolbar;
	public final LinearLayout listLayout;
	public final ShapeableImageView profileImage;
	/**
	 * Six UserDetailItemView fields follow, each from its own id and checked in this declaration
	 * order.
	 */
	public final UserDetailItemView userNameItem;
	public final UserDetailItemView userBioItem;
	public final UserDetailItemView userLocationItem;
	public final UserDetailItemView userJoinedItem;
	public final UserDetailItemView userFollowItem;
	public final UserDetailItemView userFollowerItem;
	public final MaterialButton subscribeButton;
	/**
	 * The eight numbered switch buttons are all MaterialButton under eight distinct ids, and bind
	 * requires every one.
	 */
	public final MaterialButton singleWalkthroughSwitchButton1;
	public final MaterialButton singleWalkthroughSwitchButton2;
	public final MaterialButton multipleWalkthroughSwitchButton1;
	public final MaterialButton multipleWalkthroughSwitchButton2;
	public final MaterialButton switchButton1;
	public final MaterialButton switchButton2;
	public final MaterialButton switchIconButton1;
	/**
	 * Last id that bind checks. If it alone is missing, all 73 earlier lookups have already run
	 * before the throw.
	 */
	public final MaterialButton switchIconButton2;
	/**
	 * Private, so bind is the only way to build an instance. Parameters run in the same order as
	 * the fields and the lookups. Many share the MaterialButton type, so two swapped arguments in
	 * the call from bind would still compile and bind the wrong views.
	 */
	private ScreenBinding(LinearLayout root, LinearLayout statusLayout,
			LinearLayout timeLayout, LinearLayout distanceLayout,
			LinearLayout speedLayout, MaterialButton saveButton,
			MaterialButton shareButton, DetailItemView durationItem,
			MaterialButton editButton, LinearLayout infoLayout,
			DetailItemView heightItem, MaterialButton deleteButton,
			ShapeableImageView coverImage, LinearLayout detailLayout,
			MaterialButton followButton, MaterialButton unfollowButton,
			LinearLayout titleLayout, HeadlineView headlineView,
			MaterialButton actionButton, MaterialButton closeButton,
			ShapeableImageView avatarImage, LinearLayout bottomLayout,
			MaterialButton retryButton, LinearLayout footerLayout,
			MaterialButton backButton, MaterialButton doneButton,
			LinearLayout contentLayout, PageControl firstPageControl,
			PageControl secondPageControl, LinearLayout premiumLayout,
			PremiumButton premiumButton, RadioBoxView radioBox,
			RadioGroup radioGroup, LinearLayout optionLayout,
			ReadMoreTextView readMoreText, MaterialButton helpButton,
			MaterialButton skipButton, MaterialButton nextButton,
			ScrollView scrollContainer, RidgeSearchEditText searchEditText,
			MaterialButton menuButton, MaterialButton linkButton,
			MaterialButton moreButton, DetailItemView durationDetailItem,
			MaterialButton sendButton, MaterialButton copyButton,
			MaterialButton reportButton, MaterialButton blockButton,
			MaterialButton muteButton, LinearLayout tagContainer,
			TagListView tagList, LinearLayout emptyLayout,
			TextInputLayout nameInput, TextInputLayout emailInput,
			TextInputLayout passwordInput, TextRadioButtonGroup typeToggleGroup,
			LinearLayout progressLayout, Toolbar toolbar,
			LinearLayout listLayout, ShapeableImageView profileImage,
			UserDetailItemView userNameItem, UserDetailItemView userBioItem,
			UserDetailItemView userLocationItem, UserDetailItemView userJoinedItem,
			UserDetailItemView userFollowItem, UserDetailItemView userFollowerItem,
			MaterialButton subscribeButton, MaterialButton singleWalkthroughSwitchButton1,
			MaterialButton singleWalkthroughSwitchButton2, MaterialButton multipleWalkthroughSwitchButton1,
			MaterialButton multipleWalkthroughSwitchButton2, MaterialButton switchButton1,
			MaterialButton switchButton2, MaterialButton switchIconButton1,
			MaterialButton switchIconButton2) {
		// Plain assignments with no checks. Non-null values are guaranteed by bind, which tests
		// each one before this constructor is reached.
		this.root = root;
		this.statusLayout = statusLayout;
		this.timeLayout = timeLayout;
		this.distanceLayout = distanceLayout;
		this.speedLayout = speedLayout;
		this.saveButton = saveButton;
		this.shareButton = shareButton;
		this.durationItem = durationItem;
		this.editButton = editButton;
		this.infoLayout = infoLayout;
		this.heightItem = heightItem;
		this.deleteButton = deleteButton;
		this.coverImage = coverImage;
		this.detailLayout = detailLayout;
		this.followButton = followButton;
		this.unfollowButton = unfollowButton;
		this.titleLayout = titleLayout;
		this.headlineView = headlineView;
		this.actionButton = actionButton;
		this.closeButton = closeButton;
		this.avatarImage = avatarImage;
		this.bottomLayout = bottomLayout;
		this.retryButton = retryButton;
		this.footerLayout = footerLayout;
		this.backButton = backButton;
		this.doneButton = doneButton;
		this.contentLayout = contentLayout;
		this.firstPageControl = firstPageControl;
		this.secondPageControl = secondPageControl;
		this.premiumLayout = premiumLayout;
		this.premiumButton = premiumButton;
		this.radioBox = radioBox;
		this.radioGroup = radioGroup;
		this.optionLayout = optionLayout;
		this.readMoreText = readMoreText;
		this.helpButton = helpButton;
		this.skipButton = skipButton;
		this.nextButton = nextButton;
		this.scrollContainer = scrollContainer;
		this.searchEditText = searchEditText;
		this.menuButton = menuButton;
		this.linkButton = linkButton;
		this.moreButton = moreButton;
		this.durationDetailItem = durationDetailItem;
		this.sendButton = sendButton;
		this.copyButton = copyButton;
		this.reportButton = reportButton;
		this.blockButton = blockButton;
		this.muteButton = muteButton;
		this.tagContainer = tagContainer;
		this.tagList = tagList;
		this.emptyLayout = emptyLayout;
		this.nameInput = nameInput;
		this.emailInput = emailInput;
		this.passwordInput = passwordInput;
		this.typeToggleGroup = typeToggleGroup;
		this.progressLayout = progressLayout;
		this.toolbar = toolbar;
		this.listLayout = listLayout;
		this.profileImage = profileImage;
		this.userNameItem = userNameItem;
		this.userBioItem = userBioItem;
		this.userLocationItem = userLocationItem;
		this.userJoinedItem = userJoinedItem;
		this.userFollowItem = userFollowItem;
		this.userFollowerItem = userFollowerItem;
		this.subscribeButton = subscribeButton;
		this.singleWalkthroughSwitchButton1 = singleWalkthroughSwitchButton1;
		this.singleWalkthroughSwitchButton2 = singleWalkthroughSwitchButton2;
		this.multipleWalkthroughSwitchButton1 = multipleWalkthroughSwitchButton1;
		this.multipleWalkthroughSwitchButton2 = multipleWalkthroughSwitchButton2;
		this.switchButton1 = switchButton1;
		this.switchButton2 = switchButton2;
		this.switchIconButton1 = switchIconButton1;
		this.switchIconButton2 = switchIconButton2;
	}

	/**
	 * Covariant return, so callers get the LinearLayout type without a cast, where ViewBinding
	 * declares only View.
	 */
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static ScreenBinding inflate(LayoutInflater inflater) {
		// With no parent, the root's layout_* attributes are not turned into layout params. The
		// caller must supply params if it later adds the view to a container.
		return inflate(inflater, null, false);
	}

	public static ScreenBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// The parent is passed only so the inflater can build matching layout params. false keeps
		// the inflater from adding the view, which instead happens at most once below.
		View view = inflater.inflate(
				ResourceIdsPrimary.screen, parent, false);
		// attachToParent true needs a non-null parent, otherwise addView throws
		// NullPointerException. The view is attached before bind runs, so if bind throws, the view
		// stays in the parent.
		if (attachToParent) {
			parent.addView(view);
		}
		// bind receives this screen's root, so the lookups search only its subtree even when it
		// now sits inside a larger parent.
		return bind(view);
	}

	/**
	 * Each lookup uses ViewBindings.findChildViewById, which searches rootView's children and
	 * their descendants, never rootView itself. It returns null when rootView is not a ViewGroup,
	 * in which case the first lookup fails and the message names ViewIds.statusLayout. When two
	 * views share an id, the first match in child order wins.
	 */
	public static ScreenBinding bind(View rootView) {
		// id is reassigned just before every lookup and never after a miss, so on the fall-through
		// path it holds exactly the id that failed.
		int id;
		// The chain starts here. Each later lookup is nested one level deeper, 74 levels in all,
		// and only the innermost level returns an instance.
		id = ViewIds.statusLayout;
		LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
		if (statusLayout != null) {
			// Nesting makes this order decide which id is reported when several are missing. With
			// timeLayout and speedLayout both absent, the message names timeLayout, because
			// speedLayout is never tried.
			id = ViewIds.timeLayout;
			LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
			if (timeLayout != null) {
				id = ViewIds.distanceLayout;
				LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
				if (distanceLayout != null) {
					id = ViewIds.speedLayout;
					LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
					if (speedLayout != null) {
						// The generic result is cast to MaterialButton at this assignment, so a
						// view of another widget type throws ClassCastException here rather than
						// being treated as missing.
						id = ViewIds.saveButton;
						MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
						if (saveButton != null) {
							id = ViewIds.shareButton;
							MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
							if (shareButton != null) {
								// Looked up under durationItem's own id. The later
								// durationDetailItem lookup does not stand in for it.
								id = ViewIds.durationItem;
								DetailItemView durationItem = ViewBindings.findChildViewById(rootView, id);
								if (durationItem != null) {
									id = ViewIds.editButton;
									MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
									if (editButton != null) {
										id = ViewIds.infoLayout;
										LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
										if (infoLayout != null) {
											id = ViewIds.heightItem;
											DetailItemView heightItem = ViewBindings.findChildViewById(rootView, id);
											if (heightItem != null) {
												id = ViewIds.deleteButton;
												MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
												if (deleteButton != null) {
													// Lookups only read the view tree, so a failed bind
													// leaves every view exactly as inflated.
													id = ViewIds.coverImage;
													ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
													if (coverImage != null) {
														id = ViewIds.detailLayout;
														LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
														if (detailLayout != null) {
															id = ViewIds.followButton;
															MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
															if (followButton != null) {
																id = ViewIds.unfollowButton;
																MaterialButton unfollowButton = ViewBindings.findChildViewById(rootView, id);
																if (unfollowButton != null) {
																	// If titleLayout is missing, id holds
																	// ViewIds.titleLayout and the 15 lookups before it
																	// have all succeeded.
																	id = ViewIds.titleLayout;
																	LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
																	if (titleLayout != null) {
																		// HeadlineView is a custom class. The view under
																		// this id must be that class or a subclass for the
																		// cast to pass.
																		id = ViewIds.headlineView;
																		HeadlineView headlineView = ViewBindings.findChildViewById(rootView, id);
																		if (headlineView != null) {
																			id = ViewIds.actionButton;
																			MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
																			if (actionButton != null) {
																				id = ViewIds.closeButton;
																				MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
																				if (closeButton != null) {
																					id = ViewIds.avatarImage;
																					ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
																					if (avatarImage != null) {
																						id = ViewIds.bottomLayout;
																						LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
																						if (bottomLayout != null) {
																							id = ViewIds.retryButton;
																							MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
																							if (retryButton != null) {
																								id = ViewIds.footerLayout;
																								LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
																								if (footerLayout != null) {
																									id = ViewIds.backButton;
																									MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
																									if (backButton != null) {
																										id = ViewIds.doneButton;
																										MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
																										if (doneButton != null) {
																											id = ViewIds.contentLayout;
																											LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
																											if (contentLayout != null) {
																												// The two PageControl views come from separate ids
																												// and are two separate checks, first then second.
																												id = ViewIds.firstPageControl;
																												PageControl firstPageControl = ViewBindings.findChildViewById(rootView, id);
																												if (firstPageControl != null) {
																													id = ViewIds.secondPageControl;
																													PageControl secondPageControl = ViewBindings.findChildViewById(rootView, id);
																													if (secondPageControl != null) {
																														id = ViewIds.premiumLayout;
																														LinearLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
																														if (premiumLayout != null) {
																															// premiumLayout has already been found at this
																															// point. premiumButton is still searched from
																															// rootView, not from inside premiumLayout.
																															id = ViewIds.premiumButton;
																															PremiumButton premiumButton = ViewBindings.findChildViewById(rootView, id);
																															if (premiumButton != null) {
																																id = ViewIds.radioBox;
																																RadioBoxView radioBox = ViewBindings.findChildViewById(rootView, id);
																																if (radioBox != null) {
																																	// radioBox and radioGroup have different types under
																																	// different ids, and both must exist.
																																	id = ViewIds.radioGroup;
																																	RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
																																	if (radioGroup != null) {
																																		id = ViewIds.optionLayout;
																																		LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
																																		if (optionLayout != null) {
																																			id = ViewIds.readMoreText;
																																			ReadMoreTextView readMoreText = ViewBindings.findChildViewById(rootView, id);
																																			if (readMoreText != null) {
																																				id = ViewIds.helpButton;
																																				MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
																																				if (helpButton != null) {
																																					id = ViewIds.skipButton;
																																					MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
																																					if (skipButton != null) {
																																						id = ViewIds.nextButton;
																																						MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
																																						if (nextButton != null) {
																																							// findChildViewById descends through all levels, so
																																							// views nested inside this ScrollView or any other
																																							// container are found as well as direct children.
																																							id = ViewIds.scrollContainer;
																																							ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
																																							if (scrollContainer != null) {
																																								id = ViewIds.searchEditText;
																																								RidgeSearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
																																								if (searchEditText != null) {
																																									id = ViewIds.menuButton;
																																									MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
																																									if (menuButton != null) {
																																										id = ViewIds.linkButton;
																																										MaterialButton linkButton = ViewBindings.findChildViewById(rootView, id);
																																										if (linkButton != null) {
																																											id = ViewIds.moreButton;
																																											MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
																																											if (moreButton != null) {
																																												// Reaching here means 42 lookups have passed. A miss
																																												// from now on still reports its own id, because id
																																												// was just reassigned.
																																												id = ViewIds.durationDetailItem;
																																												DetailItemView durationDetailItem = ViewBindings.findChildViewById(rootView, id);
																																												if (durationDetailItem != null) {
																																													id = ViewIds.sendButton;
																																													MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
																																													if (sendButton != null) {
																																														id = ViewIds.copyButton;
																																														MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
																																														if (copyButton != null) {
																																															id = ViewIds.reportButton;
																																															MaterialButton reportButton = ViewBindings.findChildViewById(rootView, id);
																																															if (reportButton != null) {
																																																id = ViewIds.blockButton;
																																																MaterialButton blockButton = ViewBindings.findChildViewById(rootView, id);
																																																if (blockButton != null) {
																																																	id = ViewIds.muteButton;
																																																	MaterialButton muteButton = ViewBindings.findChildViewById(rootView, id);
																																																	if (muteButton != null) {
																																																		// tagContainer and tagList are fetched separately
																																																		// from the root. Finding the container does not make
																																																		// the list inside it optional.
																																																		id = ViewIds.tagContainer;
																																																		LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
																																																		if (tagContainer != null) {
																																																			id = ViewIds.tagList;
																																																			TagListView tagList = ViewBindings.findChildViewById(rootView, id);
																																																			if (tagList != null) {
																																																				id = ViewIds.emptyLayout;
																																																				LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
																																																				if (emptyLayout != null) {
																																																					// The name, email and password wrappers are checked
																																																					// in that order. With all three missing, the message
																																																					// names nameInput.
																																																					id = ViewIds.nameInput;
																																																					TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
																																																					if (nameInput != null) {
																																																						id = ViewIds.emailInput;
																																																						TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
																																																						if (emailInput != null) {
																																																							id = ViewIds.passwordInput;
																																																							TextInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
																																																							if (passwordInput != null) {
																																																								// typeToggleGroup is a TextRadioButtonGroup,
																																																								// separate from the RadioGroup fetched earlier, and
																																																								// is cast to its own custom class.
																																																								id = ViewIds.typeToggleGroup;
																																																								TextRadioButtonGroup typeToggleGroup = ViewBindings.findChildViewById(rootView, id);
																																																								if (typeToggleGroup != null) {
																																																									id = ViewIds.progressLayout;
																																																									LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
																																																									if (progressLayout != null) {
																																																										// Toolbar resolves to the appcompat class imported
																																																										// above. The view must be that class or a subclass.
																																																										id = ViewIds.toolbar;
																																																										Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
																																																										if (toolbar != null) {
																																																											id = ViewIds.listLayout;
																																																											LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
																																																											if (listLayout != null) {
																																																												id = ViewIds.profileImage;
																																																												ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
																																																												if (profileImage != null) {
																																																													// Six UserDetailItemView lookups in a row. A layout
																																																													// missing all six reports userNameItem.
																																																													id = ViewIds.userNameItem;
																																																													UserDetailItemView userNameItem = ViewBindings.findChildViewById(rootView, id);
																																																													if (userNameItem != null) {
																																																														id = ViewIds.userBioItem;
																																																														UserDetailItemView userBioItem = ViewBindings.findChildViewById(rootView, id);
																																																														if (userBioItem != null) {
																																																															id = ViewIds.userLocationItem;
																																																															UserDetailItemView userLocationItem = ViewBindings.findChildViewById(rootView, id);
																																																															if (userLocationItem != null) {
																																																																id = ViewIds.userJoinedItem;
																																																																UserDetailItemView userJoinedItem = ViewBindings.findChildViewById(rootView, id);
																																																																if (userJoinedItem != null) {
																																																																	id = ViewIds.userFollowItem;
																																																																	UserDetailItemView userFollowItem = ViewBindings.findChildViewById(rootView, id);
																																																																	if (userFollowItem != null) {
																																																																		id = ViewIds.userFollowerItem;
																																																																		UserDetailItemView userFollowerItem = ViewBindings.findChildViewById(rootView, id);
																																																																		if (userFollowerItem != null) {
																																																																			id = ViewIds.subscribeButton;
																																																																			MaterialButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
																																																																			if (subscribeButton != null) {
																																																																				// Eight MaterialButton lookups close the chain, each
																																																																				// on its own id. A layout lacking only the last pair
																																																																				// still runs 72 successful lookups before failing.
																																																																				id = ViewIds.singleWalkthroughSwitchButton1;
																																																																				MaterialButton singleWalkthroughSwitchButton1 = ViewBindings.findChildViewById(rootView, id);
																																																																				if (singleWalkthroughSwitchButton1 != null) {
																																																																					id = ViewIds.singleWalkthroughSwitchButton2;
																																																																					MaterialButton singleWalkthroughSwitchButton2 = ViewBindings.findChildViewById(rootView, id);
																																																																					if (singleWalkthroughSwitchButton2 != null) {
																																																																						id = ViewIds.multipleWalkthroughSwitchButton1;
																																																																						MaterialButton multipleWalkthroughSwitchButton1 = ViewBindings.findChildViewById(rootView, id);
																																																																						if (multipleWalkthroughSwitchButton1 != null) {
																																																																							id = ViewIds.multipleWalkthroughSwitchButton2;
																																																																							MaterialButton multipleWalkthroughSwitchButton2 = ViewBindings.findChildViewById(rootView, id);
																																																																							if (multipleWalkthroughSwitchButton2 != null) {
																																																																								id = ViewIds.switchButton1;
																																																																								MaterialButton switchButton1 = ViewBindings.findChildViewById(rootView, id);
																																																																								if (switchButton1 != null) {
																																																																									id = ViewIds.switchButton2;
																																																																									MaterialButton switchButton2 = ViewBindings.findChildViewById(rootView, id);
																																																																									if (switchButton2 != null) {
																																																																										id = ViewIds.switchIconButton1;
																																																																										MaterialButton switchIconButton1 = ViewBindings.findChildViewById(rootView, id);
																																																																										if (switchIconButton1 != null) {
																																																																											id = ViewIds.switchIconButton2;
																																																																											// The 74th and final lookup. Only its success
																																																																											// reaches the constructor.
																																																																											MaterialButton switchIconButton2 = ViewBindings.findChildViewById(rootView, id);
																																																																											if (switchIconButton2 != null) {
																																																																												// The cast of rootView comes last, after every child
																																																																												// was found. A root that is not a LinearLayout
																																																																												// throws ClassCastException here instead of the
																																																																												// missing-view error. Arguments follow the
																																																																												// constructor's parameter order exactly.
																																																																												return new ScreenBinding((LinearLayout) rootView, statusLayout,
																																																																														timeLayout, distanceLayout,
																																																																														speedLayout, saveButton,
																																																																														shareButton, durationItem,
																																																																														editButton, infoLayout,
																																																																														heightItem, deleteButton,
																																																																														coverImage, detailLayout,
																																																																														followButton, unfollowButton,
																																																																														titleLayout, headlineView,
																																																																														actionButton, closeButton,
																																																																														avatarImage, bottomLayout,
																																																																														retryButton, footerLayout,
																																																																														backButton, doneButton,
																																																																														contentLayout, firstPageControl,
																																																																														secondPageControl, premiumLayout,
																																																																														premiumButton, radioBox,
																																																																														radioGroup, optionLayout,
																																																																														readMoreText, helpButton,
																																																																														skipButton, nextButton,
																																																																														scrollContainer, searchEditText,
																																																																														menuButton, linkButton,
																																																																														moreButton, durationDetailItem,
																																																																														sendButton, copyButton,
																																																																														reportButton, blockButton,
																																																																														muteButton, tagContainer,
																																																																														tagList, emptyLayout,
																																																																														nameInput, emailInput,
																																																																														passwordInput, typeToggleGroup,
																																																																														progressLayout, toolbar,
																																																																														listLayout, profileImage,
																																																																														userNameItem, userBioItem,
																																																																														userLocationItem, userJoinedItem,
																																																																														userFollowItem, userFollowerItem,
																																																																														subscribeButton, singleWalkthroughSwitchButton1, singleWalkthroughSwitchButton2, multipleWalkthroughSwitchButton1, multipleWalkthroughSwitchButton2, switchButton1, switchButton2, switchIconButton1, switchIconButton2);
																																																																											}
																																																																										}
																																																																									}
																																																																								}
																																																																							}
																																																																						}
																																																																					}
																																																																				}
																																																																			}
																																																																		}
																																																																	}
																																																																}
																																																															}
																																																														}
																																																													}
																																																												}
																																																											}
																																																										}
																																																									}
																																																								}
																																																							}
																																																						}
																																																					}
																																																				}
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Any failed check falls past every closing brace to here. getResourceName turns id into a
		// package:id/entry string, so the message names the view by its layout id rather than by
		// the raw integer.
		String missingId = rootView.getResources().getResourceName(id);
		// Thrown as a NullPointerException that carries the message. No partial binding is ever
		// returned, so callers either get all 74 views or none.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
