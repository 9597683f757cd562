package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.view.adapter.recyclerview.PlanMemberAdapter

/**
 * The deleted member is ignored; the editor is rebuilt from the adapter's full list, so the
 * adapter must already have removed it.
 */
internal fun PlanEditActivity.memberDeleteListener() = object : PlanMemberAdapter.OnMemberDeleteListener {
    override fun onMemberDelete(member: PlanMember) {
        // Sync the editor with the members left in the adapter
        editor.planMembers = memberAdapter.getMembers()
    }
}
