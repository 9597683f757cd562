package jp.co.cymefen.domain.module

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The plan form's member list: the app's users and the others, and the list left after a delete. */
@RunWith(RobolectricTestRunner::class)
class PlanPostEditorTest {
    private val editor = PlanPostEditor(PreferenceRepository(RuntimeEnvironment.getApplication()))

    @Test
    fun deletedMemberLeavesTheListAndThePlanSent() {
        val hiker = PlanMember(id = 1L, user = User(7))
        val friend = PlanMember(name = "Friend")
        val guide = PlanMember(name = "Guide")
        editor.setup(Plan(id = 3L, planMembers = arrayListOf(hiker, friend, guide)), false, false, 0L)

        assertEquals(listOf(hiker), editor.cymefenMembers)
        assertEquals(listOf(friend, guide), editor.externalMembers)

        // the member list's delete listener hands the editor the members left in the list
        editor.planMembers = arrayListOf(hiker, guide)

        assertEquals(listOf(guide), editor.externalMembers)
        assertEquals(listOf(hiker, guide), editor.currentPlanForValidation.planMembers)
    }
}
