/*
 * Builds and shows coach-mark overlays that highlight a view with a masked circle or rectangle and
 * a text panel, either alone or as a two-step tour. buildCoachMark applies the shared styling and
 * display listener; the public methods create the CoachMark panels, attach button handlers that
 * hide or show overlay views, and show the first overlay. In the two-step flow the overlays refer
 * to each other through these handlers, so both must exist before any handler is attached.
 */
package jp.co.cymefen.util

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.cymefen.view.customview.coarchmark.CoachMark
import jp.co.cymefen.view.customview.coarchmark.CoachMarkParentView
import jp.co.cymefen.view.customview.coarchmark.ICoachMarkListener
import jp.co.cymefen.view.customview.coarchmark.target.Target
import jp.co.cymefen.view.customview.coarchmark.target.ViewTarget
import app.res.ColorRes
import app.res.ResourceIds

object CoachMarkHelper {

    /**
     * The callback runs from onCoachMarkDisplayed, so it fires when the overlay is shown, not when
     * it is hidden; a null callback does nothing.
     */
    private fun onDismissHandler(callback: (() -> Unit)?): ICoachMarkListener {
        return object : ICoachMarkListener {
            override fun onCoachMarkDisplayed() {
                callback?.invoke()
            }
        }
    }

    /**
     * padding is in dp and is converted to pixels around the target shape; touching the overlay
     * does not dismiss it, so the panel's buttons must call hide().
     */
    private fun buildCoachMark(
        activity: Activity,
        target: Target,
        coachMark: CoachMark,
        padding: Float = 0f,
        isRect: Boolean = false,
        callback: (() -> Unit)? = null,
    ): CoachMarkParentView {
        val builder = CoachMarkParentView.Builder(activity)
            .setTarget(target)
            .setCoachMark(coachMark)
            .setCoachMarkMargin(DensityUtils.dpToPx(4))
            .setShapePadding(DensityUtils.dpToPx(padding))
            .setDismissOnTouch(false)
            .setMaskColor(ContextCompat.getColor(activity, ColorRes.coach_mark_mask))
            .setListener(onDismissHandler(callback))
        if (isRect) {
            builder.withRectangleShape()
        } else {
            builder.withCircleShape()
        }
        return builder.build()
    }

    /**
     * The anchor view passed by the click is ignored; each hide handler just calls hide() on the
     * overlay it is given.
     */
    private val hideCoachMarkOnClickEventHandler: (view: CoachMarkParentView, anchor: View) -> Unit = { view, _ ->
        view.hide()
    }

    private val hideCoachMarkOnClickEventHandler_v2: (CoachMarkParentView) -> Unit = {
        it.hide()
    }

    private val showCoachMarkOnClickEventHandler: (view: CoachMarkParentView, activity: Activity, anchor: View) -> Unit = { view, activity, _ ->
        view.show(activity)
    }

    private val hideCoachMarkOnClickEventHandler_v3: (view: CoachMarkParentView, anchor: View) -> Unit = { view, _ ->
        view.hide()
    }

    private val showPreviousCoachMarkOnClickEventHandler: (currentView: CoachMarkParentView, previousView: CoachMarkParentView, activity: Activity, anchor: View) -> Unit =
        { currentView: CoachMarkParentView, previousView: CoachMarkParentView, activity: Activity, _: View ->
            currentView.hide()
            previousView.show(activity)
        }

    /**
     * This is a single-step mark with 4 dp shape padding; its one button uses the close label and
     * hides the overlay.
     */
    fun showCoachMark(activity: Activity, target: View, titleId: Int, descriptionId: Int?, isRect: Boolean = false) {
        val coachMark = CoachMark.build(activity)
        coachMark.setTexts(titleId, descriptionId)
        val coachMarkView = buildCoachMark(activity, ViewTarget(target), coachMark, 4f, isRect)
        coachMark.setOnClickNext(ResourceIds.close) { hideCoachMarkOnClickEventHandler(coachMarkView, it) }
        coachMarkView.show(activity)
    }

    fun showTwoStepCoachMark(
        activity: Activity,
        target1: View,
        desc1TitleId: Int, desc1DescriptionId: Int,
        target2: View,
        desc2TitleId: Int, desc2DescriptionId: Int,
        isRect: Boolean = false,
    ) {
        val coachMarkDesc1 = CoachMark.build(activity)
        coachMarkDesc1.setStepCount(1, 2)
        coachMarkDesc1.setTexts(desc1TitleId, desc1DescriptionId)
        val coachMarkViewDesc1 = buildCoachMark(activity, ViewTarget(target1), coachMarkDesc1, 0f, isRect)

        val coachMarkDesc2 = CoachMark.build(activity)
        coachMarkDesc2.setStepCount(2, 2)
        coachMarkDesc2.setTexts(desc2TitleId, desc2DescriptionId)
        // Step 2's display listener hides step 1, so pressing next swaps the overlays instead of
        // stacking them; this lambda captures coachMarkViewDesc1, which is why step 1 is built
        // first.
        val coachMarkViewDesc2 = buildCoachMark(activity, ViewTarget(target2), coachMarkDesc2, 0f, isRect) {
            hideCoachMarkOnClickEventHandler_v2(coachMarkViewDesc1)
        }

        coachMarkDesc1.setOnClickNext(ResourceIds.next) { showCoachMarkOnClickEventHandler(coachMarkViewDesc2, activity, it) }
        coachMarkDesc2.setOnClickNext(ResourceIds.close) { hideCoachMarkOnClickEventHandler_v3(coachMarkViewDesc2, it) }
        // Back hides step 2 and re-shows step 1; step 1's next button then shows step 2 again,
        // whose display listener hides step 1 once more.
        coachMarkDesc2.setOnClickBack { showPreviousCoachMarkOnClickEventHandler(coachMarkViewDesc2, coachMarkViewDesc1, activity, it) }

        coachMarkViewDesc1.show(activity)
    }
}
