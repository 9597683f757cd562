/*
 * Checks, through repositories and some screens, what the replacement server answers a newly
 * signed-in user and how those answers change once that user posts. It inherits the server rule,
 * the application, preferences, the two Retrofit clients and UserRepository from ServerTest; most
 * tests first call ScreenSteps.signIn and then build other repositories from rx and coroutines.
 * Other users are seeded by putting JSON at a path, and changing the app token in preferences
 * changes which user later requests act as. Screen tests build activities with Robolectric and run
 * the main looper with idle or await.
 */
package jp.co.cymefen.data.repository

import android.location.Location
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Contact
import jp.co.cymefen.domain.entity.EmergencyContact
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.view.activity.IntroActivity
import jp.co.cymefen.view.activity.LoginActivity
import jp.co.cymefen.view.activity.MessageDetailActivity
import jp.co.cymefen.view.activity.MessageListActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.activity.SettingsNotificationPushActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.activity.laidOutRowTexts
import jp.co.cymefen.view.activity.listWith
import jp.co.cymefen.view.adapter.recyclerview.LoginMethodAdapter
import jp.co.cymefen.view.adapter.recyclerview.MessageListAdapter
import jp.co.cymefen.view.customview.SwitchItemView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the replacement server answers a new user, and then what that user has posted, as the app reads it. */
@RunWith(RobolectricTestRunner::class)
class ServerAnswersTest : ServerTest() {
    /**
     * Seconds since the epoch, the unit a message's createdAt is compared in.
     */
    private fun now() = System.currentTimeMillis() / 1000

    @Test
    fun aNewUsersListsAreEmptyUntilSomethingIsPosted() = runBlocking {
        // Each list is checked empty for the new user before one item is posted.
        ScreenSteps.signIn(server = server)
        val maps = MapRepository(rx, coroutines)

        assertEquals(0, userRepository.getMyBlocks(1).users.size)
        assertEquals(0, userRepository.getMyFeedsIncomings(null, null).feeds.size)
        assertEquals(0, userRepository.getMyActivities(null).activities.size)
        assertEquals(0, maps.getMapsHot(1).maps.size)
        assertEquals(0, userRepository.getMyAllowUsersLists().size)

        userRepository.postMyAllowUsersList(AllowUsersList(name = "Climbing friends"))
        // The one list posted is the only one read back.
        assertEquals(listOf("Climbing friends"), userRepository.getMyAllowUsersLists().map { it.name })
    }

    @Test
    fun aCommentAndAMessageAreTheUsersAndTheMessageIsItsConversationsLatest() = runBlocking {
        ScreenSteps.signIn(server = server)
        val journals = JournalRepository(coroutines)
        val messages = MessageRepository(rx)
        // Seeds user 7, whom the conversation is opened with.
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")

        val journal = journals.postJournal(Journal(text = "Misty ridge")).journal
        journals.postJournalComment(journal.id, "Lovely light")
        // Opens a conversation with user 7 and posts into it by the id it returned.
        val conversation = messages.postMyConversation(7)
        messages.postMyConversationMessage(conversation.id, Message(body = "See you at the hut"))

        // The comment's author is the signed-in user.
        assertEquals("Kaito", journals.getJournalComments(journal.id, 1).journalComments.single().user.name)
        // single fails if the user has more or fewer than one conversation.
        val latest = messages.getMyConversations(1).conversations.single().latestMessage
        assertEquals("See you at the hut", latest?.body)
        assertEquals("Kaito", latest?.user?.name)
    }

    @Test
    fun aUsersMessageButtonOpensTheOneConversationWithThemUnderTheirNameAndTheyFindItUnderThePostersName() {
        ScreenSteps.signIn(server = server)
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        // use closes the activity controller when the block ends.
        Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, User(id = 7L, name = "Aoi"))).use { controller ->
            val page = controller.setup().visible().get()
            ScreenSteps.idle()
            // Tapped twice: each tap opens a message screen titled with user 7's name, and the
            // list below shows one conversation, so the second tap does not make a new one.
            repeat(2) {
                page.findViewById<View>(ViewIds.messageButton).scrolledIntoView().touch()
                assertEquals("Aoi", next(MessageDetailActivity::class.java).title.toString())
            }
            // The conversation list is opened from the user page, and its rows are counted by user
            // 7's name.
            val conversations = Robolectric.buildActivity(MessageListActivity::class.java, MessageListActivity.createIntent(page)).setup().visible().get()
            ScreenSteps.idle()
            assertEquals(1, conversations.window.decorView.listWith(MessageListAdapter::class.java).laidOutRowTexts().count { it == "Aoi" })

            // Gives user 7 a token so the app can act as them.
            server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi", "token": "t7"}}""")
            // Switches the app to user 7 by token and stored user, then opens their list, where
            // the conversation shows under the poster's name.
            PreferenceRepository(app).apply { setAppToken("t7"); setUser(User(id = 7L, name = "Aoi")) }
            val theirs = Robolectric.buildActivity(MessageListActivity::class.java, MessageListActivity.createIntent(page)).setup().visible().get()
            ScreenSteps.idle()
            // Only the two names are kept from the row texts, so other texts in the rows do not
            // matter.
            assertEquals(listOf("Kaito"), theirs.window.decorView.listWith(MessageListAdapter::class.java).laidOutRowTexts().filter { it in listOf("Aoi", "Kaito") })
        }
    }

    @Test
    fun aNewUsersOwnRecordsAreThoseOfAUserWhoHasMadeNoneUntilTheyMakeThem() = runBlocking {
        ScreenSteps.signIn(server = server)
        val referral = FriendReferralRepository(coroutines)
        val domo = DomoRepository(rx, coroutines)

        // A new user's records: three maps can be saved, follow pushes are off, a plan is ready,
        // the contact name is empty, there are no yearly statistics, incentives or referral, and
        // the referral code is not empty.
        assertEquals(3, userRepository.getMyFunctionCapacity().maxCountOfMapSave)
        assertFalse(userRepository.getUserNotificationSetting().isFollowPushNotificationEnabled)
        assertTrue(userRepository.getPlanReady().isReady)
        assertEquals("", userRepository.getMyContact().firstName)
        assertEquals(0, StatisticRepository(coroutines).getMyActivityStatistics().activityStatistics.statisticsYearly.size)
        assertEquals(0, referral.getReferralIncentives().referrerIncentives.size)
        assertNull(referral.getMyReferral())
        val code = referral.getMyReferralCode().code
        assertTrue(code.isNotEmpty())
        assertTrue(domo.getMyPhonePointAcquisitionAvailability())

        // Only the contact and the phone point change here; the referral code is read again to
        // show it stays the same.
        userRepository.putMyContact(Contact(firstName = "Kaito"))
        domo.postMyPhonePointAcquisition()

        assertEquals("Kaito", userRepository.getMyContact().firstName)
        assertEquals(code, referral.getMyReferralCode().code)
        // After one acquisition it is no longer available.
        assertFalse(domo.getMyPhonePointAcquisitionAvailability())
    }

    @Test
    fun listsAreReadUnderTheNamesOfTheirResponsesEmptyAndWithItems() = runBlocking {
        ScreenSteps.signIn(server = server)
        val activities = ActivityRepository(rx, coroutines)
        // The store client gets its own base address through the url argument of server.retrofit.
        val store = StoreRepository(server.retrofit(false, "https://store.trail-app.example/api/"))
        // Seeds activity 7 so its clap reads have an activity to refer to.
        server.put("/v3/activities/7", """{"activity": {"id": 7}}""")

        assertEquals(0, userRepository.getMyRecommendedUsers().size)
        assertEquals(0, store.getStoreTabSections().sections.size)
        assertEquals(0, store.getStoreFeaturedSearchKeywords().size)
        assertEquals(0, activities.getActivityClapAggregations(7, null).activityClapAggregations.size)
        // With no aggregations the sum is 0.
        assertEquals(0, activities.getActivityClapAggregationSum(7))
        assertNull(activities.getActivityModelCourse(7))
        // The discovery tab's courses, the recommend tab's and the store's products, the search tab's municipality.
        val maps = MapRepository(rx, coroutines)
        assertEquals(0, maps.getModelCourseRecommended(8).modelCourseRecommended.modelCourses.size)
        assertEquals(0, store.getStoreRecommendProducts(8).size + store.getStoreNewArrivalProducts(8).size)
        // blockingFirst only waits for a first item; the municipality itself is not checked.
        maps.getCoordinateMunicipalityRx(Location("").apply { latitude = 35.7; longitude = 138.2 }).blockingFirst()

        // Puts aggregations 1 and 2 with amounts 3 and 4; forEachIndexed counts from 0, hence i +
        // 1 in the path.
        listOf(3, 4).forEachIndexed { i, amount -> server.put("/v3/activities/7/clap_aggregations/${i + 1}", """{"clap_aggregation": {"amount": $amount}}""") }

        assertEquals(listOf(3, 4), activities.getActivityClapAggregations(7, null).activityClapAggregations.map { it.amount })
        // The sum is 3 + 4 = 7.
        assertEquals(7, activities.getActivityClapAggregationSum(7))
    }

    @Test
    fun twoUsersSettingsAndReferralCodesStayTheirOwnAndACodeThatNoOtherUserHoldsIsRefused() = runBlocking {
        ScreenSteps.signIn(server = server)
        // A second user with token t6, whom the test switches to.
        server.put("/v3/users/6", """{"user": {"id": 6, "name": "Hanako", "token": "t6"}}""")
        val referral = FriendReferralRepository(coroutines)
        userRepository.putMyContact(Contact(firstName = "Kaito"))
        userRepository.postEmergencyContact(EmergencyContact(name = "Hanako", email = "hanako@example.com"))
        val code = referral.getMyReferralCode().code

        // From here requests act as user 6, who sees no contact name, no emergency contact and a
        // referral code other than user 5's.
        preferences.setAppToken("t6")
        assertEquals("", userRepository.getMyContact().firstName)
        assertNull(userRepository.getMyAccount().emergencyContact)
        assertNotEquals(code, referral.getMyReferralCode().code)
        // A code that no user holds, and the user's own.
        for (refused in listOf("ZZZZZZ", referral.getMyReferralCode().code)) {
            // runCatching keeps the failure; the cast fails the test if it is not an ApiException,
            // and its code must be 422.
            assertEquals(422, runCatching { referral.postMyReferral(refused) }.exceptionOrNull().let { it as ApiException }.code())
        }
        // User 6 enters user 5's code and becomes its referee.
        referral.postMyReferral(code)
        assertEquals("Kaito", referral.getMyReferral()?.referrer?.name)

        // Back as user 5: no referrer of their own, and one referee counted on their code.
        preferences.setAppToken("t5")
        assertNull(referral.getMyReferral())
        assertEquals(1, referral.getMyReferralCode().refereeCount)
    }

    @Test
    fun aNewUsersPushSettingsOpenAllOffAndASwitchTurnedOnIsSaved() {
        ScreenSteps.signIn(server = server)
        // The settings screen is started from a plain activity built only to make the intent.
        val settings = Robolectric.buildActivity(SettingsNotificationPushActivity::class.java, SettingsNotificationPushActivity.createIntent(
            Robolectric.buildActivity(android.app.Activity::class.java).setup().get())).setup().get()
        ScreenSteps.idle()

        val follow = settings.findViewById<SwitchItemView>(ViewIds.settingsSwitchItem6)
        // The screen must still be open and the follow switch off for a new user.
        assertFalse(settings.isFinishing || follow.isChecked())
        follow.touch()
        // The save button; await then waits for the screen to finish before the server is read.
        settings.findViewById<View>(ViewIds.settingsButton).touch()
        // await runs the main looper one second a turn until the screen finishes.
        await { settings.isFinishing }
        assertTrue(runBlocking { userRepository.getUserNotificationSetting().isFollowPushNotificationEnabled })
    }

    @Test
    fun aWrongPasswordLeavesTheSignInFormOpenWithItsError() {
        ScreenSteps.startFirebase()
        // The account has one password; the form below is filled with another.
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "email": "kaito@example.com", "password": "secret1", "token": "t5"}}""")

        // Touching the pager title on the intro screen opens the sign-in screen, which next picks
        // up.
        Robolectric.buildActivity(IntroActivity::class.java).setup().get().findViewById<View>(ViewIds.pagerTitleText).touch()
        val login = next(LoginActivity::class.java)
        val list = login.window.decorView.all().filterIsInstance<RecyclerView>().first { it.adapter is LoginMethodAdapter }
        // The first sign-in method's button opens the email form.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.button).touch()
        login.findViewById<EditText>(ViewIds.formSecondInputEdit).setText("kaito@example.com")
        login.findViewById<EditText>(ViewIds.formInputEdit).setText("secret2")
        // A finger's touch there does not reach the form's button (the view on top takes it), so it is clicked.
        login.findViewById<View>(ViewIds.actionButton).tap()
        // The failure shows as a toast, which await waits for.
        await { ShadowToast.getLatestToast() != null }

        assertEquals("Invalid login or password", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        // No screen was started and no token stored, so the user stays signed out.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(preferences.appToken)
    }

    @Test
    fun theUsersSingleSettingsAnswerWhatWasLastSaved() = runBlocking {
        ScreenSteps.signIn(server = server)
        val insurance = InsuranceUseCase(InsuranceRepository(coroutines), CymefenInsuranceRepository(coroutines), preferences)
        // Seeds an older saved product, so the read below must return the newer post.
        server.put("/v3/my/user_popular_insurance_product", """{"user_popular_insurance_product": {"other_name": "Old", "notes": ""}}""")

        assertNull(insurance.fetchLatestOutdoorInsuranceContract())
        // Posts a product with the notes two days; the fetch must return it rather than the seeded
        // one.
        insurance.postUserPopularInsuranceProduct(3, "Mountain cover", "2030-01-01", "2030-12-31", "two days")
        assertEquals("two days", insurance.fetchUserPopularInsuranceProduct()?.notes)
        assertTrue(insurance.deleteUserRescueSupport().isSuccessful)
    }

    @Test
    fun whatTheUserPostsShowsOnTheirOwnRecords() = runBlocking {
        ScreenSteps.signIn(server = server)
        val journals = JournalRepository(coroutines)

        // Before any post: the profile name from sign-in, no summits, no emergency contact and no
        // journals of user 5.
        assertEquals("Kaito", userRepository.getMyProfile().name)
        assertEquals(0, StatisticRepository(coroutines).getMyStatisticTotal().statisticTotal.summitCount)
        assertNull(userRepository.getMyAccount().emergencyContact)
        assertEquals(0, journals.getUserJournals(5, null, 20).journals.size)

        journals.postJournal(Journal(text = "Misty ridge"))
        userRepository.postEmergencyContact(EmergencyContact(name = "Hanako", email = "hanako@example.com"))

        assertEquals(listOf("Misty ridge"), journals.getUserJournals(5, null, 20).journals.map { it.text })
        assertEquals("hanako@example.com", userRepository.getMyAccount().emergencyContact?.email)
    }

    @Test
    fun aMessageSentNowIsDatedNow() = runBlocking {
        ScreenSteps.signIn(server = server)
        // The bounds are taken in seconds on each side of the post, so createdAt must fall between
        // them.
        val before = now()

        val sent = MessageRepository(rx).postMyConversationMessage(3, Message(body = "See you at the trailhead"))

        assertTrue(sent.createdAt in before..now())
        // Reading the conversation back gives the same time the post answered.
        assertEquals(sent.createdAt, MessageRepository(rx).getMyConversationMessages(3, 1).messages.single().createdAt)
    }
}
