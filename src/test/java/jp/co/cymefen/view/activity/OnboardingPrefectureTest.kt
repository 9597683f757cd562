package jp.co.cymefen.view.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.model.LoginFlowState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding after sign-up, finished by a finger's touches with the last prefecture picked from the shipped list, which is then sent to the user's profile. */
@RunWith(RobolectricTestRunner::class)
class OnboardingPrefectureTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as CymefenApp).workManagerConfiguration)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun onboardingIsFinishedWithAPrefecturePicked() {
        val intent = OnboardingActivity.createIntent(app, LoginFlowState(mode = 0))
        Robolectric.buildActivity(OnboardingActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            // The first page's two questions answered, which enables its next button.
            listOf(ViewIds.formScrollButtonSecond, ViewIds.formScrollButtonFifth, ViewIds.formScrollButtonThird).forEach {
                activity.findViewById<View>(it).scrolledIntoView().touch()
            }

            var list: RecyclerView? = null
            awaitMain { list = activity.findViewById(ViewIds.listId); (list?.childCount ?: 0) > 0 }
            val next = activity.findViewById<View>(ViewIds.contentActionId)
            assertEquals(false, next.isEnabled)
            // Okinawa, the last of the 47 in JIS order, brought up by a swipe of the list within the window.
            list!!.scrollToPosition(46)
            awaitMain { list!!.findViewHolderForAdapterPosition(46) != null }
            val okinawa = list!!.findViewHolderForAdapterPosition(46)!!.itemView.findViewById<MaterialButton>(ViewIds.prefectureButton)
            assertEquals("Okinawa", okinawa.text.toString())
            okinawa.touch()
            assertTrue(next.isEnabled)
            next.touch()

            var howtoNext: View? = null
            awaitMain { howtoNext = activity.findViewById(ViewIds.second_card_button); (howtoNext?.width ?: 0) > 0 }
            howtoNext!!.touch()
            awaitMain { activity.isFinishing }

            assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            // The picked prefecture is sent once the network is up.
            val work = WorkManager.getInstance(app).getWorkInfosByTag("UserAttributes2Worker").get().single().id
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work)
            awaitMain { WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state.isFinished }
            assertTrue(server.get("/v3/users/5").contains("\"prefecture_ids\":[\"47\"]"))
            // The answer, which the app keeps as the signed-in user, is that user.
            assertEquals(5L, PreferenceRepository(app).getUser()?.id)
        }
    }

    @Test
    fun aPickedPrefectureStaysCountedAndCheckedWhenTheScreenIsRecreated() {
        val intent = OnboardingActivity.createIntent(app, LoginFlowState(mode = 0))
        Robolectric.buildActivity(OnboardingActivity::class.java, intent).use { controller ->
            // The first page answered, then the second page's first prefecture picked.
            val toPrefectures = { a: android.app.Activity ->
                listOf(ViewIds.formScrollButtonSecond, ViewIds.formScrollButtonFifth, ViewIds.formScrollButtonThird).forEach {
                    a.findViewById<View>(it).scrolledIntoView().touch()
                }
                awaitMain { a.findViewById<RecyclerView>(ViewIds.listId)?.findViewHolderForAdapterPosition(0) != null }
                a.findViewById<RecyclerView>(ViewIds.listId).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<MaterialButton>(ViewIds.prefectureButton)
            }
            val first = toPrefectures(controller.setup().visible().get())
            val unchecked = first.strokeColor.defaultColor
            first.touch()

            // Recreated, the screen starts again from the first page; the view model keeps the pick.
            val recreated = controller.recreate().get()
            val again = toPrefectures(recreated)
            assertEquals("X_prefectures_selected 1", recreated.findViewById<TextView>(ViewIds.contentTitleId).text.toString())
            assertNotEquals(unchecked, again.strokeColor.defaultColor)
        }
    }
}
