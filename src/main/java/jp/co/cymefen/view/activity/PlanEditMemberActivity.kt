/*
 * Edits a plan's member list, which lives in the injected PlanPostEditor, and shows it as two
 * lists: cymefenMembers and externalMembers. Picking users opens UserListActivity, and the
 * returned users are merged into planMembers. Adding, editing or deleting an external member goes
 * through PlanEditExternalMemberEditActivity, whose result holds a mode and the member. After each
 * change the render methods build new adapters from the editor and switch views on or off. Leaving
 * always returns RESULT_OK with no data, because the edits stay in the editor.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import databinding.EditScreenBinding
import app.extension.getSerializableExtraCompat
import app.extension.requireSerializableExtra
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.PlanMemberAdapter
import app.res.ResourceIds

@AndroidEntryPoint
class PlanEditMemberActivity : Hilt_PlanEditMemberActivity() {
    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var editor: PlanPostEditor

    private var cymefenMemberAdapter: PlanMemberAdapter? = null
    private var externalMemberAdapter: PlanMemberAdapter? = null
    private val binding: EditScreenBinding by lazy { EditScreenBinding.inflate(layoutInflater) }

    /**
     * An absent "users" extra counts as an empty selection, and the handler then drops every
     * member that has a user.
     */
    private val cymefenMemberLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = it.data ?: return@registerForActivityResult
        val users = data.getSerializableExtraCompat<Array<User>>("users")?.toList() ?: emptyList()
        handleCymefenMemberIntentResult(users)
    }

    /**
     * Rebuilds planMembers in the order of the returned users. An existing member whose user id
     * matches is reused, and any other user gets a new PlanMember. External members go last. For
     * example, with cymefenMembers A and B and a selection of B and C, the result is existing B,
     * new C, then the externals, so A is dropped.
     */
    private fun handleCymefenMemberIntentResult(users: List<User>) {
        if (users.isEmpty()) {
            // An empty selection keeps only the members with no user, which removes all picked
            // users.
            editor.planMembers = ArrayList(editor.planMembers.filter { planMember -> planMember.user == null })
        } else {
            val planMembers = arrayListOf<PlanMember>()
            for (user in users) {
                var isMemberAdded = false

                for (planMember in editor.cymefenMembers) {
                    // Assumes every entry in cymefenMembers has a user; a null user would throw
                    // here.
                    val memberId = planMember.user!!.id
                    // There is no break, so every cymefen entry with the same id is added.
                    if (memberId == user.id) {
                        planMembers.add(planMember)
                        isMemberAdded = true
                    }
                }

                if (!isMemberAdded) {
                    planMembers.add(PlanMember(user = user))
                }
            }
            planMembers.addAll(editor.externalMembers)
            editor.planMembers = planMembers
        }

        // Only the user list is redrawn here, because the external members are carried over
        // unchanged.
        renderCymefenMember()
    }

    private val externalMemberLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = it.data ?: return@registerForActivityResult

        // A missing mode reads as 0. That matches neither branch, so the screen only redraws, yet
        // the "member" extra is still required.
        val mode = data.getIntExtra("mode", 0)
        val planMember = data.requireSerializableExtra("member") as PlanMember
        handleExternalMemberIntentResult(mode, planMember)
    }

    private fun handleExternalMemberIntentResult(mode: Int, planMember: PlanMember) {
        when (mode) {
            1 -> createOrUpdateExternalMember(planMember)
            2 -> {
                // Matches by id or localId. findLast removes just the last match if duplicates
                // exist, and nothing happens if there is no match.
                val targetPlanMember = editor.planMembers.withIndex().findLast {
                    val planMemberEntity = it.value
                    planMemberEntity.isSameMember(planMember.id, planMember.localId)
                }

                if (targetPlanMember != null) {
                    val index = targetPlanMember.index
                    editor.planMembers.removeAt(index)
                }
            }
        }

        renderExternalMember()
    }

    /**
     * An entry is replaced when both share a non-null id, or else when both share a non-empty
     * localId. Every matching entry is replaced. With no match, the member is appended, so a new
     * member with a null id and an empty localId is always added.
     */
    private fun createOrUpdateExternalMember(planMember: PlanMember) {
        var hasUpdated = false

        editor.planMembers.forEachIndexed { index, it ->
            if (planMember.id != null && it.id == planMember.id) {
                editor.planMembers[index] = planMember
                hasUpdated = true
            } else if (planMember.localId.isNotEmpty() && it.localId == planMember.localId) {
                editor.planMembers[index] = planMember
                hasUpdated = true
            }
        }

        if (!hasUpdated) editor.planMembers.add(planMember)
    }

    private fun renderCymefenMember() {
        // With no users, the list is hidden and the hint is shown.
        if (editor.cymefenMembers.isEmpty()) {
            binding.cymefenMemberRecyclerView.visibility = View.GONE
            binding.hintView.visibility = View.VISIBLE
            return
        }

        // A plan without a user gets owner id 0.
        val ownerId = editor.plan.user?.id ?: 0
        // A new adapter is built on every render instead of updating the old one.
        cymefenMemberAdapter =  PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_DELETABLE)
                .members(editor.cymefenMembers)
                .ownerId(ownerId)
                .onMemberDeleteListener(object : PlanMemberAdapter.OnMemberDeleteListener {
                    override fun onMemberDelete(planMember: PlanMember) {
                        deleteMember(planMember)
                    }
                })
                .build()
        binding.cymefenMemberRecyclerView.setAdapter(cymefenMemberAdapter)
        binding.cymefenMemberRecyclerView.visibility = View.VISIBLE
        binding.hintView.visibility = View.GONE
    }

    private fun renderExternalMember() {
        // With no external members, the standalone save button and the counter are shown and the
        // footer is hidden. Otherwise it is the reverse.
        if (editor.externalMembers.isEmpty()) {
            binding.saveButton.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.GONE
            binding.externalMemberRecyclerView.visibility = View.GONE
            binding.counterView.visibility = View.VISIBLE
        } else {
            binding.saveButton.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE
            externalMemberAdapter = PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_CHEVRON)
                    .members(editor.externalMembers)
                    .onMemberClickListener(object : PlanMemberAdapter.OnMemberClickListener {
                        override fun onMemberClick(planMember: PlanMember) {
                            // An edit or delete result comes back through externalMemberLauncher
                            // as mode 1 or 2.
                            externalMemberLauncher.launch(
                                    PlanEditExternalMemberEditActivity.createIntent(this@PlanEditMemberActivity, planMember)
                            )
                        }
                    })
                    .onMemberDeleteListener(object : PlanMemberAdapter.OnMemberDeleteListener {
                        override fun onMemberDelete(planMember: PlanMember) {
                            deleteMember(planMember)
                        }
                    })
                    .build()
            binding.externalMemberRecyclerView.setAdapter(externalMemberAdapter)
            binding.externalMemberRecyclerView.visibility = View.VISIBLE
            binding.counterView.visibility = View.GONE
        }
    }

    /**
     * Removal uses PlanMember equality. Both lists are redrawn because the member may come from
     * either one.
     */
    private fun deleteMember(planMember: PlanMember) {
        editor.planMembers.remove(planMember)
        renderCymefenMember()
        renderExternalMember()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back, including the toolbar arrow, always sets RESULT_OK before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_OK)
                finish()
            }
        })
        setContentView(binding.root)

        // Without loaded editor data the screen closes at once and skips wiring and rendering.
        if (!editor.isDataLoaded) {
            finish()
            return
        }

        binding.toolbar.setTitle(ResourceIds.plan_edit_member_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        adjustRecyclerView(binding.cymefenMemberRecyclerView)
        adjustRecyclerView(binding.externalMemberRecyclerView)
        binding.bodyEdit.setButtonClickListener {
            // Only the members that have a user are passed to the picker.
            val members = ArrayList(editor.cymefenMembers.mapNotNull {
                it.user
            })
            cymefenMemberLauncher.launch(UserListActivity.createIntentForMultiSelectableUserList(this, members))
        }
        binding.titleEdit.setButtonClickListener {
            // The title edit button and the save button both open a blank external-member editor.
            externalMemberLauncher.launch(
                    PlanEditExternalMemberEditActivity.createIntent(this)
            )
        }
        binding.saveButton.setOnClickListener {
            externalMemberLauncher.launch(
                    PlanEditExternalMemberEditActivity.createIntent(this)
            )
        }
        binding.coverImage.setOnClickListener {
            startActivity(FriendReferralActivity.createIntent(this, "plan_member"))
        }
        renderCymefenMember()
        renderExternalMember()
    }

    private fun adjustRecyclerView(recyclerView: RecyclerView) {
        // A vertical list with nested scrolling turned off, so it does not scroll by itself.
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The editor saves its own state along with the activity.
        editor.onSaveInstanceState()
    }

    /**
     * @suppress
     */
    companion object {
        /**
         * No extras are passed, since the screen reads everything from the injected editor.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditMemberActivity::class.java)
        }
    }
}
