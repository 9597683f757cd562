/*
 * Puts fixed JSON bodies on ServerTest's server and reads them back through HaveListUseCase,
 * CommunityUseCase, FootprintUseCase, ReportUseCase and SurveyRepository. Each is built on its
 * repository over the shared rx or coroutines Retrofit client. The first test checks which
 * endpoint each list call picks from its arguments. The second test sends a report and then reads
 * the server's stored copy at /v3/reports to check its fields.
 */
package jp.co.cymefen.data.repository

import com.google.gson.JsonParser
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.domain.usecase.CommunityUseCase
import jp.co.cymefen.domain.usecase.FootprintUseCase
import jp.co.cymefen.domain.usecase.HaveListUseCase
import jp.co.cymefen.domain.usecase.ReportUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The repositories behind the users' lists (gear, communities, footprints) and the forms they send
 * (reports, surveys), through their use cases and the app's clients. The ads are read by the home
 * tab's view-model tests.
 */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoriesTest : ServerTest() {
    @Test
    fun theListsAreReadFromTheServerForTheUserOrTheKeyword() = runBlocking {
        // The signed-in user is 7, so fetching 7's haves is answered from /v3/my/haves with id 1,
        // while user 3's come from /v3/users/3/haves with ids 2 and 3.
        preferences.user = User(id = 7)
        server.put("/v3/my/haves", """{"haves": [{"id": 1}]}""")
        server.put("/v3/users/3/haves", """{"haves": [{"id": 2}, {"id": 3}]}""")
        server.put("/v3/communities", """{"communities": [{"id": 4, "title": "Alps"}]}""")
        server.put("/v3/communities/search", """{"communities": [{"id": 5, "title": "Yari"}]}""")
        server.put("/v3/my/footprints", """{"footprints": [{"latitude": 35.5, "count": 3}]}""")

        val haves = HaveListUseCase(HaveRepository(rx), preferences)
        assertEquals(listOf(1L), haves.fetchHaves(7L, 1).haves.map { it.id })
        assertEquals(listOf(2L, 3L), haves.fetchHaves(3L, 1).haves.map { it.id })
        val communities = CommunityUseCase(CommunityRepository(rx))
        // The empty keyword is answered by /v3/communities with Alps, and "yari" by
        // /v3/communities/search with Yari.
        assertEquals(listOf("Alps"), communities.searchCommunities(1, "").communities.map { it.title })
        assertEquals(listOf("Yari"), communities.searchCommunities(1, "yari").communities.map { it.title })
        assertEquals(listOf(35.5 to 3), FootprintUseCase(FootprintRepository(rx)).getFootprints().footprints.map { it.latitude to it.count })
    }

    @Test
    fun aReportIsSentUnderItsChosenCategoryAndASurveyQuestionIsRead() = runBlocking {
        server.put("/v3/report_categories", """{"report_categories": [{"id": 2, "name": "Spam", "description": "Ads"}]}""")
        server.put("/v3/survey_questions/4", """{"survey_question": {"id": 4, "question_title": "How often do you climb?"}}""")

        val reports = ReportUseCase(ReportRepository(rx))
        // The category passed is the one read back from the server, so its id 2 becomes the
        // report's report_category_id.
        reports.postReport(ReportPost.TYPE_JOURNAL, 20L, "Not about the mountains", reports.getReportCategories().single())
        // The posted report is read back from the server with a GET, and single() requires that
        // exactly one was stored.
        val report = JsonParser.parseString(server.get("/v3/reports")).asJsonObject["reports"].asJsonArray.single().asJsonObject
        // Every field is read as a string, so the ids 20 and 2 are compared as "20" and "2", and
        // TYPE_JOURNAL as "Journal".
        assertEquals(listOf("Journal", "20", "Not about the mountains", "2"),
            listOf("content_type", "content_id", "detail", "report_category_id").map { report[it].asString })
        // The survey goes through the coroutine client, and the snake_case question_title is read
        // into questionTitle.
        assertEquals("How often do you climb?", SurveyRepository(coroutines).getSurveyQuestion(4L).questionTitle)
    }
}
