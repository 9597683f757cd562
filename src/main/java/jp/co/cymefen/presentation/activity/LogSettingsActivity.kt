/*
 * Shows the log settings screen: a list of rows that each display the current value of a setting
 * and open another screen or a dialog when tapped. onCreate inflates the binding, subscribes to
 * the event bus and registers a Bluetooth state receiver, then bindView fills every row and
 * attaches the click listeners. bindView runs again for four bus event types, the render methods
 * run on every resume, and the receiver re-renders the Hello-comm and safe-watch rows. Layer
 * switches are built per layer, and each toggle is saved through mapUseCase and posted back on the
 * bus.
 */
package jp.co.cymefen.presentation.activity

import N5.N_2

import Q5.i_2

import R5.l1_2

import W5.J_2

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import b1.c_2

import d6.h_2

import dagger.hilt.android.AndroidEntryPoint

import e6.b_2

import i6.A_2
import i6.B_2
import i6.C_2
import i6.D_2
import i6.E_2
import i6.z_2

import javax.inject.Inject

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.K_2
import jp.co.cymefen.domain.usecase.T_2
import jp.co.cymefen.domain.usecase.x_2
import jp.co.cymefen.presentation.view.SwitchItemView

/**
 * Hilt fills the injected fields during super.onCreate, so onCreate may read them only after that
 * call.
 */
@AndroidEntryPoint
class LogSettingsActivity : Hilt_LogSettingsActivity() {

    companion object {
        private const val KEY_OPEN_ACTIVITY_TYPE_DIALOG = "open_activity_type_dialog"

        /**
         * The dialog flag defaults to false, so callers that omit it get the plain screen.
         */
        fun createIntent(context: Context, openActivityTypeDialog: Boolean = false) =
            Intent(context, LogSettingsActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(KEY_OPEN_ACTIVITY_TYPE_DIALOG, openActivityTypeDialog)
    }

    @Inject
    lateinit var preferenceRepo: PreferenceRepository
    @Inject
    lateinit var safeWatchRepo: SafeWatchRepository

    @Inject
    lateinit var logUseCase: x_2
    @Inject
    lateinit var mapUseCase: H_2
    @Inject
    lateinit var memoUseCase: K_2
    @Inject
    lateinit var otherTrackUseCase: T_2

    /**
     * This is true only for a fresh launch that carried the extra. It is cleared before the dialog
     * first opens and again when the dialog is dismissed.
     */
    private var openActivityTypeDialog = false

    /**
     * The binding is assigned in onCreate. Every bind and render method reads it, so none of them
     * may run earlier.
     */
    private lateinit var binding: l1_2

    /**
     * ACTION_STATE_CHANGED fires whenever the adapter turns on or off, so both rows drawn by
     * renderHelloCommView refresh without waiting for onResume.
     */
    private val blueToothBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            renderHelloCommView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before subscribeBus, because a bus event calls bindView, which
        // reads it.
        binding = androidx.databinding.g_2.j(this, N5.K_2.i0)
        subscribeBus()

        // The savedInstanceState check keeps a recreated activity, for example after rotation,
        // from opening the dialog a second time even though the intent still carries true.
        openActivityTypeDialog = intent.getBooleanExtra(KEY_OPEN_ACTIVITY_TYPE_DIALOG, false) && savedInstanceState == null

        // This registration is paired with the unregister call in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        @Suppress("UnspecifiedRegisterReceiverFlag")
        registerReceiver(blueToothBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        // bindView runs after the flag is computed, because its last step reads the flag.
        bindView()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(blueToothBroadcastReceiver)

        // Passes the shown map id, mapUseCase.J0 of that id and the course id to o0 as the screen
        // is destroyed.
        b_2.b.a(this).o0(
            preferenceRepo.shownMapId,
            mapUseCase.J0(preferenceRepo.shownMapId),
            preferenceRepo.courseId,
        )
    }

    /**
     * These rows are edited in screens started from here, so re-rendering on resume shows their
     * values after the user returns. The map, course, track and plan rows are refreshed only
     * through bindView.
     */
    override fun onResume() {
        super.onResume()

        renderCourseDeparture()
        renderMemo()
        renderArrivalTime()
        renderHelloCommView()
        renderGroupLocationSharing()
    }

    override fun onSubscribeEventBus(event: Any) {
        super.onSubscribeEventBus(event)

        // bindView strips the old layer rows and replaces every listener, so repeated events never
        // duplicate views.
        when (event) {
            is E_2, is B_2, is C_2, is D_2 -> {
                bindView()
            }
            else -> {
                /* 何もしない */
            }
        }
    }

    private fun bindView() {
        binding.Y.setTitle(N_2.Gk)
        binding.Y.setNavigationOnClickListener { finish() }

        val mapId = preferenceRepo.shownMapId
        val shownMap = mapUseCase.y(mapId)

        // All five map-related rows are shown only when the lookup for the shown map id returns
        // non-null.
        showMapRelatedViews(shownMap != null)

        val shownMapName = shownMap?.m()
        binding.N.setDetailText(shownMapName ?: "", shownMapName != null)

        // The course lookup runs only when K returns a non-empty list. Otherwise the row falls
        // back to the N_2.sk text with the flag false.
        val mapIds = mapUseCase.K(mapId)
        val shownModelCourse = if (mapIds.isNotEmpty()) {
            val oldest = mapUseCase.r()
            mapUseCase.J(oldest)
        } else {
            null
        }

        val textHowTo = shownModelCourse?.m()
        binding.G.setDetailText(textHowTo ?: getString(N_2.sk), textHowTo != null)

        val shownOtherTrackId = otherTrackUseCase.e()
        val shownTrack = otherTrackUseCase.d(shownOtherTrackId)

        val downloadedTrajectoryText = shownTrack?.r()
        binding.R.setDetailText(downloadedTrajectoryText ?: getString(N_2.sk), downloadedTrajectoryText != null)

        binding.B.setDetailText(logUseCase.k().name)
        // Keeps the first child of L and drops the switches added by an earlier bind. For example,
        // with 4 children it calls removeViews(1, 3), leaving 1.
        if (binding.L.childCount > 1) {
            binding.L.removeViews(1, binding.L.childCount - 1)
        }
        val layers = mapUseCase.x(mapId)
        // The layer container is shown only when there are layers and the shown map exists.
        if (layers.isNotEmpty() && shownMap != null) {
            binding.L.visibility = View.VISIBLE
            renderLayerSwitches(layers)
        } else {
            binding.L.visibility = View.GONE
        }

        binding.I.setOnClickListener {
            startActivity(GroupLocationSharingActivity.createIntent(this, "log_setting"))
        }
        renderHelloCommView()
        renderPlan()
        binding.P.visibility = if (J_2.a.b()) View.VISIBLE else View.GONE
        binding.Q.visibility = if (J_2.a.b()) View.VISIBLE else View.GONE

        binding.N.setOnClickListener {
            log("map")
            startActivity(DownloadedMapListSelectActivity.createIntent(this))
        }
        binding.G.setOnClickListener {
            log("model_course")
            // mapId is captured when the listener is bound. A different shown map reaches this
            // listener only after bindView runs again.
            startActivity(ModelCourseListActivity.createIntentForSelectCourseByMap(this, mapId))
        }
        binding.R.setOnClickListener {
            log("downloaded_trajectory")
            startActivity(OtherTrackListActivity.createIntent(this))
        }
        binding.F.setOnClickListener {
            log("course_departure_detection")
            startActivity(CourseDepartureSettingActivity.createIntent(this, "log_setting"))
        }
        binding.B.setOnClickListener {
            log("activity_type")
            showSelectActivityTypeDialog()
        }
        binding.O.setOnClickListener {
            log("memo_setting")
            startActivity(MemoSettingsActivity.createIntent(this))
        }
        binding.D.setOnClickListener {
            log("arrival_time_prediction")
            startActivity(ArrivalTimeSettingsActivity.createIntent(this))
        }
        binding.W.setOnClickListener {
            log("safe_watch")
            startActivity(SafeWatchSettingActivity.createIntent(this, "log_setting"))
        }
        binding.J.setOnClickListener {
            log("hello_communication")
            startActivity(HelloCommSettingActivity.createIntent(this, "log_setting"))
        }
        binding.V.setOnClickListener {
            startActivity(QrCodeActivity.createIntent(this))
        }
        binding.K.setOnClickListener {
            startActivity(HowToReadMapActivity.createIntent(this))
        }
        binding.M.setOnClickListener {
            log("help_trajectory")
            startActivity(
                WebViewActivity.createIntent(
                    context = this,
                    url = "file:///android_asset/location_settings.html",
                    title = getString(N_2.ka),
                )
            )
        }
        binding.P.setOnClickListener {
            log("help_mountain_accident")
            startActivity(MountainEmergencyGuideActivity.createIntentForDistressGuide(this))
        }
        binding.Q.setOnClickListener {
            log("help_mountain_accident")
            startActivity(MountainEmergencyGuideActivity.createIntentForEruptionGuide(this))
        }
        binding.E.setOnClickListener {
            log("help_battery")
            startActivity(BatteryInfoActivity.createIntent(this))
        }

        // bindView runs again on every bus event, so this check could reopen the dialog; the
        // flag is cleared before the dialog is shown so it opens at most once.
        if (openActivityTypeDialog) {
            openActivityTypeDialog = false
            showSelectActivityTypeDialog()
        }
    }

    /**
     * Sends each tap's event name through p0 before the target screen starts.
     */
    private fun log(eventName: String) {
        b_2.b.a(this).p0(eventName)
    }

    private fun showMapRelatedViews(visible: Boolean) {
        val vis = if (visible) View.VISIBLE else View.GONE
        binding.N.visibility = vis
        binding.G.visibility = vis
        binding.U.visibility = vis
        binding.O.visibility = vis
        binding.D.visibility = vis
    }

    /**
     * Sorting by c() fixes the row order no matter how the list arrives. A null icon id falls back
     * to 0, and a null checked state falls back to false.
     */
    private fun renderLayerSwitches(layers: List<i_2>) {
        layers.sortedBy { it.c() }.forEach { layer ->
            val item = LayoutInflater.from(this).inflate(N5.K_2.Q7, binding.L, false)
            item.findViewById<SwitchItemView>(N5.J_2.cs).also {
                it.setText(layer.d())
                it.setIcon(Layer.getIconResId(layer.b() ?: 0))
                it.setChecked(layer.a() ?: false)
                // A toggle logs "name: state", updates the layer object, then saves the change and
                // posts it.
                it.setOnCheckedChangeListener { _, isChecked ->
                    log("${layer.d()}: $isChecked")
                    layer.e(isChecked)
                    onLayerCheckedChanged(layer, isChecked)
                }
            }
            binding.L.addView(item)
        }
    }

    /**
     * The change is saved for the current shown map and an A_2 event is posted. A null layer id
     * becomes 0 in both calls.
     */
    private fun onLayerCheckedChanged(layer: i_2, isChecked: Boolean) {
        mapUseCase.Z0(preferenceRepo.shownMapId, layer.b() ?: 0, isChecked)
        h6.b_2.a.a().a(A_2(layer.b() ?: 0, isChecked))
    }

    /**
     * H is hidden while isSaving() is true, and T passes the opposite of that value. selectedPlan
     * is captured here and may be null when X is tapped.
     */
    private fun renderPlan() {
        val selectedPlan = logUseCase.l()
        binding.X.setText(getString(N_2.tk))
        binding.X.setDetailText(selectedPlan?.name ?: getString(N_2.sk), selectedPlan?.name != null)
        binding.H.visibility = if (preferenceRepo.isSaving()) View.GONE else View.VISIBLE

        binding.X.setOnClickListener {
            log("plan_select")
            startActivity(PlanDetailOfflineActivity.createIntent(this, selectedPlan))
        }
        binding.H.setOnClickListener {
            log("plan_create")
            openPlanEdit()
        }
        binding.T.setOnClickListener {
            log("plan_about")
            startActivity(PlanIntroActivity.createIntent(this, !preferenceRepo.isSaving(), "log_setting_about"))
        }
    }

    /**
     * The progress indicator is dismissed on both the success path and the error path before the
     * next screen opens or the error is handled. The subscription is added to disposables.
     */
    private fun openPlanEdit() {
        showProgress()
        disposables.a(
            mapUseCase.g0(preferenceRepo.shownMapId)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0({ map ->
                    dismissProgress()
                    startActivity(PlanEditActivity.createIntentForCreate(this, map, isOffline = true, "log_setting_direct"))
                }) {
                    dismissProgress()
                    h_2.a(this, it)
                }
        )
    }

    private fun renderCourseDeparture() {
        val isSet = logUseCase.v()
        // j() is read only when v() is true. When v() is false the row shows N_2.sk with the flag
        // false.
        val text = getString(if (isSet) logUseCase.j().c() else N_2.sk)
        binding.F.setDetailText(text, isSet)
    }

    private fun renderMemo() {
        val isSet = memoUseCase.x().enabled
        binding.O.setDetailText(getString(if (isSet) N_2.bc else N_2.ac), isSet)
    }

    private fun renderArrivalTime() {
        val isSet = preferenceRepo.isArrivalTimePredictionEnable()
        binding.D.setDetailText(getString(if (isSet) N_2.ne else N_2.ge), isSet)
    }

    private fun renderHelloCommView() {
        // The row counts as set only when the switch preference is on and this check returns
        // exactly 1001. For example, the preference on with any other result still shows N_2.sk
        // with false.
        val available = Y5.b_2.r.c(this) == 1001
        val isEnable = preferenceRepo.isHelloCommSwitchedOn()
        if (isEnable && available) {
            binding.J.setDetailText(getString(N_2.o2), true)
        } else {
            binding.J.setDetailText(getString(N_2.sk), false)
        }
        // The safe-watch row depends only on whether a recipient exists.
        if (safeWatchRepo.hasSafeWatchRecipient) {
            binding.W.setDetailText(getString(N_2.o2), true)
        } else {
            binding.W.setDetailText(getString(N_2.sk), false)
        }
    }

    private fun renderGroupLocationSharing() {
        val enabled = logUseCase.s()
        binding.I.setDetailText(getString(if (enabled) N_2.o2 else N_2.sk), enabled)
    }

    /**
     * An empty type list shows a message and returns without a dialog.
     */
    private fun showSelectActivityTypeDialog() {
        val activeActivityType = logUseCase.k()
        val activityTypes = logUseCase.f()
        if (activityTypes.isEmpty()) {
            h_2.e(this, N_2.E1)
            return
        }

        val activityTypeNames = activityTypes.map { it.name!! }
        // 現在アクティブなActivityTypeのインデックスを検索
        val activeActivityTypeIndex = activityTypes.indexOfFirst { it.id == activeActivityType.id }.coerceAtLeast(0)

        // Because waitForPositiveButton is true, the callback runs only on OK. The index maps back
        // into activityTypes because the names were mapped in the same order. The choice is saved,
        // shown on row B and posted as a z_2 event.
        c_2(this)
            .title(N_2.l4)
            .listItemsSingleChoice(
                items = activityTypeNames,
                initialSelection = activeActivityTypeIndex,
                waitForPositiveButton = true,
            ) { _, index, _ ->
                val selectedActivityType = activityTypes[index]
                logUseCase.G(selectedActivityType.id)
                binding.B.setDetailText(selectedActivityType.name)
                h6.b_2.a.a().a(z_2(selectedActivityType))
            }
            .positiveButton(android.R.string.ok)
            .negativeButton(android.R.string.cancel)
            .apply { setOnDismissListener { openActivityTypeDialog = false } }
            .show()
    }
}
