/*
 * Builds map view annotations on a bare MapView and inspects the views they add: map-change
 * buttons and a loading spinner, photo pins, a location-sharing avatar pin, landmark cards,
 * two-line rest and landmark labels, the plan editor's checkpoint callout and the logged-landmark
 * card. Most cases find the annotation views by keeping the MapView children that the view
 * annotation manager has options for, then read texts, visibilities and click results. Clicks are
 * collected in lists so the order and arguments of the callbacks can be compared at once. Removal
 * is checked by the manager no longer having options for the root view.
 */
package jp.co.cymefen.view.customview.annotation

import android.graphics.Bitmap
import android.util.Size
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.res.ViewIds
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import app.db2.DbLandmark
import app.db2.DbLandmarkType
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.RestPoint
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.Map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapAnnotationsTest {

    // The map sits in a screen of the app's theme, whose Material buttons the annotations inflate.
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)

    @Test
    fun mapChangeAnnotationsOfferOnlyMapsWithPlansAndShowTheSpinnerWhileLoading() {
        // Each case makes its own MapView from the themed context, and it is never attached to a
        // window.
        val mapView = MapView(context)
        val chosen = mutableListOf<Map>()
        // Only this map sets isPlanAvailable, so its button is the one expected to be enabled.
        val open = Map(id = 1, name = "Open", coord = listOf(139.0, 35.0), isPlanAvailable = true)
        MapChangeViewAnnotation.addMapChangeViewAnnotation(mapView, open) { chosen += it }
        MapChangeViewAnnotation.addMapChangeViewAnnotation(mapView, Map(id = 2, name = "Closed", coord = listOf(138.0, 36.0))) { chosen += it }
        MapChangeViewAnnotation.addLoadingViewAnnotation(mapView, Point.fromLngLat(137.0, 34.0), "Loading")

        // Keeping only children with annotation options skips the map's own views. The
        // destructuring relies on the rest keeping the order the annotations were added in.
        val (openView, closedView, loadingView) = (0 until mapView.childCount).map { mapView.getChildAt(it) }
            .filter { mapView.viewAnnotationManager.getViewAnnotationOptions(it) != null }
        // The annotation sits at the map's coord, read as longitude then latitude.
        assertEquals(Point.fromLngLat(139.0, 35.0), mapView.viewAnnotationManager.getViewAnnotationOptions(openView)!!.annotatedGeometry)
        assertEquals("Open", openView.findViewById<TextView>(ViewIds.descriptionText)!!.text.toString())
        val openButton = openView.findViewById<Button>(ViewIds.progressActionButton)!!
        assertTrue(openButton.isEnabled)
        assertEquals("planAvailableLabel", openButton.text.toString())
        openButton.performClick()
        val closedButton = closedView.findViewById<Button>(ViewIds.progressActionButton)!!
        assertFalse(closedButton.isEnabled)
        assertEquals("planUnavailableLabel", closedButton.text.toString())
        // The closed map's button is off, and chosen holding only the open map shows this click
        // reaches no callback.
        closedButton.performClick()
        assertEquals(listOf(open), chosen)

        // The loading annotation swaps the action button for the spinner.
        assertEquals(View.GONE, loadingView.findViewById<View>(ViewIds.progressActionButton)!!.visibility)
        assertEquals(View.VISIBLE, loadingView.findViewById<View>(ViewIds.progressBar)!!.visibility)
    }

    @Test
    fun photoPinsScaleTheLongerSideToTheMaximumAndKeepTheShape() {
        // The bitmap's own 4 by 4 size plays no part, because the sizes come from each Image's
        // width and height.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val pin = PhotoPinViewAnnotation(
            context,
            photoPinImages = listOf(PhotoPinImage(Image(id = 1, width = 400, height = 200), bitmap), PhotoPinImage(Image(id = 2, width = 100, height = 400), bitmap)),
        )
        val max = PhotoPinViewAnnotation.getImageMaxSize(context)
        // The frame's bottom padding, below the photo, leaves room for the beak.
        val beak = pin.getChildAt(0).paddingBottom

        // 400 by 200 is twice as wide as tall, so the width takes the maximum and the height half
        // of it, plus the beak.
        assertEquals(Size(max, max / 2 + beak), pin.focusedSize(0))
        // 100 by 400 is four times as tall as wide, so the height takes the maximum and the width
        // a quarter of it.
        assertEquals(Size(max / 4, max + beak), pin.focusedSize(1))
        // An index with no image gives a zero size.
        assertEquals(Size(0, 0), pin.focusedSize(2))
    }

    @Test
    fun aSharingUserWithoutAPhotoShowsTheirInitialAndALandmarkCardOffersItsDetailOnlyWithAHandler() {
        val mapView = MapView(context)
        val taps = mutableListOf<String>()
        val pin = GroupLocationSharingAvatarPinViewAnnotation.addViewAnnotation(mapView, Point.fromLngLat(139.0, 35.0), User(name = "Hana")) { taps += "pin" }
        // With no photo, the caption shows the first letter of the name and the thumbnail is
        // hidden.
        assertEquals("H", pin.captionText.text.toString())
        assertEquals(View.VISIBLE, pin.captionText.visibility)
        assertEquals(View.GONE, pin.thumbnailImage.visibility)
        pin.root.performClick()

        val summit = Landmark(id = 5, name = "Summit", altitude = 1234.9f)
        LandmarkNavigationViewAnnotation.addLandmarkViewAnnotation(mapView, Point.fromLngLat(138.0, 35.0), listOf(CourseLandmark(summit))) { taps += it.name }
        LandmarkNavigationViewAnnotation.addLandmarkViewAnnotation(mapView, Point.fromLngLat(137.0, 35.0), listOf(CourseLandmark(summit)))
        val (withHandler, withoutHandler) = (0 until mapView.childCount).map { mapView.getChildAt(it) }
            .filter { mapView.viewAnnotationManager.getViewAnnotationOptions(it) != null }.drop(1)
        // Altitude 1234.9 is shown as 1234, cut rather than rounded.
        assertEquals("1234", withHandler.findViewById<TextView>(ViewIds.user_card_title_text)!!.text.toString())
        withHandler.findViewById<View>(ViewIds.user_card_action_button)!!.performClick()
        // The card added without a handler hides its detail button.
        assertEquals(View.GONE, withoutHandler.findViewById<View>(ViewIds.user_card_action_button)!!.visibility)
        assertEquals(listOf("pin", "Summit"), taps)

        // After removal the manager holds no options for the pin's root.
        GroupLocationSharingAvatarPinViewAnnotation.remove(mapView.viewAnnotationManager, pin)
        assertEquals(null, mapView.viewAnnotationManager.getViewAnnotationOptions(pin.root))
    }

    @Test
    fun twoLineLabelsTellARestsLengthAndHideALandmarksTimesUntilItWasReached() {
        val mapView = MapView(context)
        // A rest of 330 s is 5 min 30 s and is shown as 5 minutes, with the seconds dropped.
        TwoLineViewAnnotation.addRestPointViewAnnotation(mapView, Point.fromLngLat(139.0, 35.0), RestPoint(enteredAt = 1_700_000_000, restTime = 330), 9f)
        TwoLineViewAnnotation.addLandmarkViewAnnotation(mapView, Point.fromLngLat(138.0, 35.0), listOf(CourseLandmark(Landmark(name = "Pass"))), 9f)
        TwoLineViewAnnotation.addLandmarkViewAnnotation(mapView, Point.fromLngLat(137.0, 35.0), emptyList(), 9f)
        // Only the first two annotations are destructured: the rest point, then the Pass landmark.
        val (rest, landmark) = (0 until mapView.childCount).map { mapView.getChildAt(it) }
            .filter { mapView.viewAnnotationManager.getViewAnnotationOptions(it) != null }
        assertEquals("rest_time：5minute", rest.findViewById<TextView>(ViewIds.twoLineTitleText)!!.text.toString())
        assertEquals("Pass", landmark.findViewById<TextView>(ViewIds.twoLineTitleText)!!.text.toString())
        // The course landmark built from its name alone shows no second line.
        assertEquals(View.GONE, landmark.findViewById<View>(ViewIds.twoLineSecondaryText)!!.visibility)
    }

    @Test
    fun planEditCheckpointCalloutShowsTheLegFromThePreviousPointAndHandsBackItsNode() {
        val mapView = MapView(context)
        val node = CheckpointNode.LandmarkNode(Landmark(id = 3, name = "Summit"))
        // The constructor adds the callout's view to the map, and it is found below as the single
        // annotated child.
        val callout = PlanEditCheckpointViewAnnotation(mapView, Point.fromLngLat(139.0, 35.0), node)
        val view = (0 until mapView.childCount).map { mapView.getChildAt(it) }
            .single { mapView.viewAnnotationManager.getViewAnnotationOptions(it) != null }
        val text = { id: Int -> view.findViewById<TextView>(id)!! }
        assertEquals("Summit", text(ViewIds.nameText).text.toString())
        // Before renderAddPointView the add-point button is hidden.
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.addPointButton)!!.visibility)

        val added = mutableListOf<CheckpointNode>()
        // 1 h 2 min (leftover seconds dropped) and 1.25 km, shown floored to one decimal.
        callout.renderAddPointView(false, 3725, Triple(1250f, 120f, 80f)) { added += it }
        assertEquals(listOf("1", "2", "1.2", "km", "120", "80"),
            listOf(ViewIds.fromPreviousHourTextView, ViewIds.fromPreviousMinuteTextView, ViewIds.distanceText,
                ViewIds.distanceUnitText, ViewIds.upText, ViewIds.downText).map { text(it).text.toString() })
        // An exact number of minutes hides the hour, and a short leg shows metres.
        callout.renderAddPointView(false, 600, Triple(999.9f, 0f, 0f)) { added += it }
        assertEquals(View.GONE, text(ViewIds.fromPreviousHourTextView).visibility)
        // 999.9 m is floored to 999 m, not rounded to 1000.
        assertEquals("999m", text(ViewIds.distanceText).text.toString() + text(ViewIds.distanceUnitText).text)
        view.findViewById<Button>(ViewIds.addPointButton)!!.performClick()
        // The single click hands back the callout's own node.
        assertEquals(listOf<CheckpointNode>(node), added)
        // getData pairs the callout's point with its node.
        assertEquals(Point.fromLngLat(139.0, 35.0) to node, callout.getData())

        callout.renderErrorView()
        assertEquals(View.VISIBLE, view.findViewById<View>(ViewIds.errorLayout)!!.visibility)
        // The error view hides the add-point button.
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.addPointButton)!!.visibility)
    }

    @Test
    fun aLoggedLandmarkCardShowsItsHeightAndOffersDetailRouteAndRouteSearch() {
        val mapView = MapView(context)
        val taps = mutableListOf<String>()
        val callback = object : LandmarkViewAnnotation.Callback {
            override fun onClickLandmarkOpenGoogleMap(landmark: DbLandmark) { taps += "map" }
            override fun onClickLandmarkDetail(landmark: DbLandmark, dbLandmarkType: DbLandmarkType?) { taps += "detail" }
            override fun onClickLandmarkRouteSearch(landmark: DbLandmark) { taps += "search" }
            override fun onClickConfirmPlan() { taps += "plan" }
            override fun onClickConfirmRouteSearchResultPlan() { taps += "result" }
        }
        // The card's id check below uses 5, the first argument here.
        val summit = DbLandmark(5, "Summit", "The top", 35.0, 139.0, 1234.9f, null, null, null, null, null, null, null, null, null, 2, false)
        val type = DbLandmarkType(2, "peak", null, 0, true, true, null, null, null, null, null, null, null, null, null)
        // hideRoute false with canSearchRoute true leaves the route-search button on the card.
        val card = LandmarkViewAnnotation.addLogLandmarkViewAnnotation(
            mapView, Point.fromLngLat(139.0, 35.0), callback, summit, type, null,
            hideRoute = false, status = LandmarkViewAnnotation.RouteSearchStatus(canSearchRoute = true, isPremium = false, remaingUseNumber = 3),
        )

        assertEquals(Point.fromLngLat(139.0, 35.0), mapView.viewAnnotationManager.getViewAnnotationOptions(card.root)!!.annotatedGeometry)
        assertEquals("Summit", card.caption.text.toString())
        // Altitude 1234.9 shows as 1234, followed by the m label.
        assertEquals("1234m", card.title.text.toString() + card.label.text)
        assertEquals(View.VISIBLE, card.header.visibility)
        assertEquals(View.VISIBLE, card.footer.visibility)
        // No plan: neither plan button nor checkpoint rows.
        assertEquals(View.GONE, card.primaryButton.visibility)
        assertEquals(View.GONE, card.itemOne.visibility)
        // The action, secondary and tertiary buttons reach detail, map and route search, in that
        // order.
        card.actionButton.performClick()
        card.secondaryButton.performClick()
        card.tertiaryButton.performClick()
        assertEquals(listOf("detail", "map", "search"), taps)
        // Selection is checked against the landmark's id, 5.
        assertTrue(LandmarkViewAnnotation.isLandmarkMarkerSelected(card, 5L))
        assertFalse(LandmarkViewAnnotation.isLandmarkMarkerSelected(card, 6L))

        LandmarkViewAnnotation.remove(mapView.viewAnnotationManager, card)
        // Removal leaves the manager with no options for the card's root.
        assertEquals(null, mapView.viewAnnotationManager.getViewAnnotationOptions(card.root))
    }
}
