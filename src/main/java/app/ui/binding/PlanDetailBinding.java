/*
 * Gives typed, non-null access to the views of one inflated screen layout whose root is a
 * RelativeLayout. A caller either lets inflate build the tree from the layout resource, optionally
 * adding it to a parent, or hands an existing tree to bind. bind resolves each required child by
 * its id in a fixed order. Only when every child is present does bind pass them to the private
 * constructor, which stores them in public final fields; getRoot returns the root. A single
 * missing view stops binding at once with a NullPointerException naming that view's resource, so
 * no partly filled binding is ever built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.CourseInfoView;
import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.InterceptableConstraintLayout;
import jp.co.cymefen.view.customview.NotificationBannerView;
import jp.co.cymefen.view.customview.PlanDetailMapView;
import jp.co.cymefen.view.customview.PlanSummaryView;

/**
 * Instances come only from bind, because the constructor is private. After construction no field
 * can change, so a binding stays tied to the one view tree it was built from. To work with a new
 * tree, call inflate or bind again instead of reusing the old object.
 */
public final class PlanDetailBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which meets the ViewBinding contract. bind fills it
   * by casting the passed view to RelativeLayout, so the layout's top element must be that class
   * or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout chartLayout;

  /**
   * Declared as the charting library's LineChart. The generic lookup in bind returns whatever view
   * sits at this id, and assigning it to a LineChart local throws ClassCastException if the layout
   * declares another class there. That failure is separate from the missing-view
   * NullPointerException.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ImageView chartImage;

  /**
   * One of five RecyclerView fields, with itemList, memberList, checkpointRecyclerView and
   * waypointList. This class only stores the reference; nothing here sets an adapter or a layout
   * manager.
   */
  @NonNull
  public final RecyclerView chartList;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CourseInfoView courseInfoView;

  @NonNull
  public final DetailItemView courseDetailItem;

  @NonNull
  public final MaterialButton courseButton;

  @NonNull
  public final TextView courseText;

  @NonNull
  public final TextView courseSubText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final MaterialButton detailButton;

  @NonNull
  public final TextView detailSubText;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final MaterialButton extraButton;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView extraSubText;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final MaterialButton itemButton;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final FrameLayout mapFrame;

  /**
   * Typed as the custom InterceptableConstraintLayout, not plain ConstraintLayout. The layout must
   * declare exactly that class or a subclass at this id, or the typed assignment in bind fails.
   */
  @NonNull
  public final InterceptableConstraintLayout interceptLayout;

  @NonNull
  public final DetailItemView mapDetailItem;

  /**
   * No method in this class calls into this view. The binding neither sets it up nor forwards
   * anything to it, so any setup happens in the code that receives the binding.
   */
  @NonNull
  public final PlanDetailMapView planMapView;

  @NonNull
  public final DetailItemView memberDetailItem;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final MaterialButton memberButton;

  @NonNull
  public final TextView memberText;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final TextView optionSubText;

  @NonNull
  public final TextView optionNote;

  @NonNull
  public final ConstraintLayout optionContainer;

  @NonNull
  public final LinearLayout planLayout;

  @NonNull
  public final LinearLayout planSubLayout;

  @NonNull
  public final ImageView planImage;

  @NonNull
  public final TextView planText;

  @NonNull
  public final ConstraintLayout planContainer;

  @NonNull
  public final PlanSummaryView planSummaryView;

  /**
   * NotificationBannerView is another custom type. Like every field it is required, so the view
   * must exist in the layout whether or not it is shown.
   */
  @NonNull
  public final NotificationBannerView notificationBanner;

  /**
   * bind changes no view state, only looks views up. This view's visibility and progress right
   * after binding are whatever the layout declares.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The lookup in bind starts from the root's children, so this view is found at any nesting depth
   * below the root, but it would not be found if it were the root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton sectionButton;

  @NonNull
  public final DetailItemView sectionDetailItem;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView titleText;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar. Neither class
   * extends the other, so a layout declaring the platform class at this id makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final MaterialButton footerButton;

  /**
   * Fields from here on use one-line declarations but follow the same rule: bind requires each
   * one, and looks them up in this order after footerButton.
   */
  @NonNull public final RecyclerView checkpointRecyclerView;

  @NonNull public final LinearLayout bannerView;

  @NonNull public final LinearLayout insuranceBanner;

  @NonNull public final MaterialButton fourthButton;

  @NonNull public final LinearLayout actionLayout;

  @NonNull public final TextView subtitleText;

  @NonNull public final MaterialButton firstButton;

  @NonNull public final TextView capacityText;

  @NonNull public final TextView weatherText;

  @NonNull public final DetailItemView heightItem;

  @NonNull public final DetailItemView distanceItem;

  @NonNull public final DetailItemView goalItem;

  @NonNull public final DetailItemView startItem;

  @NonNull public final ImageView gpxDataTips;

  @NonNull public final MaterialButton thirdButton;

  @NonNull public final LinearLayout cautionInformationLayout;

  @NonNull public final TextView pageTitleText;

  @NonNull public final LinearLayout reviewLayout;

  @NonNull public final TextView dateText;

  @NonNull public final TextView tipText;

  @NonNull public final TextView noteText;

  @NonNull public final TextView altitudeText;

  @NonNull public final TextView elevationText;

  @NonNull public final TextView difficultyText;

  @NonNull public final TextView durationText;

  @NonNull public final TextView codeText;

  @NonNull public final LinearLayout summaryLayout;

  @NonNull public final LinearLayout shareLayout;

  @NonNull public final MaterialButton withdrawButton;

  @NonNull public final MaterialButton startActivityButton;

  @NonNull public final MaterialButton descentButton;

  @NonNull public final MaterialButton sixthButton;

  @NonNull public final MaterialButton submitAllButton;

  @NonNull public final LinearLayout planNotDescendView;

  @NonNull public final TextView invalidCountView;

  @NonNull public final LinearLayout landmarkSearchLayout;

  /**
   * This field and the next one are both required, so the layout must contain both layouts at
   * once. bind neither chooses between them nor changes their visibility.
   */
  @NonNull public final LinearLayout landmarkSearchActivityLayoutForPremium;

  @NonNull public final LinearLayout landmarkSearchActivityLayoutForFree;

  @NonNull public final MaterialButton fifthButton;

  /**
   * Plain LinearLayout fields need no special class in the layout. Any LinearLayout subclass at
   * the id also passes the typed assignment in bind.
   */
  @NonNull public final LinearLayout content;

  @NonNull public final LinearLayout footer;

  /**
   * This is the last field and the last lookup in bind. Adding a required view means extending
   * four places in matching order: a field, a constructor parameter with its assignment, a lookup
   * block, and the argument in the constructor call.
   */
  @NonNull public final RecyclerView waypointList;

  /**
   * Takes the root plus one argument per field, in field order. Many parameters share a type, such
   * as the many TextViews. Swapping two arguments at the call in bind still compiles but binds
   * each field to the wrong view, so keep the parameter list, the assignments and the call
   * aligned.
   */
  private PlanDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerText,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton primaryButton,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull LinearLayout chartLayout, @NonNull LineChart lineChart,
      @NonNull ImageView chartImage, @NonNull RecyclerView chartList,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CourseInfoView courseInfoView,
      @NonNull DetailItemView courseDetailItem, @NonNull MaterialButton courseButton,
      @NonNull TextView courseText, @NonNull TextView courseSubText,
      @NonNull TextView detailText, @NonNull LinearLayout detailLayout,
      @NonNull ImageView detailImage, @NonNull MaterialButton detailButton,
      @NonNull TextView detailSubText, @NonNull LinearLayout extraLayout,
      @NonNull MaterialButton extraButton, @NonNull TextView extraText,
      @NonNull TextView extraSubText, @NonNull FrameLayout footerFrame,
      @NonNull FrameLayout headerFrame, @NonNull RecyclerView itemList,
      @NonNull MaterialButton itemButton, @NonNull LinearLayout itemLayout,
      @NonNull LinearLayout listLayout, @NonNull FrameLayout mapFrame,
      @NonNull InterceptableConstraintLayout interceptLayout,
      @NonNull DetailItemView mapDetailItem, @NonNull PlanDetailMapView planMapView,
      @NonNull DetailItemView memberDetailItem, @NonNull RecyclerView memberList,
      @NonNull MaterialButton memberButton, @NonNull TextView memberText,
      @NonNull LinearLayout optionLayout, @NonNull TextView optionText,
      @NonNull TextView optionSubText, @NonNull TextView optionNote,
      @NonNull ConstraintLayout optionContainer, @NonNull LinearLayout planLayout,
      @NonNull LinearLayout planSubLayout, @NonNull ImageView planImage,
      @NonNull TextView planText, @NonNull ConstraintLayout planContainer,
      @NonNull PlanSummaryView planSummaryView,
      @NonNull NotificationBannerView notificationBanner, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView, @NonNull MaterialButton sectionButton,
      @NonNull DetailItemView sectionDetailItem, @NonNull MaterialButton submitButton,
      @NonNull TextView submitText, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull MaterialButton footerButton,
      @NonNull RecyclerView checkpointRecyclerView,
      @NonNull LinearLayout bannerView,
      @NonNull LinearLayout insuranceBanner,
      @NonNull MaterialButton fourthButton,
      @NonNull LinearLayout actionLayout,
      @NonNull TextView subtitleText,
      @NonNull MaterialButton firstButton,
      @NonNull TextView capacityText,
      @NonNull TextView weatherText,
      @NonNull DetailItemView heightItem,
      @NonNull DetailItemView distanceItem,
      @NonNull DetailItemView goalItem,
      @NonNull DetailItemView startItem,
      @NonNull ImageView gpxDataTips,
      @NonNull MaterialButton thirdButton,
      @NonNull LinearLayout cautionInformationLayout,
      @NonNull TextView pageTitleText,
      @NonNull LinearLayout reviewLayout,
      @NonNull TextView dateText,
      @NonNull TextView tipText,
      @NonNull TextView noteText,
      @NonNull TextView altitudeText,
      @NonNull TextView elevationText,
      @NonNull TextView difficultyText,
      @NonNull TextView durationText,
      @NonNull TextView codeText,
      @NonNull LinearLayout summaryLayout,
      @NonNull LinearLayout shareLayout,
      @NonNull MaterialButton withdrawButton,
      @NonNull MaterialButton startActivityButton,
      @NonNull MaterialButton descentButton,
      @NonNull MaterialButton sixthButton,
      @NonNull MaterialButton submitAllButton,
      @NonNull LinearLayout planNotDescendView,
      @NonNull TextView invalidCountView,
      @NonNull LinearLayout landmarkSearchLayout,
      @NonNull LinearLayout landmarkSearchActivityLayoutForPremium,
      @NonNull LinearLayout landmarkSearchActivityLayoutForFree,
      @NonNull MaterialButton fifthButton,
      @NonNull LinearLayout content,
      @NonNull LinearLayout footer,
      @NonNull RecyclerView waypointList) {
    // Plain stores with no checks. Non-null values are guaranteed by bind, the only caller, rather
    // than tested here. Every final field must be assigned exactly once on this path, so dropping
    // a line stops the class from compiling.
    this.rootView = rootView;
    this.headerText = headerText;
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.chartLayout = chartLayout;
    this.lineChart = lineChart;
    this.chartImage = chartImage;
    this.chartList = chartList;
    this.coordinatorLayout = coordinatorLayout;
    this.courseInfoView = courseInfoView;
    this.courseDetailItem = courseDetailItem;
    this.courseButton = courseButton;
    this.courseText = courseText;
    this.courseSubText = courseSubText;
    this.detailText = detailText;
    this.detailLayout = detailLayout;
    this.detailImage = detailImage;
    this.detailButton = detailButton;
    this.detailSubText = detailSubText;
    this.extraLayout = extraLayout;
    this.extraButton = extraButton;
    this.extraText = extraText;
    this.extraSubText = extraSubText;
    this.footerFrame = footerFrame;
    this.headerFrame = headerFrame;
    this.itemList = itemList;
    this.itemButton = itemButton;
    this.itemLayout = itemLayout;
    this.listLayout = listLayout;
    this.mapFrame = mapFrame;
    this.interceptLayout = interceptLayout;
    this.mapDetailItem = mapDetailItem;
    this.planMapView = planMapView;
    this.memberDetailItem = memberDetailItem;
    this.memberList = memberList;
    this.memberButton = memberButton;
    this.memberText = memberText;
    this.optionLayout = optionLayout;
    this.optionText = optionText;
    this.optionSubText = optionSubText;
    this.optionNote = optionNote;
    this.optionContainer = optionContainer;
    this.planLayout = planLayout;
    this.planSubLayout = planSubLayout;
    this.planImage = planImage;
    this.planText = planText;
    this.planContainer = planContainer;
    this.planSummaryView = planSummaryView;
    this.notificationBanner = notificationBanner;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.sectionButton = sectionButton;
    this.sectionDetailItem = sectionDetailItem;
    this.submitButton = submitButton;
    this.submitText = submitText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.footerButton = footerButton;
    // This later group of assignments mirrors the one-line field declarations, again one per
    // parameter in the same order.
    this.checkpointRecyclerView = checkpointRecyclerView;
    this.bannerView = bannerView;
    this.insuranceBanner = insuranceBanner;
    this.fourthButton = fourthButton;
    this.actionLayout = actionLayout;
    this.subtitleText = subtitleText;
    this.firstButton = firstButton;
    this.capacityText = capacityText;
    this.weatherText = weatherText;
    this.heightItem = heightItem;
    this.distanceItem = distanceItem;
    this.goalItem = goalItem;
    this.startItem = startItem;
    this.gpxDataTips = gpxDataTips;
    this.thirdButton = thirdButton;
    this.cautionInformationLayout = cautionInformationLayout;
    this.pageTitleText = pageTitleText;
    this.reviewLayout = reviewLayout;
    this.dateText = dateText;
    this.tipText = tipText;
    this.noteText = noteText;
    this.altitudeText = altitudeText;
    this.elevationText = elevationText;
    this.difficultyText = difficultyText;
    this.durationText = durationText;
    this.codeText = codeText;
    this.summaryLayout = summaryLayout;
    this.shareLayout = shareLayout;
    this.withdrawButton = withdrawButton;
    this.startActivityButton = startActivityButton;
    this.descentButton = descentButton;
    this.sixthButton = sixthButton;
    this.submitAllButton = submitAllButton;
    this.planNotDescendView = planNotDescendView;
    this.invalidCountView = invalidCountView;
    this.landmarkSearchLayout = landmarkSearchLayout;
    this.landmarkSearchActivityLayoutForPremium = landmarkSearchActivityLayoutForPremium;
    this.landmarkSearchActivityLayoutForFree = landmarkSearchActivityLayoutForFree;
    this.fifthButton = fifthButton;
    this.content = content;
    this.footer = footer;
    this.waypointList = waypointList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout instance on every call, the one passed to bind. Identity
    // comparisons against the view that was attached or set as content therefore hold.
    return rootView;
  }

  /**
   * Short form for a tree that is not placed in a parent yet. It passes a null parent, so
   * LayoutInflater has no parent to build LayoutParams from and ignores the root element's layout_
   * attributes.
   */
  @NonNull
  public static PlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call throws NullPointerException after inflation has already run.
   */
  @NonNull
  public static PlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater would
    // return the parent instead of the new root, and bind would then search the wrong tree and
    // cast the parent to RelativeLayout. Passing parent still turns the root's layout_ attributes
    // into LayoutParams of the parent's type.
    View root = inflater.inflate(ResourceIdsPrimary.plan_detail_file1, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated layout. The view is appended as the
      // parent's last child, using the LayoutParams the inflater already generated.
      parent.addView(root);
    }
    // Binding runs after attaching. When attachToParent is true and a view is missing, the
    // exception is thrown while the inflated tree is already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, but it must be the layout root: the final
   * cast requires a RelativeLayout, and every lookup searches below this view. Worked case:
   * headerText, appBar and primaryButton are found but primaryText is absent. id still holds
   * ViewIds.primaryText when the block exits, so the exception names that view and no later lookup
   * runs.
   */
  @NonNull
  public static PlanDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its resource name.
    int id;
    // The labeled block serves as a single exit. Every break missingId jumps straight past the
    // return to the throw, so each lookup needs only one null test and no nested ifs.
    missingId: {
      // id is assigned before each lookup, never after, so at any break it holds exactly the id
      // that failed. Moving the assignment below the lookup would report the previous view
      // instead.
      id = ViewIds.headerText;
      // findChildViewById walks the root's children and calls findViewById on each. The root's own
      // id is therefore never matched, and if an id appears more than once, the first match in
      // that walk is returned.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.chartLayout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      // The order of the lookups matters only for which missing view gets reported. The checks do
      // not depend on each other, so reordering them changes the error message but not the result
      // when every view is present.
      id = ViewIds.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = ViewIds.chartImage;
      ImageView chartImage = ViewBindings.findChildViewById(rootView, id);
      if (chartImage == null) {
        break missingId;
      }

      id = ViewIds.chartList;
      RecyclerView chartList = ViewBindings.findChildViewById(rootView, id);
      if (chartList == null) {
        break missingId;
      }

      // Each lookup searches the subtree again from the root. The cost of bind therefore grows
      // with the number of required ids times the size of the tree.
      id = ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.courseInfoView;
      CourseInfoView courseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoView == null) {
        break missingId;
      }

      id = ViewIds.courseDetailItem;
      DetailItemView courseDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (courseDetailItem == null) {
        break missingId;
      }

      id = ViewIds.courseButton;
      MaterialButton courseButton = ViewBindings.findChildViewById(rootView, id);
      if (courseButton == null) {
        break missingId;
      }

      id = ViewIds.courseText;
      TextView courseText = ViewBindings.findChildViewById(rootView, id);
      if (courseText == null) {
        break missingId;
      }

      id = ViewIds.courseSubText;
      TextView courseSubText = ViewBindings.findChildViewById(rootView, id);
      if (courseSubText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ViewIds.detailImage;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = ViewIds.detailButton;
      MaterialButton detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = ViewIds.detailSubText;
      TextView detailSubText = ViewBindings.findChildViewById(rootView, id);
      if (detailSubText == null) {
        break missingId;
      }

      id = ViewIds.extraLayout;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = ViewIds.extraButton;
      MaterialButton extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = ViewIds.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ViewIds.extraSubText;
      TextView extraSubText = ViewBindings.findChildViewById(rootView, id);
      if (extraSubText == null) {
        break missingId;
      }

      id = ViewIds.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = ViewIds.headerFrame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.itemButton;
      MaterialButton itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = ViewIds.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.mapFrame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      // Custom view types such as this one must match both ways: the id must exist, and the object
      // found there must be an InterceptableConstraintLayout.
      id = ViewIds.interceptLayout;
      InterceptableConstraintLayout interceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (interceptLayout == null) {
        break missingId;
      }

      id = ViewIds.mapDetailItem;
      DetailItemView mapDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (mapDetailItem == null) {
        break missingId;
      }

      id = ViewIds.planMapView;
      PlanDetailMapView planMapView = ViewBindings.findChildViewById(rootView, id);
      if (planMapView == null) {
        break missingId;
      }

      id = ViewIds.memberDetailItem;
      DetailItemView memberDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailItem == null) {
        break missingId;
      }

      id = ViewIds.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = ViewIds.memberButton;
      MaterialButton memberButton = ViewBindings.findChildViewById(rootView, id);
      if (memberButton == null) {
        break missingId;
      }

      id = ViewIds.memberText;
      TextView memberText = ViewBindings.findChildViewById(rootView, id);
      if (memberText == null) {
        break missingId;
      }

      id = ViewIds.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = ViewIds.optionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = ViewIds.optionSubText;
      TextView optionSubText = ViewBindings.findChildViewById(rootView, id);
      if (optionSubText == null) {
        break missingId;
      }

      id = ViewIds.optionNote;
      TextView optionNote = ViewBindings.findChildViewById(rootView, id);
      if (optionNote == null) {
        break missingId;
      }

      id = ViewIds.optionContainer;
      ConstraintLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = ViewIds.planLayout;
      LinearLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      id = ViewIds.planSubLayout;
      LinearLayout planSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (planSubLayout == null) {
        break missingId;
      }

      id = ViewIds.planImage;
      ImageView planImage = ViewBindings.findChildViewById(rootView, id);
      if (planImage == null) {
        break missingId;
      }

      id = ViewIds.planText;
      TextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      id = ViewIds.planContainer;
      ConstraintLayout planContainer = ViewBindings.findChildViewById(rootView, id);
      if (planContainer == null) {
        break missingId;
      }

      id = ViewIds.planSummaryView;
      PlanSummaryView planSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (planSummaryView == null) {
        break missingId;
      }

      id = ViewIds.notificationBanner;
      NotificationBannerView notificationBanner = ViewBindings.findChildViewById(rootView, id);
      if (notificationBanner == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.sectionButton;
      MaterialButton sectionButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionButton == null) {
        break missingId;
      }

      id = ViewIds.sectionDetailItem;
      DetailItemView sectionDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetailItem == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.submitText;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The typed local forces the found view to be the appcompat Toolbar. A platform Toolbar at
      // this id throws ClassCastException instead of taking the missing-view path.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.footerButton;
      MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // From here the lookups follow the one-line fields with the same pattern. A new required
      // view should get its block in field order so the constructor call stays easy to check
      // against the parameters.
      id = ViewIds.checkpointRecyclerView;
      RecyclerView checkpointRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (checkpointRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.bannerView;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = ViewIds.insuranceBanner;
      LinearLayout insuranceBanner = ViewBindings.findChildViewById(rootView, id);
      if (insuranceBanner == null) {
        break missingId;
      }

      id = ViewIds.fourthButton;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ViewIds.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.capacityText;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = ViewIds.weatherText;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      id = ViewIds.heightItem;
      DetailItemView heightItem = ViewBindings.findChildViewById(rootView, id);
      if (heightItem == null) {
        break missingId;
      }

      id = ViewIds.distanceItem;
      DetailItemView distanceItem = ViewBindings.findChildViewById(rootView, id);
      if (distanceItem == null) {
        break missingId;
      }

      id = ViewIds.goalItem;
      DetailItemView goalItem = ViewBindings.findChildViewById(rootView, id);
      if (goalItem == null) {
        break missingId;
      }

      id = ViewIds.startItem;
      DetailItemView startItem = ViewBindings.findChildViewById(rootView, id);
      if (startItem == null) {
        break missingId;
      }

      // An ImageView lookup succeeds for any subclass, so the layout may declare a subclass here
      // without changing this code. Only a class outside the ImageView hierarchy fails the
      // assignment.
      id = ViewIds.gpxDataTips;
      ImageView gpxDataTips = ViewBindings.findChildViewById(rootView, id);
      if (gpxDataTips == null) {
        break missingId;
      }

      id = ViewIds.thirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.cautionInformationLayout;
      LinearLayout cautionInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (cautionInformationLayout == null) {
        break missingId;
      }

      id = ViewIds.pageTitleText;
      TextView pageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleText == null) {
        break missingId;
      }

      id = ViewIds.reviewLayout;
      LinearLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = ViewIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.altitudeText;
      TextView altitudeText = ViewBindings.findChildViewById(rootView, id);
      if (altitudeText == null) {
        break missingId;
      }

      id = ViewIds.elevationText;
      TextView elevationText = ViewBindings.findChildViewById(rootView, id);
      if (elevationText == null) {
        break missingId;
      }

      id = ViewIds.difficultyText;
      TextView difficultyText = ViewBindings.findChildViewById(rootView, id);
      if (difficultyText == null) {
        break missingId;
      }

      id = ViewIds.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ViewIds.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = ViewIds.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds.shareLayout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = ViewIds.withdrawButton;
      MaterialButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = ViewIds.startActivityButton;
      MaterialButton startActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (startActivityButton == null) {
        break missingId;
      }

      id = ViewIds.descentButton;
      MaterialButton descentButton = ViewBindings.findChildViewById(rootView, id);
      if (descentButton == null) {
        break missingId;
      }

      id = ViewIds.sixthButton;
      MaterialButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = ViewIds.submitAllButton;
      MaterialButton submitAllButton = ViewBindings.findChildViewById(rootView, id);
      if (submitAllButton == null) {
        break missingId;
      }

      id = ViewIds.planNotDescendView;
      LinearLayout planNotDescendView = ViewBindings.findChildViewById(rootView, id);
      if (planNotDescendView == null) {
        break missingId;
      }

      id = ViewIds.invalidCountView;
      TextView invalidCountView = ViewBindings.findChildViewById(rootView, id);
      if (invalidCountView == null) {
        break missingId;
      }

      id = ViewIds.landmarkSearchLayout;
      LinearLayout landmarkSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (landmarkSearchLayout == null) {
        break missingId;
      }

      // Both this layout and the next are looked up unconditionally. A layout that omits either
      // one fails here, whichever of them the caller means to show.
      id = ViewIds.landmarkSearchActivityLayoutForPremium;
      LinearLayout landmarkSearchActivityLayoutForPremium = ViewBindings.findChildViewById(rootView, id);
      if (landmarkSearchActivityLayoutForPremium == null) {
        break missingId;
      }

      id = ViewIds.landmarkSearchActivityLayoutForFree;
      LinearLayout landmarkSearchActivityLayoutForFree = ViewBindings.findChildViewById(rootView, id);
      if (landmarkSearchActivityLayoutForFree == null) {
        break missingId;
      }

      id = ViewIds.fifthButton;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      // content and footer are resolved under their own ids, separate from footerFrame and
      // footerButton found earlier, so all four must exist with distinct ids.
      id = ViewIds.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Last required view. Reaching the return below means every lookup succeeded, so every
      // constructor argument is non-null.
      id = ViewIds.waypointList;
      RecyclerView waypointList = ViewBindings.findChildViewById(rootView, id);
      if (waypointList == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups. A root of another class
      // therefore throws ClassCastException here rather than a missing-view error, and only once
      // every child has been found. Arguments are positional and must follow the constructor's
      // parameter order exactly.
      return new PlanDetailBinding((RelativeLayout) rootView, headerText, appBar, primaryButton,
          primaryText, secondaryText, chartLayout, lineChart, chartImage, chartList,
          coordinatorLayout, courseInfoView, courseDetailItem, courseButton, courseText,
          courseSubText, detailText, detailLayout, detailImage, detailButton, detailSubText,
          extraLayout, extraButton, extraText, extraSubText, footerFrame, headerFrame, itemList,
          itemButton, itemLayout, listLayout, mapFrame, interceptLayout, mapDetailItem,
          planMapView, memberDetailItem, memberList, memberButton, memberText, optionLayout,
          optionText, optionSubText, optionNote, optionContainer, planLayout, planSubLayout,
          planImage, planText, planContainer, planSummaryView, notificationBanner, progressBar,
          scrollView, sectionButton, sectionDetailItem, submitButton, submitText, titleText,
          toolbar, toolbarTitle, footerButton,
          checkpointRecyclerView,
          bannerView,
          insuranceBanner,
          fourthButton,
          actionLayout,
          subtitleText,
          firstButton,
          capacityText,
          weatherText,
          heightItem,
          distanceItem,
          goalItem,
          startItem,
          gpxDataTips,
          thirdButton,
          cautionInformationLayout,
          pageTitleText,
          reviewLayout,
          dateText,
          tipText,
          noteText,
          altitudeText,
          elevationText,
          difficultyText,
          durationText,
          codeText,
          summaryLayout,
          shareLayout,
          withdrawButton,
          startActivityButton,
          descentButton,
          sixthButton,
          submitAllButton,
          planNotDescendView,
          invalidCountView,
          landmarkSearchLayout,
          landmarkSearchActivityLayoutForPremium,
          landmarkSearchActivityLayoutForFree,
          fifthButton,
          content,
          footer,
          waypointList);
    }
    // Reached only through a break. getResourceName turns the failed id into its full name in the
    // form package:type/entry, which makes the message readable. If the id were not a known
    // resource, this call would itself throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, in line with the non-null fields. Nothing in this class
    // catches it, so callers of bind or inflate receive it directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
