/*
 * Lets the user edit a plan's members in two sections: in-app users picked from a multi-select
 * user list, and external members edited on a separate screen. Both sections read from and write
 * back to the injected PlanPostEditor's planMembers. Each change redraws the affected section by
 * building a new PlanMemberAdapter. Results come back through two activity-result launchers
 * registered as fields, so they exist before the activity starts. onCreate finishes at once if the
 * editor has no loaded data, and leaving by back or the toolbar returns RESULT_OK.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.PlanEditMemberBinding
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.PlanMemberAdapter

@AndroidEntryPoint
class PlanEditMemberActivity : Hilt_PlanEditMemberActivity() {
    lateinit var binding: PlanEditMemberBinding

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var editor: PlanPostEditor

    /**
     * Receives the user list's result. A cancel or missing data leaves the editor untouched, but
     * an OK result without a "users" extra counts as an empty selection and so removes every
     * in-app member.
     */
    private val cymefenMemberLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        val intent: Intent = it.data ?: return@registerForActivityResult
        val users: List<User> = (intent.getSerializableExtra("users") as Array<User>?)?.toList() ?: emptyList()
        handleCymefenMemberIntentResult(users)
    }

    /**
     * Receives the external member screen's result. A missing "mode" defaults to 0, which matches
     * neither branch in handleExternalMemberIntentResult and only redraws the section.
     */
    private val externalMemberLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        val intent: Intent = it.data ?: return@registerForActivityResult
        val mode: Int = intent.getIntExtra("mode", 0)
        val member: PlanMember? = intent.getParcelableExtra("member")
        handleExternalMemberIntentResult(mode, member!!)
    }

    private var cymefenMemberAdapter: PlanMemberAdapter? = null
    private var externalMemberAdapter: PlanMemberAdapter? = null

    /**
     * Back always reports RESULT_OK with no data; the edits stay in the editor rather than in a
     * result intent.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        binding = DataBindingUtil.setContentView(this, R.layout.plan_edit_member)
        // With no loaded editor data there is nothing to show, so the screen closes before wiring
        // any views; binding is already set, so the lateinit field is initialized.
        if (!editor.isDataLoaded) {
            finish()
            return
        }

        binding.toolbar.setTitle(R.string.plan_edit_member_title)
        // Sends toolbar navigation through the dispatcher so it takes the same path as the back
        // key, including setting the result.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        adjustRecyclerView(binding.cymefenMemberRecyclerView)
        adjustRecyclerView(binding.externalMemberRecyclerView)
        binding.cymefenMemberAddButton.setButtonClickListener {
            val users = editor.cymefenMembers.map { it.user }
            // Passes the users of the current in-app members to the list screen.
            val intent = UserListActivity.createIntentForMultiSelectableUserList(this, users)
            cymefenMemberLauncher.launch(intent)
        }
        binding.externalMemberAddButton.setButtonClickListener {
            externalMemberLauncher.launch(PlanEditExternalMemberEditActivity.createIntent(this))
        }
        binding.externalMemberEmptyView.setOnClickListener {
            externalMemberLauncher.launch(PlanEditExternalMemberEditActivity.createIntent(this))
        }
        renderCymefenMember()
        renderExternalMember()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs the editor's own save step each time the activity's instance state is saved.
        editor.onSaveInstanceState()
    }

    private fun handleCymefenMemberIntentResult(users: List<User>) {
        // An empty selection keeps only members whose user is null, which drops every in-app
        // member.
        if (users.isEmpty()) {
            editor.planMembers = ArrayList(editor.planMembers.filter { it.user == null })
        } else {
            // Rebuilds the list in the order of the returned users. A user already present keeps
            // its existing PlanMember object, and a new user gets a fresh one. For example,
            // current [A] and returned [B, A] give [new B, existing A], followed by the external
            // members.
            val members = arrayListOf<PlanMember>()
            for (user in users) {
                var isExisting = false
                for (member in editor.cymefenMembers) {
                    // Members in cymefenMembers are assumed to carry a user; a null user here
                    // throws.
                    if (member.user!!.id == user.id) {
                        members.add(member)
                        isExisting = true
                    }
                }
                if (!isExisting) {
                    members.add(PlanMember(user = user))
                }
            }
            members.addAll(editor.externalMembers)
            editor.planMembers = members
        }
        // Only the in-app section is redrawn, since the external members were re-added unchanged.
        renderCymefenMember()
    }

    private fun handleExternalMemberIntentResult(mode: Int, member: PlanMember) {
        // 1: create or update, 2: delete
        when (mode) {
            1 -> { createOrUpdateExternalMember(member) }
            2 -> {
                // Matches on both id and localId through isSameMember; if several entries match,
                // only the last one is removed.
                val index = editor.planMembers.indexOfLast { it.isSameMember(member.id, member.localId) }
                if (index >= 0) {
                    editor.planMembers.removeAt(index)
                }
            }
        }
        renderExternalMember()
    }

    private fun deleteMember(member: PlanMember) {
        // The member may belong to either section, so both are redrawn after removal from the
        // shared list.
        editor.planMembers.remove(member)
        renderCymefenMember()
        renderExternalMember()
    }

    private fun createOrUpdateExternalMember(member: PlanMember) {
        // Replaces every entry with the same id when the member has one, otherwise every entry
        // with the same non-empty localId. If nothing matches, the member is appended, so a member
        // with neither key set is always added as new.
        var isExisting = false
        editor.planMembers.forEachIndexed { index, it ->
            if (member.id != null && it.id == member.id) {
                editor.planMembers[index] = member
                isExisting = true
            } else if (member.localId.isNotEmpty() && it.localId == member.localId) {
                editor.planMembers[index] = member
                isExisting = true
            }
        }
        if (!isExisting) {
            editor.planMembers.add(member)
        }
    }

    private fun adjustRecyclerView(view: RecyclerView) {
        // Vertical list with nested scrolling off, so these lists take no part in a parent's
        // nested scroll.
        view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        view.setHasFixedSize(false)
        view.isNestedScrollingEnabled = false
    }

    private fun renderCymefenMember() {
        // An empty section shows the placeholder instead of the list; any earlier adapter stays
        // attached but hidden.
        if (editor.cymefenMembers.isEmpty()) {
            binding.cymefenMemberRecyclerView.visibility = View.GONE
            binding.cymefenMemberEmptyView.visibility = View.VISIBLE
            return
        }

        // Falls back to 0 as the owner id when the plan has no user.
        val ownerId = editor.plan.user?.id ?: 0L
        // A new adapter is built on every render instead of updating the old one, so the list
        // always reflects the editor's current cymefenMembers.
        cymefenMemberAdapter = PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_DELETABLE)
            .members(editor.cymefenMembers)
            .ownerId(ownerId)
            .onMemberDeleteListener(object: PlanMemberAdapter.OnMemberDeleteListener {
                override fun onMemberDelete(member: PlanMember) {
                    deleteMember(member)
                }
            })
            .build()
        binding.cymefenMemberRecyclerView.adapter = cymefenMemberAdapter
        binding.cymefenMemberRecyclerView.visibility = View.VISIBLE
        binding.cymefenMemberEmptyView.visibility = View.GONE
    }

    private fun renderExternalMember() {
        // The empty state shows the empty view and spacer and hides the container and list; the
        // filled state below reverses all four.
        if (editor.externalMembers.isEmpty()) {
            binding.externalMemberEmptyView.visibility = View.VISIBLE
            binding.externalMemberEmptyContainerView.visibility = View.GONE
            binding.externalMemberRecyclerView.visibility = View.GONE
            binding.externalMemberEmptySpace.visibility = View.VISIBLE
            return
        }

        binding.externalMemberEmptyView.visibility = View.GONE
        binding.externalMemberEmptyContainerView.visibility = View.VISIBLE
        externalMemberAdapter = PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_CHEVRON)
            .members(editor.externalMembers)
            .onMemberClickListener(object: PlanMemberAdapter.OnMemberClickListener {
                override fun onMemberClick(member: PlanMember) {
                    // Tapping an external member reopens the edit screen with that member, and its
                    // result returns through externalMemberLauncher.
                    externalMemberLauncher.launch(PlanEditExternalMemberEditActivity.createIntent(this@PlanEditMemberActivity, member))
                }
            })
            .onMemberDeleteListener(object: PlanMemberAdapter.OnMemberDeleteListener {
                override fun onMemberDelete(member: PlanMember) {
                    deleteMember(member)
                }
            })
            .build()
        binding.externalMemberRecyclerView.adapter = externalMemberAdapter
        binding.externalMemberRecyclerView.visibility = View.VISIBLE
        binding.externalMemberEmptySpace.visibility = View.GONE
    }

    companion object {
        fun createIntent(activity: Activity): Intent {
            // The intent carries no extras; the screen reads all its data from the injected
            // editor.
            return Intent(activity, PlanEditMemberActivity::class.java)
        }
    }
}
