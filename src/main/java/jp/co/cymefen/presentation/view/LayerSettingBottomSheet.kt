/*
 * Shows a layer-settings panel that slides up from the bottom of a CoordinatorLayout and lists
 * layers and related options in a three-column grid. The host calls setup to pass in the
 * repository, use cases and backdrop view, and the view must be attached so that
 * onAttachedToWindow can install the bottom-sheet behavior. show then loads the layers off the
 * main thread, builds an adapter from the current use-case state and expands the sheet. Taps in
 * the list either pass the choice to a use case or open another activity, and the update methods
 * push later changes into the adapter already on screen.
 */
package jp.co.cymefen.presentation.view

import Q5.i_2
import Q5.s_2
import R5.Xd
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import h6.b_2
import i6.A_2
import i6.L_2
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.K_2
import jp.co.cymefen.domain.usecase.T_2
import jp.co.cymefen.domain.usecase.x_2
import jp.co.cymefen.presentation.activity.HowToReadMapActivity
import jp.co.cymefen.presentation.activity.MemoIntroActivity
import jp.co.cymefen.presentation.activity.ModelCourseListActivity
import jp.co.cymefen.presentation.activity.OtherTrackListActivity
import jp.co.cymefen.presentation.activity.PlanIntroActivity
import jp.co.cymefen.presentation.activity.PlanSelectActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.LayerSettingBottomSheetAdapter
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LayerSettingBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by setup, so every use is null-safe; onSlide shows and fades it and a collapse
     * hides it again.
     */
    private var backgroundView: View? = null
    /**
     * Created in onAttachedToWindow, so calling hide, isShowing or show's setup step before the
     * view is attached throws UninitializedPropertyAccessException.
     */
    private lateinit var behavior: LockableBottomSheetBehavior<LayerSettingBottomSheet>
    /**
     * This and the other lateinit dependencies are filled only by setup, which must run before
     * show and before the sheet first collapses.
     */
    private lateinit var logUseCase: x_2
    private val binding: Xd
    private lateinit var mapUseCase: H_2
    private lateinit var memoUseCase: K_2
    private lateinit var otherTrackUseCase: T_2
    private lateinit var preferenceRepo: PreferenceRepository

    /**
     * Called after the arrival-time prediction switch has been passed to mapUseCase.W0, so the
     * host can redraw with the new setting.
     */
    var onDrawArrivalAndPredictionTime: (() -> Unit)? = null

    init {
        // The binding is built in init so that it exists before any other method runs; the
        // inflated layout is attached directly to this LinearLayout.
        binding = androidx.databinding.g_2.h(LayoutInflater.from(context), N5.K_2.U7, this, true)
    }

    /**
     * Runs on the coroutine started by show, after the layers are loaded, and builds a new adapter
     * on each call.
     */
    private fun setupRecyclerView(activity: Activity, layers: List<i_2>, mapId: Long) {
        val isOnArrivalTimePrediction: Boolean = mapUseCase.L0()
        val memoVisibility: MemoVisibility = memoUseCase.x()
        val otherActivities: List<s_2> = otherTrackUseCase.c()
        val otherTrackId: Long = otherTrackUseCase.e()
        val modelCourses = mapUseCase.K(mapId)
        val modelCourseId: Long = mapUseCase.r()
        // A null plan list becomes an empty list, and with no current plan the adapter receives 0
        // as the plan id.
        val planList: List<Plan> = logUseCase.h() ?: arrayListOf()
        val plan: Plan? = logUseCase.l()
        val planId = plan?.id ?: 0L
        val adapter = LayerSettingBottomSheetAdapter(
            activity, layers, isOnArrivalTimePrediction, memoVisibility, otherActivities,
            otherTrackId, modelCourses, modelCourseId, planList, planId
        )
        adapter.setCallback(object : LayerSettingBottomSheetAdapter.Callback {
            override fun onClickArrivalTimePrediction(isOn: Boolean) {
                mapUseCase.W0(isOn)
                onDrawArrivalAndPredictionTime?.invoke()
            }

            // Stores the new visibility, then passes an i6.K_2 and an L_2 carrying the same
            // visibility to b_2.a().a, in that order.
            override fun onClickFieldMemo(memoVisibility: MemoVisibility) {
                memoUseCase.M(memoVisibility)
                b_2.a().a(i6.K_2())
                b_2.a().a(L_2(memoVisibility))
            }

            // Saves the layer's visibility for this map first, then passes an A_2 with the same id
            // and flag to b_2.a().a.
            override fun onClickLayer(layerId: Long, isShow: Boolean) {
                mapUseCase.Z0(mapId, layerId, isShow)
                b_2.a().a(A_2(layerId, isShow))
            }

            override fun onClickDownloaded(id: Long) {
                activity.startActivity(OtherTrackListActivity.createIntent(activity))
            }

            override fun onClickHelp(helpType: LayerSettingBottomSheetAdapter.HelpType) {
                when (helpType) {
                    LayerSettingBottomSheetAdapter.HelpType.ARRIVAL_TIME_PREDICTION -> {
                        // Opens a help page in WebViewActivity, passing the negation of
                        // mapUseCase.O0() among the extra arguments.
                        activity.startActivity(
                            WebViewActivity.createIntent(
                                activity,
                                "https://help.example/hc/ja/articles/900005342906",
                                null, !mapUseCase.O0(), "about_arrival_time_prediction", null
                            )
                        )
                    }
                    LayerSettingBottomSheetAdapter.HelpType.PLAN -> {
                        activity.startActivity(PlanIntroActivity.createIntent(activity, false, ""))
                    }
                    LayerSettingBottomSheetAdapter.HelpType.MODEL_COURSE -> {
                        activity.startActivity(
                            WebViewActivity.createIntent(
                                activity,
                                "https://help.example/hc/ja/articles/900006777703"
                            )
                        )
                    }
                    LayerSettingBottomSheetAdapter.HelpType.MAP_INFO -> {
                        activity.startActivity(HowToReadMapActivity.createIntent(activity))
                    }
                    LayerSettingBottomSheetAdapter.HelpType.FIELD_MEMO -> {
                        activity.startActivity(MemoIntroActivity.createIntent(activity))
                    }
                    LayerSettingBottomSheetAdapter.HelpType.DOWNLOADED -> {
                        activity.startActivity(
                            WebViewActivity.createIntent(
                                activity,
                                "https://help.example/hc/ja/articles/900000928823"
                            )
                        )
                    }
                }
            }

            override fun onClickPlan(futurePlans: List<Plan>, planId: Long) {
                // If no future plan has a matching id, plan is null and null is what
                // PlanSelectActivity.createIntent receives.
                val plan = futurePlans.firstOrNull { it.id == planId }
                activity.startActivity(PlanSelectActivity.createIntent(activity, plan))
            }

            override fun onClickModelCourse(modelCourseId: Long) {
                activity.startActivity(
                    ModelCourseListActivity.createIntentForSelectCourseByMap(
                        activity, modelCourseId
                    )
                )
            }
        })

        // The sheet is expanded after the data is read but before the adapter is set, so the list
        // fills in while it opens.
        behavior.state = STATE_EXPANDED

        binding.B.layoutManager =
            object : GridLayoutManager(activity, 3, VERTICAL, false) {
                init {
                    // Each row has three spans and the adapter decides each item's width; an item
                    // reporting 3 fills a whole row, while one reporting 1 takes a third.
                    spanSizeLookup = object : GridLayoutManager.c_2() {
                        override fun getSpanSize(position: Int): Int {
                            return adapter.getSpanSize(position)
                        }
                    }
                }
            }
        binding.B.setHasFixedSize(true)
        binding.B.adapter = adapter
    }

    fun hide() {
        behavior.state = STATE_COLLAPSED
    }

    fun isShowing(): Boolean {
        return behavior.state == STATE_EXPANDED
    }

    /**
     * The cast assumes this view is a direct child of a CoordinatorLayout; any other parent throws
     * ClassCastException here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val params = layoutParams as CoordinatorLayout.LayoutParams
        behavior = LockableBottomSheetBehavior()
        // With setSkipCollapsed(true) the sheet does not stop part-way on its way down.
        behavior.setSkipCollapsed(true)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.g_2() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // When collapsed, the backdrop is removed and the shown map id, the name from
                // mapUseCase.J0 and the course id are passed to analytics.i0.
                if (newState == STATE_COLLAPSED) {
                    backgroundView?.visibility = GONE

                    // logging
                    val analytics = e6.b_2.a(context)
                    val mapId: Long = preferenceRepo.getShownMapId()
                    val mapName = mapUseCase.J0(preferenceRepo.getShownMapId())
                    analytics.i0(mapId, mapName, preferenceRepo.getCourseId())
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundView?.visibility = VISIBLE
                // The backdrop's opacity follows the drag, so at a slide offset of 0.5 it is half
                // visible.
                backgroundView?.alpha = slideOffset
            }
        })
        params.behavior = behavior
        binding.B.addOnItemTouchListener(object : RecyclerView.t_2 {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    // On touch-down, setSwipeEnabled gets true only when the list is already at
                    // its top, so a drag inside a scrolled list scrolls the list rather than the
                    // sheet; touch-up sets it back to true.
                    MotionEvent.ACTION_DOWN -> behavior.setSwipeEnabled(!binding.B.canScrollVertically(-1))
                    MotionEvent.ACTION_UP -> behavior.setSwipeEnabled(true)
                }
                // Returning false keeps the events going to the RecyclerView, so it still scrolls
                // and handles taps.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // Nothing
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // Nothing
            }
        })
    }

    fun setup(
        preferenceRepository: PreferenceRepository, mapUseCase: H_2,
        memoUseCase: K_2, otherTrackUseCase: T_2, logUseCase:x_2,
        backgroundView: View
    ) {
        this.preferenceRepo = preferenceRepository
        this.mapUseCase = mapUseCase
        this.memoUseCase = memoUseCase
        this.otherTrackUseCase = otherTrackUseCase
        this.logUseCase = logUseCase
        this.backgroundView = backgroundView
    }

    /**
     * Nothing happens unless the activity is an AppCompatActivity, because its lifecycleScope is
     * what runs the load.
     */
    fun show(activity: Activity,mapId: Long) {
        (activity as? AppCompatActivity)?.lifecycleScope?.launch {
            val layers: List<i_2> = withContext(Dispatchers.IO) {
                // If mapUseCase.y returns null, the layer list is empty; otherwise the list comes
                // from mapUseCase.x for the same map.
                mapUseCase.y(mapId) ?: return@withContext arrayListOf()
                mapUseCase.x(mapId)
            }
            // lifecycleScope resumes on the main dispatcher, so the views are touched on the UI
            // thread after the IO work ends.
            setupRecyclerView(activity, layers, mapId)
        }
    }

    /**
     * The update methods are no-ops until show has set an adapter, because the safe cast gives
     * null before then.
     */
    fun updateModelCourse(modelCourseId: Long) {
        (binding.B.adapter as? LayerSettingBottomSheetAdapter)?.updateModelCourse(modelCourseId)
    }

    fun updateOtherTrack(dbOtherActivities: List<s_2>, otherTrackId: Long) {
        (binding.B.adapter as? LayerSettingBottomSheetAdapter)?.updateOtherTrack(dbOtherActivities, otherTrackId)
    }

    fun updatePlan(plan: Plan?) {
        (binding.B.adapter as? LayerSettingBottomSheetAdapter)?.updatePlan(plan)
    }
}
