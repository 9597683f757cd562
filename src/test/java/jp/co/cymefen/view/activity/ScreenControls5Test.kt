/*
 * Checks that controls lying under other views, below the window or with zero size respond to
 * touches on several screens. These are My Page, the plan tab and editor, activity detail, map
 * detail, another user's page, the personal info form, the referral dialog and the journal list.
 * Screens started by a touch are built by hand from the intent the shadows recorded. Results are
 * handed back with receiveResult, because Robolectric does not deliver results between separately
 * built activities. saveNoInsurance is the shared last step for flows that open the insurance
 * form.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.listitem.ActivityDisplayItem
import app.viewmodel.awaitMain
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.ActivityDetailAdapter
import jp.co.cymefen.view.adapter.recyclerview.BestShotAdapter
import jp.co.cymefen.view.adapter.recyclerview.FriendReferralAdapter
import jp.co.cymefen.view.adapter.recyclerview.JournalListAdapter
import jp.co.cymefen.view.adapter.recyclerview.MapInfoAdapter
import jp.co.cymefen.view.adapter.recyclerview.PlanListAdapter
import jp.co.cymefen.view.adapter.recyclerview.SelectableUserListAdapter
import jp.co.cymefen.view.customview.HeadlineEditView
import jp.co.cymefen.view.viewholder.PlanViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowNetworkCapabilities
import jp.co.cymefen.domain.entity.Activity as HikeActivity

/** Controls that lay under another view, below the window or with no size: a finger's touches through the window do the job. */
@RunWith(RobolectricTestRunner::class)
class ScreenControls5Test {
    @get:Rule
    val server = ApiServerRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * This builds a new plain Activity on each call, used only as the context for createIntent.
     */
    private fun host() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    /** The insurance form as the program opens it from [from]: "not contracted" picked and saved from below the window. */
    private fun saveNoInsurance(from: Activity): Activity {
        // The form's intent is read from the caller's for-result queue first, falling back to the
        // application's started queue, so callers that start the form either way are handled.
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(app).nextStartedActivity
        assertEquals(InsuranceAndRescueSupportSettingsActivity::class.java.name, intent.component!!.className)
        val form = Robolectric.buildActivity(InsuranceAndRescueSupportSettingsActivity::class.java, intent).setup().get()
        ScreenSteps.idle()
        // Picking the second radio alone must not close the form; only the secondary button saves
        // it.
        form.findViewById<View>(ViewIds.radioDetailTwo).scrolledIntoView().touch()
        assertFalse(form.isFinishing)
        form.findViewById<View>(ViewIds.secondaryButton).scrolledIntoView().touch()
        // Finishing is asserted only after awaitMain has waited for it, since the save does not
        // finish the form at once.
        awaitMain { form.isFinishing }
        assertTrue(form.isFinishing)
        // The form is returned so a caller can read its result code.
        return form
    }

    @Test
    fun myPagesProfileEditorAndInsuranceBannerAreReachedBesideTheAvatar() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabMypage).tap()
        // This drains the intents started while My Page opened, so later reads see only the ones
        // the touches start.
        while (shadowOf(app).nextStartedActivity != null) continue

        home.findViewById<View>(ViewIds.profileActionButton).scrolledIntoView().touch()
        ScreenSteps.next(ProfileEditActivity::class.java)
        home.findViewById<View>(ViewIds.insuranceLayoutForNotContractedUser).scrolledIntoView().touch()
        saveNoInsurance(home)
    }

    @Test
    fun aPlanOpensFromThePlanTabAndItsEditorAddsAnAppUserAndTwoExternalMembersAndSavesInsurance() {
        // Online, the plan tab lists the plans that the user made.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Setting INTERNET capabilities on the active network makes the connectivity manager
        // report the device as online.
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // runBlocking runs the suspend post to completion, so the plan exists on the server before
        // the home screen loads. made.id is reused for the editor below.
        val made = runBlocking { PlanRepository(server.retrofit(rx = true), server.retrofit(rx = false)).postPlan(PlanPost(Plan(title = "Aka-dake"), false)) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScreenSteps.idle()
        home.findViewById<View>(ViewIds.homeTabClimb).touch()
        while (shadowOf(app).nextStartedActivity != null) continue
        home.window.decorView.all().first { it is TextView && it.text == "planTitle" && it.isShown }.touch()
        idleLists()
        val plans = home.window.decorView.listWith(PlanListAdapter::class.java)
        // map is eager, so every position is laid out before the first row held by a
        // PlanViewHolder is kept. Rows of other holder types are skipped.
        val row = (0 until plans.adapter!!.itemCount).map { plans.laidOutRow(it) }.first { plans.getChildViewHolder(it) is PlanViewHolder }
        // The more button must have an image to show, not just a size.
        assertNotNull((row.child(ViewIds.moreButton) as ImageView).drawable)
        row.child(ViewIds.moreButton).scrolledIntoView().touch()
        ScreenSteps.next(PlanDetailActivity::class.java)

        server.put("/v3/my/plan_ready", """{"plan_ready": {"is_ready": true}}""")
        val plan = Plan(id = made.id, title = "Aka-dake", maps = mutableListOf(Map(id = 3, isPlanAvailable = true)))
        // The plan carries the new plan's id and one plan-available map, and the server reports
        // the plan ready before the editor opens.
        val edit = Robolectric.buildActivity(PlanEditActivity::class.java, PlanEditActivity.createIntentForUpdate(home, plan, false, false, "test")).setup().get()
        ScreenSteps.idle()
        edit.findViewById<HeadlineEditView>(ViewIds.headlineEdit).button.scrolledIntoView().touch()
        val open = shadowOf(edit).nextStartedActivityForResult.intent
        val members = Robolectric.buildActivity(PlanEditMemberActivity::class.java, open).setup().get()
        ScreenSteps.idle()
        // The screen shows the members' add buttons and none of the public-type editor's cards and buttons.
        assertEquals(listOf(app.getString(ResourceIds.plan_edit_member_title), "bodyEdit", "titleEdit", "edit_save_button"),
            members.window.decorView.shownTexts().filter { it.isNotEmpty() })
        // An external member added from the empty list's button, a second from the external members' add button.
        for ((button, name) in listOf(ViewIds.edit_save_button to "Aoi", ViewIds.titleEdit to "Ren")) {
            // The first id names a plain view that is touched directly; the second names a
            // HeadlineEditView, whose button is touched instead. The safe cast picks which.
            members.findViewById<View>(button).let { (it as? HeadlineEditView)?.button ?: it }.scrolledIntoView().touch()
            val add = shadowOf(members).nextStartedActivityForResult.intent
            val member = Robolectric.buildActivity(PlanEditExternalMemberEditActivity::class.java, add).setup().get()
            ScreenSteps.idle()
            member.findViewById<EditText>(ViewIds.planNameEdit).apply { touch(); setText(name) }
            member.findViewById<View>(ViewIds.saveButton).scrolledIntoView().touch()
            // The member screen's result code and data are handed to the member list by hand, as
            // the overview describes.
            shadowOf(members).receiveResult(add, shadowOf(member).resultCode, shadowOf(member).resultIntent)
            ScreenSteps.idle()
        }
        // Both shown one below the other, each row opening that member's form.
        val external = members.findViewById<RecyclerView>(ViewIds.externalMemberRecyclerView)
        // Order matters here: the first member added is listed first.
        assertEquals(listOf("Aoi", "Ren"), external.shownTexts().filter { it.isNotEmpty() })
        // getChildAt counts laid-out children, so index 1 is the second shown row, the second
        // member.
        external.getChildAt(1).scrolledIntoView().touch()
        // The row's touch starts the member form for a result, carrying the member as a
        // serializable extra.
        assertEquals("Ren", (shadowOf(members).nextStartedActivityForResult.intent.getSerializableExtra("member") as PlanMember).name)
        // An app user held, found by name in the user picker that the app users' add button opens, checked and brought back.
        server.put("/v3/users/8", """{"user": {"id": 8, "name": "Haru"}}""")
        members.findViewById<HeadlineEditView>(ViewIds.bodyEdit).button.scrolledIntoView().touch()
        val pick = shadowOf(members).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(UserListActivity::class.java, pick).setup().get()
        // The field is touched, then filled, and then the IME search action submits the query.
        picker.findViewById<EditText>(ViewIds.search_toolbar_edit_text).apply { touch(); setText("Haru"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idleLists()
        picker.window.decorView.listWith(SelectableUserListAdapter::class.java).laidOutRowWithText("Haru").touch()
        picker.findViewById<View>(ViewIds.search_toolbar_back_button).touch()
        // This uses the same hand-off as for the external members, with the picker's result code
        // and data.
        shadowOf(members).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ScreenSteps.idle()
        assertTrue(members.findViewById<RecyclerView>(ViewIds.cymefenMemberRecyclerView).laidOutRowTexts().contains("Haru"))
        // Back in the editor, its list shows the three members.
        members.onBackPressedDispatcher.onBackPressed()
        shadowOf(edit).receiveResult(open, shadowOf(members).resultCode, null)
        ScreenSteps.idle()
        // The app user comes first, then the two external members in the order they were added.
        assertEquals(listOf("Haru", "Aoi", "Ren"), edit.findViewById<View>(ViewIds.recyclerList).shownTexts().filter { it.isNotEmpty() })

        edit.findViewById<View>(ViewIds.detailItemF).scrolledIntoView().touch()
        // detailItemF opens the insurance form for a result, and after the save the form's result
        // code must be RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(saveNoInsurance(edit)).resultCode)
    }

    @Test
    fun anActivitysFirstPhotoOpensTheViewerFromTheListsLowerEdgeAndOneIsPickedAsItsBestShot() {
        ScreenSteps.startPicasso()
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "checkpoints": [], "user": {"id": 8, "name": "Aoi"},
            "images": [{"id": 31, "thumb_square_url": "file:///31.png"}, {"id": 32, "thumb_square_url": "file:///32.png"}]}}""")
        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, ActivityDetailActivity.createIntent(app, HikeActivity(id = 11, title = "Mt. Kita"))).setup().get()
        idleLists()
        val list = detail.window.decorView.listWith(ActivityDetailAdapter::class.java)
        // This is the index of the first photo item in the adapter's current list, which is the
        // row to bring into view.
        val position = (list.adapter as ActivityDetailAdapter).currentList.indexOfFirst { it is ActivityDisplayItem.Photo }
        // The first column's tile, brought up as a swipe brings it (the header collapsing first), then down to the list's
        // lower edge, above the footer's buttons, and touched on its lower part: the owner's avatar, which rides on the header, is not over it.
        val photo = list.laidOutRow(position).child(ViewIds.photo).scrolledIntoView()
        // This scrolls by the gap between the photo's bottom and the list's bottom, bringing the
        // two lower edges together. For example, photo top 500 and height 200 with list top 100
        // and height 1000 gives 700 - 1100 = -400, a scroll back of 400.
        list.scrollBy(0, photo.top() + photo.height - list.top() - list.height)
        photo.touch(down = 0.75f)
        ScreenSteps.next(ActivityDetailImageListActivity::class.java)

        val bestShot = Robolectric.buildActivity(ActivityEditBestShotActivity::class.java, ActivityEditBestShotActivity.createIntent(detail, 11L)).setup().get()
        idleLists()
        // After the touch, the screen must finish and the served activity must then contain 32,
        // the id of the second served image.
        bestShot.window.decorView.listWith(BestShotAdapter::class.java).laidOutRow(1).child(ViewIds.image).touch()
        assertTrue(bestShot.isFinishing)
        assertTrue(server.get("/v3/activities/11").contains("32"))
    }

    @Test
    fun anActivitysTitleIsTypedInAFieldAsWideAsTheScreen() {
        server.put("/v3/activities/7", """{"activity": {"id": 7, "title": "Ridge walk", "user": {"id": 5, "name": "Kaito"}}}""")
        val edit = Robolectric.buildActivity(ActivityEditTitleMemoActivity::class.java, ActivityEditTitleMemoActivity.createIntent(host(), 7L)).setup().get()
        ScreenSteps.idle()
        val title = edit.findViewById<EditText>(ViewIds.edit_form_name_input)
        // The widths must be equal, not just non-zero.
        assertEquals(edit.window.decorView.width, title.width)
        title.touch()
        // The touch must give the field focus before the text is set.
        assertTrue(title.hasFocus())
        title.setText("Ridge at dawn")
        edit.findViewById<View>(ViewIds.edit_form_save_button).touch()
        assertTrue(edit.isFinishing)
        assertTrue(server.get("/v3/activities/7").contains("Ridge at dawn"))
    }

    @Test
    fun aMapDetailsLoadedListShowsNoSpinnerOverIt() {
        server.put("/v3/maps/3/model_courses", """{"model_courses": [{"id": 11, "name": "Ridge loop"}]}""")
        val map = Robolectric.buildActivity(MapDetailActivity::class.java, MapDetailActivity.createIntent(app, Map(id = 3L, name = "Kai mountains", modelCourseCount = 1))).setup().get()
        idleLists()
        map.window.decorView.listWith(MapInfoAdapter::class.java).laidOutRowWithText("Ridge loop")
        // After the list shows the course, no ProgressBar anywhere in the window may still be
        // shown.
        assertFalse(map.window.decorView.all().any { it is ProgressBar && it.isShown })
    }

    @Test
    fun anotherUsersPageShowsNoneOfMyPagesButtons() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        val theirs = Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, User(id = 7L, name = "Aoi"))).setup().get()
        idleLists()
        // The values are compared as a list, so a failure shows which of the four buttons is
        // visible, in this order: messages, bookmarks, QR code, referral.
        assertEquals(listOf(false, false, false, false), listOf(ViewIds.messageListButton, ViewIds.bookmarkButton, ViewIds.qrCodeButton, ViewIds.friendReferralButton)
            .map { theirs.findViewById<View>(it).isShown })
    }

    @Test
    fun thePersonalInfoFormShowsNoButtonThatDoesNothing() {
        val info = Robolectric.buildActivity(PersonalInformationEditActivity::class.java, PersonalInformationEditActivity.createIntent(host())).setup().get()
        ScreenSteps.idle()
        // Any shown Button without a click listener fails the test and is listed by its text.
        assertEquals(emptyList<String>(), info.window.decorView.all().filter { it is Button && it.isShown && !it.hasOnClickListeners() }.map { (it as Button).text.toString() }.toList())
    }

    @Test
    fun thePersonalInfoFormLabelsEachFieldAndItsSaveButton() {
        val info = Robolectric.buildActivity(PersonalInformationEditActivity::class.java, PersonalInformationEditActivity.createIntent(host())).setup().get()
        ScreenSteps.idle()
        // A field inside a TextInputLayout sits in the layout's inner frame, so its grandparent
        // holds the label. Other fields fall back to their own hint.
        val labels = info.window.decorView.all().filterIsInstance<EditText>().map { ((it.parent.parent as? TextInputLayout)?.hint ?: it.hint).toString() }.toList()
        val fields = listOf("cityName", "firstNameKana", "firstName", "lastNameKana", "lastName", "postcode", app.getString(ResourceIds.personal_info_prefecture), "streetName")
        // The first label is the only one without the asterisk; the other eight carry it, in
        // layout order.
        assertEquals(listOf("buildingName") + fields.map { "$it*" }, labels)
        // The button found by cancelButton must read the save string. Touched with every field
        // empty, it must show the required-fields error toast.
        info.findViewById<Button>(ViewIds.cancelButton).apply { assertEquals(app.getString(ResourceIds.save), text.toString()) }.scrolledIntoView().touch()
        assertEquals(app.getString(ResourceIds.required_fields_empty_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePersonalInfosPrefectureFieldOpensItsPickerAtTheFirstTouch() {
        val info = Robolectric.buildActivity(PersonalInformationEditActivity::class.java, PersonalInformationEditActivity.createIntent(host())).setup().get()
        ScreenSteps.idle()
        // A single touch on the prefecture field must already show the picker dialog.
        info.findViewById<View>(ViewIds.countryInput).scrolledIntoView().touch()
        assertTrue((ShadowDialog.getLatestDialog() as MaterialDialog).isShowing)
    }

    @Test
    fun theReferralCodeDialogsInputSpansTheDialog() {
        server.put("/v3/my/referral_code", """{"referral_code": {"code": "KAITO5", "url": "https://example.com/r/KAITO5", "referee_count": 0}}""")
        server.put("/v3/my/referral", """{"referral": null}""")
        val screen = Robolectric.buildActivity(FriendReferralActivity::class.java, FriendReferralActivity.createIntent(app, "mypage")).setup().get()
        idleLists()
        // Row 0's firstButton is the control that opens the dialog read below.
        screen.window.decorView.listWith(FriendReferralAdapter::class.java).laidOutRow(0).child(ViewIds.firstButton).touch()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(ViewIds.inputEditText)
        // The input must be wider than half the dialog's root width, for example above 500 for a
        // 1000-pixel root. Both widths go into the failure message.
        assertTrue("${input.width} of ${input.rootView.width}", input.width > input.rootView.width / 2)
    }

    @Test
    fun aJournalRowShowsItsAuthorAndDateAcrossTheRowAndOpensFromItsText() {
        // The journal is posted through the repository before the list opens, so the list has a
        // row to find by its text.
        runBlocking { JournalRepository(server.retrofit(rx = false)).postJournal(Journal(text = "Fog on the ridge")) }
        val journals = Robolectric.buildActivity(JournalListActivity::class.java, JournalListActivity.createIntentForUser(app, 5L)).setup().get()
        idleLists()
        val row = journals.window.decorView.listWith(JournalListAdapter::class.java).laidOutRowWithText("Fog on the ridge")
        // The author and the date lie in the header's profile row, between the avatar and the menu at the row's end.
        val header = row.child(ViewIds.header)
        assertEquals(row.width, header.width)
        assertEquals("Kaito", (header.child(ViewIds.statRowLabel) as TextView).text.toString())
        // The profile row must take more than half the header's width, for example more than 540
        // of 1080.
        assertTrue(header.child(ViewIds.profileRow).width > header.width / 2)
        val text = row.child(ViewIds.textView)
        // The text spans its parent's full width, so a touch anywhere across the row's text area
        // reaches it.
        assertEquals((text.parent as View).width, text.width)
        text.touch()
        ScreenSteps.next(JournalDetailActivity::class.java)
    }
}
