/*
 * Turns safe-watch recipients into typed rows: a title header followed by an email row, a
 * registered LINE row or a not-registered LINE row for each recipient. ListAdapter diffs each
 * submitted list against the current one and then updates the rows. Each item's enum view type is
 * passed to RecyclerView as its ordinal and turned back into the enum in onCreateViewHolder to
 * choose a holder. The recipient properties read currentList, so they reflect the last list that
 * was committed, not one that is still being diffed.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import mc.R
import qc.RecipientItemBinding
import qc.RecipientNotRegisteredItemBinding

class SafeWatchRecipientAdapter : ListAdapter<SafeWatchRecipientAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Both checks use full equality; because the recipient rows are data classes, any change
         * in a recipient makes it a different item rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }
) {

    fun addAll(safeWatchRecipients: List<SafeWatchRecipient>, commitCallback: Runnable) {
        val submitItems = mutableListOf<Item>()
        // For example, recipients of type "email", "line" with isRegistered null, and "sms" become
        // Email and LineNotRegistered rows; isRegistered must be exactly true for a Line row, and
        // any other type is dropped.
        val contents = safeWatchRecipients.mapNotNull {
            when (it.notificationType) {
                "email" -> Item.Email(it)
                "line" -> if (it.isRegistered == true) Item.Line(it) else Item.LineNotRegistered(it)
                else -> null
            }
        }
        // The title header is shown only when there is at least one recipient
        if (contents.isNotEmpty()) {
            submitItems.add(Item.Title)
            submitItems.addAll(contents)
        }

        // commitCallback runs once the new list is committed, so hasRecipients and
        // recipientIdOrNull read the updated list from inside it.
        submitList(submitItems, commitCallback)
    }

    fun removeRecipients() {
        // Submitting null leaves currentList empty, so every recipient property reports none.
        submitList(null)
    }

    // Title does not implement RecipientItem, so this returns the first real recipient in list
    // order.
    private val firstRecipientOrNull: SafeWatchRecipient? get() = currentList.filterIsInstance<Item.RecipientItem>().firstOrNull()?.recipient
    // Only the first recipient's id is returned, however many rows exist.
    val recipientIdOrNull: Int? get() = firstRecipientOrNull?.id
    val hasRecipients: Boolean get() = firstRecipientOrNull != null
    val hasEmailRecipients: Boolean get() = currentList.any { it is Item.Email }

    var onLineButtonClicked: (SafeWatchRecipient) -> Unit = {}

    sealed class Item(val viewType: ViewType) {
        object Title : Item(ViewType.Title)
        data class Email(override val recipient: SafeWatchRecipient) : Item(ViewType.Email), RecipientItem
        data class Line(override val recipient: SafeWatchRecipient) : Item(ViewType.Line), RecipientItem
        data class LineNotRegistered(override val recipient: SafeWatchRecipient) : Item(ViewType.LineNotRegistered), RecipientItem
        interface RecipientItem { val recipient: SafeWatchRecipient }
    }
    enum class ViewType { Title, Email, Line, LineNotRegistered }
    // getItemViewType returns the ordinal, and onCreateViewHolder maps it back with values(), so
    // the two stay consistent with the enum's order.
    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            // The title layout is static, so there is nothing to bind.
            Item.Title -> {}
            is Item.Email -> (holder as RecipientItemViewHolder).render(item)
            is Item.Line -> (holder as RecipientItemViewHolder).render(item)
            is Item.LineNotRegistered -> (holder as RecipientNotRegisteredItemViewHolder).render(item) { onLineButtonClicked(it) }
        }
    }

    inner class RecipientItemViewHolder(val parent: ViewGroup) : BindingHolder<RecipientItemBinding>(parent, R.layout.j6) {
        fun render(item: Item.Email) {
            binding.nameText.text = item.recipient.name
            binding.detailText.text = item.recipient.email
        }
        fun render(item: Item.Line) {
            binding.nameText.text = item.recipient.name
            // LINE rows show a fixed string resource in place of an address.
            binding.detailText.setText(R.string.X8)
        }
    }
    inner class RecipientNotRegisteredItemViewHolder(val parent: ViewGroup) : BindingHolder<RecipientNotRegisteredItemBinding>(parent, R.layout.k6) {
        fun render(item: Item.LineNotRegistered, onClicked: (SafeWatchRecipient) -> Unit) {
            // Only the button is bound in this row; the click reports this row's recipient.
            binding.lineButton.setOnClickListener { onClicked(item.recipient) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Email and Line share one holder type, and the overloaded render chooses what the detail
        // text shows.
        return when (ViewType.values()[viewType]) {
            ViewType.Title -> object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i6, parent, false)) {}
            ViewType.Email -> RecipientItemViewHolder(parent)
            ViewType.Line -> RecipientItemViewHolder(parent)
            ViewType.LineNotRegistered -> RecipientNotRegisteredItemViewHolder(parent)
        }
    }
}
