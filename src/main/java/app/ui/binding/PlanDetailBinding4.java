/*
 * Binds the large layout inflated from ResourceIdsPrimary.planDetail, rooted at a RelativeLayout,
 * to one public final field per required child: toolbar and app bar, buttons, text inputs, a
 * recycler list, a map, a scroll container, several custom item and summary views and many plain
 * layouts. inflate and inflateAttached produce the tree, and bind checks every child in
 * declaration order before the private constructor stores them. Any absent child stops bind with
 * an exception naming its id, so a returned binding never holds a null field. Fields are final,
 * tying the binding to one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import jp.co.cymefen.view.customview.CourseInfoView;
import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.HeadlineEditView;
import jp.co.cymefen.view.customview.PlanDetailMapView;
import jp.co.cymefen.view.customview.PlanSummaryView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

public final class PlanDetailBinding4 implements ViewBinding {
    /**
     * Eleven fields share DetailItemView (this one and detailItemA through detailItemJ), so only
     * their ids keep them apart.
     */
    public final DetailItemView headerItem;
    public final AppBarLayout appBar;
    public final MaterialButton actionButton;
    public final LinearLayout infoLayout;
    public final CourseInfoView courseInfo;
    /**
     * The cast in bind requires a TextInputEditText here, while textEdit below accepts any
     * EditText.
     */
    public final TextInputEditText nameInput;
    /**
     * detailItemA through detailItemJ are ten separate views found by ten separate ids; nothing
     * groups them, so adding one means a field, a constructor parameter, an assignment, a lookup
     * and a call argument.
     */
    public final DetailItemView detailItemA;
    public final DetailItemView detailItemB;
    public final DetailItemView detailItemC;
    public final DetailItemView detailItemD;
    public final DetailItemView detailItemE;
    public final MaterialButton secondaryButton;
    public final DetailItemView detailItemF;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    /**
     * frameContainer and mapLayout are distinct FrameLayouts with distinct ids; detailMap is bound
     * on its own as a PlanDetailMapView.
     */
    public final FrameLayout frameContainer;
    public final DetailItemView detailItemG;
    public final PlanDetailMapView detailMap;
    /**
     * Four TextView fields (captionText, subtitleText, headerText, memberAnnotationTextView) are
     * told apart only by id.
     */
    public final TextView captionText;
    public final DetailItemView detailItemH;
    public final TextView subtitleText;
    /**
     * Only presence and type are checked for the list; it gets no adapter or layout manager here,
     * and a RecyclerView shows no items until the caller sets both.
     */
    public final RecyclerView recyclerList;
    public final DetailItemView detailItemI;
    public final HeadlineEditView headlineEdit;
    public final PlanSummaryView planSummary;
    public final RelativeLayout contentLayout;
    public final ShapeableImageView imageShape;
    public final LinearLayout bottomLayout;
    /**
     * A child of the tree, not its root; getRoot still returns the RelativeLayout.
     */
    public final NestedScrollView scrollContainer;
    public final DetailItemView detailItemJ;
    public final EditText textEdit;
    public final Toolbar toolbar;
    public final TextView headerText;
    /**
     * Private root, exposed through getRoot with its concrete RelativeLayout type.
     */
    private final RelativeLayout rootView;

    /**
     * These seven fields sit after rootView but are set and looked up the same way as the ones
     * above, and they come last in the constructor and in bind.
     */
    public final LinearLayout routeEditLayout;

    public final ImageView helpButton;

    public final TextView memberAnnotationTextView;

    public final LinearLayout cautionInformationLayout;

    public final LinearLayout routeLayout;

    public final FrameLayout mapLayout;

    public final LinearLayout layoutInvalidRoute;

    /**
     * Parameter order must match the call at the end of bind; with eleven DetailItemView, eight
     * LinearLayout and four TextView parameters, a reordering compiles but binds fields to the
     * wrong views.
     */
    private PlanDetailBinding4(RelativeLayout rootView, DetailItemView headerItem, AppBarLayout appBar,
                               MaterialButton actionButton, LinearLayout infoLayout, CourseInfoView courseInfo,
                               TextInputEditText nameInput, DetailItemView detailItemA, DetailItemView detailItemB,
                               DetailItemView detailItemC, DetailItemView detailItemD, DetailItemView detailItemE,
                               MaterialButton secondaryButton, DetailItemView detailItemF, LinearLayout leftLayout,
                               LinearLayout rightLayout, FrameLayout frameContainer, DetailItemView detailItemG,
                               PlanDetailMapView detailMap, TextView captionText, DetailItemView detailItemH,
                               TextView subtitleText, RecyclerView recyclerList, DetailItemView detailItemI,
                               HeadlineEditView headlineEdit, PlanSummaryView planSummary,
                               RelativeLayout contentLayout, ShapeableImageView imageShape, LinearLayout bottomLayout,
                               NestedScrollView scrollContainer, DetailItemView detailItemJ, EditText textEdit,
                               Toolbar toolbar, TextView headerText,
            LinearLayout routeEditLayout,
            ImageView helpButton,
            TextView memberAnnotationTextView,
            LinearLayout cautionInformationLayout,
            LinearLayout routeLayout,
            FrameLayout mapLayout,
            LinearLayout layoutInvalidRoute) {
        this.rootView = rootView;
        this.headerItem = headerItem;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.infoLayout = infoLayout;
        this.courseInfo = courseInfo;
        this.nameInput = nameInput;
        this.detailItemA = detailItemA;
        this.detailItemB = detailItemB;
        this.detailItemC = detailItemC;
        this.detailItemD = detailItemD;
        this.detailItemE = detailItemE;
        this.secondaryButton = secondaryButton;
        this.detailItemF = detailItemF;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.frameContainer = frameContainer;
        this.detailItemG = detailItemG;
        this.detailMap = detailMap;
        this.captionText = captionText;
        this.detailItemH = detailItemH;
        this.subtitleText = subtitleText;
        this.recyclerList = recyclerList;
        this.detailItemI = detailItemI;
        this.headlineEdit = headlineEdit;
        this.planSummary = planSummary;
        this.contentLayout = contentLayout;
        this.imageShape = imageShape;
        this.bottomLayout = bottomLayout;
        this.scrollContainer = scrollContainer;
        this.detailItemJ = detailItemJ;
        this.textEdit = textEdit;
        this.toolbar = toolbar;
        this.headerText = headerText;
        this.routeEditLayout = routeEditLayout;
        this.helpButton = helpButton;
        this.memberAnnotationTextView = memberAnnotationTextView;
        this.cautionInformationLayout = cautionInformationLayout;
        this.routeLayout = routeLayout;
        this.mapLayout = mapLayout;
        this.layoutInvalidRoute = layoutInvalidRoute;
    }

    /**
     * Builds the tree with no parent, so the root gets no parent layout parameters and stays
     * detached.
     */
    public static PlanDetailBinding4 inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static PlanDetailBinding4 inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the layout's own root; attaching,
        // when wanted, happens next, and a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(ResourceIdsPrimary.planDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks each child up beneath root in a fixed order, forty lookups in all, setting id before
     * each so the throw below can name the absent view. Example: if the first eighteen lookups
     * succeed (headerItem through detailMap) and ViewIds.captionText is absent, control breaks out
     * with id equal to ViewIds.captionText and the message names that resource. A present view of
     * the wrong class raises ClassCastException at its cast instead.
     */
    public static PlanDetailBinding4 bind(View root) {
        int id = ViewIds.headerItem;
        // Any missing view leaves this block with its id for the error below.
        missingId:
        {
            // findChildViewById searches the root's children and their descendants, so every id
            // must sit below root; the root view itself is not matched.
            DetailItemView headerItem = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (headerItem == null) {
                break missingId;
            }
            // ViewIds.appBar and ViewIds.toolbar are also looked up by RadioSettingsBinding; each
            // search is confined to the root passed in, so the shared ids do not interfere.
            id = ViewIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
            if (appBar == null) {
                break missingId;
            }
            id = ViewIds.planActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ViewIds.infoLayout;
            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (infoLayout == null) {
                break missingId;
            }
            id = ViewIds.courseInfo;
            CourseInfoView courseInfo = (CourseInfoView) ViewBindings.findChildViewById(root, id);
            if (courseInfo == null) {
                break missingId;
            }
            id = ViewIds.nameInput;
            // This cast rejects a plain EditText under this id, even though textEdit further down
            // would accept one.
            TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (nameInput == null) {
                break missingId;
            }
            id = ViewIds.detailItemA;
            DetailItemView detailItemA = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemA == null) {
                break missingId;
            }
            id = ViewIds.detailItemB;
            DetailItemView detailItemB = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemB == null) {
                break missingId;
            }
            id = ViewIds.detailItemC;
            DetailItemView detailItemC = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemC == null) {
                break missingId;
            }
            id = ViewIds.detailItemD;
            DetailItemView detailItemD = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemD == null) {
                break missingId;
            }
            id = ViewIds.detailItemE;
            DetailItemView detailItemE = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemE == null) {
                break missingId;
            }
            id = ViewIds.planSecondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = ViewIds.detailItemF;
            DetailItemView detailItemF = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemF == null) {
                break missingId;
            }
            id = ViewIds.leftLayout;
            LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (leftLayout == null) {
                break missingId;
            }
            id = ViewIds.rightLayout;
            LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (rightLayout == null) {
                break missingId;
            }
            id = ViewIds.frameContainer;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (frameContainer == null) {
                break missingId;
            }
            id = ViewIds.detailItemG;
            DetailItemView detailItemG = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemG == null) {
                break missingId;
            }
            id = ViewIds.detailMap;
            // The view under this id must be a PlanDetailMapView or subclass, otherwise the cast
            // throws ClassCastException.
            PlanDetailMapView detailMap = (PlanDetailMapView) ViewBindings.findChildViewById(root, id);
            if (detailMap == null) {
                break missingId;
            }
            id = ViewIds.captionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(root, id);
            if (captionText == null) {
                break missingId;
            }
            id = ViewIds.detailItemH;
            DetailItemView detailItemH = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemH == null) {
                break missingId;
            }
            id = ViewIds.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds.recyclerList;
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.detailItemI;
            DetailItemView detailItemI = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemI == null) {
                break missingId;
            }
            id = ViewIds.headlineEdit;
            HeadlineEditView headlineEdit = (HeadlineEditView) ViewBindings.findChildViewById(root, id);
            if (headlineEdit == null) {
                break missingId;
            }
            id = ViewIds.planSummary;
            PlanSummaryView planSummary = (PlanSummaryView) ViewBindings.findChildViewById(root, id);
            if (planSummary == null) {
                break missingId;
            }
            id = ViewIds.planContentLayout;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds.imageShape;
            ShapeableImageView imageShape = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (imageShape == null) {
                break missingId;
            }
            id = ViewIds.bottomLayout;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = ViewIds.scrollContainer;
            NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(root, id);
            if (scrollContainer == null) {
                break missingId;
            }
            id = ViewIds.detailItemJ;
            DetailItemView detailItemJ = (DetailItemView) ViewBindings.findChildViewById(root, id);
            if (detailItemJ == null) {
                break missingId;
            }
            id = ViewIds.textEdit;
            // Accepts EditText or any subclass, including TextInputEditText.
            EditText textEdit = (EditText) ViewBindings.findChildViewById(root, id);
            if (textEdit == null) {
                break missingId;
            }
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            id = ViewIds.headerText;
            TextView headerText = (TextView) ViewBindings.findChildViewById(root, id);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.routeEditLayout;
            // From here on the result is not cast: findChildViewById is generic and infers the
            // type from the assignment, so the same implicit cast applies and a wrong view class
            // still fails with ClassCastException.
            LinearLayout routeEditLayout = ViewBindings.findChildViewById(root, id);
            if (routeEditLayout == null) {
                break missingId;
            }

            id = ViewIds.helpButton;
            // Typed ImageView, so any ImageView subclass under this id, such as an ImageButton, is
            // accepted.
            ImageView helpButton = ViewBindings.findChildViewById(root, id);
            if (helpButton == null) {
                break missingId;
            }

            id = ViewIds.memberAnnotationTextView;
            TextView memberAnnotationTextView = ViewBindings.findChildViewById(root, id);
            if (memberAnnotationTextView == null) {
                break missingId;
            }

            id = ViewIds.cautionInformationLayout;
            LinearLayout cautionInformationLayout = ViewBindings.findChildViewById(root, id);
            if (cautionInformationLayout == null) {
                break missingId;
            }

            id = ViewIds.routeLayout;
            LinearLayout routeLayout = ViewBindings.findChildViewById(root, id);
            if (routeLayout == null) {
                break missingId;
            }

            id = ViewIds.mapLayout;
            FrameLayout mapLayout = ViewBindings.findChildViewById(root, id);
            if (mapLayout == null) {
                break missingId;
            }

            // Last lookup; if layoutInvalidRoute is absent the exception names it even though
            // every earlier view was found.
            id = ViewIds.layoutInvalidRoute;
            LinearLayout layoutInvalidRoute = ViewBindings.findChildViewById(root, id);
            if (layoutInvalidRoute == null) {
                break missingId;
            }

            // The root cast runs only after all forty children are found, so a layout with a
            // different root class passes every lookup and then fails here with
            // ClassCastException.
            return new PlanDetailBinding4((RelativeLayout) root, headerItem, appBar, actionButton,
                    infoLayout, courseInfo, nameInput, detailItemA, detailItemB, detailItemC,
                    detailItemD, detailItemE, secondaryButton, detailItemF, leftLayout, rightLayout,
                    frameContainer, detailItemG, detailMap, captionText, detailItemH, subtitleText,
                    recyclerList, detailItemI, headlineEdit, planSummary, contentLayout, imageShape,
                    bottomLayout, scrollContainer, detailItemJ, textEdit, toolbar, headerText,
                    routeEditLayout,
                    helpButton,
                    memberAnnotationTextView,
                    cautionInformationLayout,
                    routeLayout,
                    mapLayout,
                    layoutInvalidRoute);
        }

        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // this line is reached only through a break, since the block ends in a return.
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
