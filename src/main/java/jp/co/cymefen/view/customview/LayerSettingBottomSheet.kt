/*
 * A LinearLayout that acts as a bottom sheet inside a CoordinatorLayout and shows map options in a
 * three-column grid: layers, heatmap, arrival-time prediction, field memo visibility, downloaded
 * tracks, model courses, plans and help. onAttachedToWindow creates the behavior, and setup stores
 * the dependencies, which are lateinit, so both must happen before show, hide or isShowing. show
 * loads layers in the activity's lifecycleScope, builds the items and a click listener, then
 * expands the sheet. Clicks write through the use cases or preferences and then post EventBus
 * events. The update methods forward new data to whichever adapter is currently set, and
 * backgroundView fades with the slide.
 */
package jp.co.cymefen.view.customview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppAnalytics
import app.db2.DbLayer
import app.db2.DbOtherActivity
import app.badge.ui.MapOptionItemBuilder
import app.ui.binding.RecyclerTextBinding
import app.ui.listitem.MapMenuItem
import bus.EventBus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import event.HeatmapEvent
import event.LayerEvent
import event.MemoDeselectEvent
import event.MemoRefreshEvent
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.view.activity.HowToReadMapActivity
import jp.co.cymefen.view.activity.MemoIntroActivity
import jp.co.cymefen.view.activity.ModelCourseListActivity
import jp.co.cymefen.view.activity.OtherTrackListActivity
import jp.co.cymefen.view.activity.PlanIntroActivity
import jp.co.cymefen.view.activity.PlanSelectActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.LayerSettingBottomSheetAdapter
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior
import kotlinx.coroutines.launch

class LayerSettingBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in init and attached to this view, so the recycler view exists before attach or
     * setup.
     */
    private val binding: RecyclerTextBinding
    private lateinit var preferenceRepo: PreferenceRepository
    private lateinit var mapUseCase: MapUseCase
    /**
     * These three use cases may be null. The builder then gets null inputs, or an empty plan list
     * and current plan id 0L, and memo clicks only post events.
     */
    private var memoUseCase: MemoUseCase? = null
    private var otherTrackUseCase: OtherActivityUseCase? = null
    private var logUseCase: ActivityRecordingUseCase? = null
    /**
     * Created in onAttachedToWindow; calling show, hide or isShowing before attach throws because
     * it is lateinit.
     */
    private lateinit var behavior: LockableBottomSheetBehavior<LayerSettingBottomSheet>
    private var backgroundView: View? = null
    /**
     * Stays true unless setup passes false; it is fed to the item builder.
     */
    private var enableArrivalTimePredictionSetting = true
    /**
     * Invoked after the arrival-time prediction toggle is saved, so the host can redraw times.
     */
    var onDrawArrivalAndPredictionTime: (() -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = RecyclerTextBinding.inflate(inflater, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast requires the parent to be a CoordinatorLayout; any other parent throws
        // ClassCastException here.
        val params = layoutParams as CoordinatorLayout.LayoutParams
        behavior = LockableBottomSheetBehavior()
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsed is treated as closed: the dim view is hidden and a close event is
                // logged with the shown map id, its layer names and the course id. This reads
                // preferenceRepo and mapUseCase, so setup must have run first.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    backgroundView?.visibility = View.GONE
                    AppAnalytics.getInstance(context).logViewLogLayerSettingClose(preferenceRepo.shownMapId, mapUseCase.getLayerNames(preferenceRepo.shownMapId), preferenceRepo.courseId)
                }
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded and is used directly as
            // alpha. Halfway open, it gives a half-transparent dim view.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundView?.visibility = View.VISIBLE
                backgroundView?.alpha = slideOffset
            }
        })

        // Setting the behavior on the layout params is what makes the coordinator drive this view
        // as a sheet.
        params.behavior = behavior

        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    // canScrollVertically(-1) is true when the list is not at its top. Then
                    // swipeEnabled becomes false, so a downward drag scrolls the list back instead
                    // of dragging the sheet shut.
                    MotionEvent.ACTION_DOWN -> {
                        // MEMO: ドラッグで閉じるためスワイプ許可の切り替え
                        behavior.swipeEnabled = !binding.recyclerView.canScrollVertically(-1)
                    }

                    // Re-enabling on release means each new gesture starts from an enabled sheet.
                    MotionEvent.ACTION_UP -> {
                        behavior.swipeEnabled = true
                    }
                }
                // False never intercepts, so the list still receives scrolls and item clicks.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

        })
    }

    /**
     * Must be called before show and before the sheet can collapse, since both read the lateinit
     * fields set here.
     */
    fun setup(preferenceRepository: PreferenceRepository, mapUseCase: MapUseCase, memoUseCase: MemoUseCase?, otherTrackUseCase: OtherActivityUseCase?, logUseCase: ActivityRecordingUseCase?, enableArrivalTimePredictionSetting: Boolean, backgroundView: View) {
        this.preferenceRepo = preferenceRepository
        this.mapUseCase = mapUseCase
        this.memoUseCase = memoUseCase
        this.otherTrackUseCase = otherTrackUseCase
        this.logUseCase = logUseCase
        this.enableArrivalTimePredictionSetting = enableArrivalTimePredictionSetting
        this.backgroundView = backgroundView
    }

    /**
     * Only an AppCompatActivity provides lifecycleScope here; for any other Activity nothing is
     * launched and the sheet stays as it was.
     */
    fun show(activity: Activity, mapId: Long, isOnlyHeatmap: Boolean, hasHeatmapLayer: Boolean) {
        (activity as? AppCompatActivity)?.lifecycleScope?.launch {
            val layers = mapUseCase.getLayersIfEnabled(mapId, isOnlyHeatmap)
            setupRecyclerView(activity, layers, mapId, isOnlyHeatmap, hasHeatmapLayer)
        }
    }

    /**
     * Builds the item list and the click handling, expands the sheet, then installs the grid and
     * the adapter.
     */
    private fun setupRecyclerView(activity: Activity, layers: List<DbLayer>?, mapId: Long, isOnlyHeatmap: Boolean, hasHeatmapLayer: Boolean) {
        val items = MapOptionItemBuilder.buildItems(
            layers,
            isOnlyHeatmap,
            hasHeatmapLayer,
            preferenceRepo.isEnableHeatmapLayer,
            enableArrivalTimePredictionSetting,
            mapUseCase.isArrivalTimePredictionEnabled(),
            memoUseCase?.memoVisibility,
            otherTrackUseCase?.fetchOtherActivities(),
            otherTrackUseCase?.getOtherTrack(),
            mapUseCase.getModelCourses(mapId),
            mapUseCase.courseId,
            logUseCase?.futurePlans ?: arrayListOf(),
            logUseCase?.currentPlan?.id ?: 0L,
            object : MapMenuItem.ClickListener {
                // The visibility is saved before LayerEvent is posted, so listeners see the stored
                // state.
                override fun onLayerClick(layerId: Long, isVisibleChecked: Boolean) {
                    mapUseCase.updateLayerMapVisibility(mapId, layerId, isVisibleChecked)
                    EventBus.getInstance().post(LayerEvent(layerId, isVisibleChecked))
                }

                // The preference is written before HeatmapEvent is posted, because the event
                // carries no value and listeners must read it.
                override fun onHeatmapClick(isVisibleChecked: Boolean) {
                    preferenceRepo.isEnableHeatmapLayer = isVisibleChecked
                    EventBus.getInstance().post(HeatmapEvent)
                }

                override fun onArrivalTimePredictionClick(isVisibleChecked: Boolean) {
                    mapUseCase.setArrivalTimePredictionEnable(isVisibleChecked)
                    onDrawArrivalAndPredictionTime?.invoke()
                }

                // With memoUseCase null, nothing is stored, but both events are still posted.
                override fun onFieldMemoClick(memoVisibility: MemoVisibility) {
                    memoUseCase?.setMemoVisibility(memoVisibility)
                    EventBus.getInstance().post(MemoRefreshEvent())
                    EventBus.getInstance().post(MemoDeselectEvent(memoVisibility))
                }

                override fun onDownloadedClick(id: Long) {
                    activity.startActivity(OtherTrackListActivity.createIntent(activity))
                }

                override fun onModelCourseClick(id: Long) {
                    activity.startActivity(ModelCourseListActivity.createIntentForSelectCourseByMap(activity, id))
                }

                // futurePlans is untyped, so only Plan entries are searched. If none has planId,
                // null is passed to PlanSelectActivity.
                override fun onPlanClick(futurePlans: List<*>, planId: Long) {
                    val planToOpen = futurePlans.filterIsInstance<Plan>().find { it.id == planId }
                    activity.startActivity(PlanSelectActivity.createIntent(activity, planToOpen))
                }

                // Map info, field memo and plan open in-app intro screens; model course and
                // downloaded open hosted help pages in WebViewActivity.
                override fun onHelpClick(helpType: MapMenuItem.HelpType) {
                    when (helpType) {
                        MapMenuItem.HelpType.MAP_INFO -> activity.startActivity(HowToReadMapActivity.createIntent(activity))
                        MapMenuItem.HelpType.FIELD_MEMO -> activity.startActivity(MemoIntroActivity.createIntent(activity))
                        MapMenuItem.HelpType.MODEL_COURSE -> activity.startActivity(WebViewActivity.createIntent(activity, "https://help.example/hc/ja/articles/900006777703"))
                        MapMenuItem.HelpType.DOWNLOADED -> activity.startActivity(WebViewActivity.createIntent(activity, "https://help.example/hc/ja/articles/900000928823"))
                        MapMenuItem.HelpType.PLAN -> activity.startActivity(PlanIntroActivity.createIntent(activity, false, ""))
                    }
                }
            })

        // Only MapMenuItem entries reach the adapter; anything else the builder returns is
        // dropped.
        val adapter = LayerSettingBottomSheetAdapter(activity, items.filterIsInstance<MapMenuItem>())
        // Expanding fires onSlide, which makes the dim view visible and fades it in.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Each row has 3 spans, and the adapter decides per position: span 3 fills a row, span 1
        // takes a third.
        binding.recyclerView.layoutManager = object :
            GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false) {
            init {
                spanSizeLookup = object : SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return adapter.getSpanSize(position)
                    }
                }
            }
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Until a show has finished, the adapter is null and these update calls do nothing.
     */
    fun updateModelCourse(modelCourseId: Long) {
        val adapter = binding.recyclerView.adapter as? LayerSettingBottomSheetAdapter
        adapter?.updateModelCourse(modelCourseId)
    }

    fun updateOtherTrack(dbOtherActivities: List<DbOtherActivity>, otherTrackId: Long) {
        val adapter = binding.recyclerView.adapter as? LayerSettingBottomSheetAdapter
        adapter?.updateOtherTrack(dbOtherActivities, otherTrackId)
    }

    fun updatePlan(plan: Plan?) {
        val adapter = binding.recyclerView.adapter as? LayerSettingBottomSheetAdapter
        adapter?.updatePlan(plan)
    }

    /**
     * Only the fully expanded state counts; dragging or settling states return false.
     */
    fun isShowing() = behavior.state == BottomSheetBehavior.STATE_EXPANDED

    fun hide() {
        // Collapsing triggers the callback above, which hides the dim view and logs the close.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
