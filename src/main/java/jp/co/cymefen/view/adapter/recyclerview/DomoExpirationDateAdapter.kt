/*
 * Shows a list of point-expiry entries, where each row's title is an expiry date formatted into a
 * string template and its subtitle is the entry's available-amount text. Pages arrive through
 * addAll, which appends to the internal list or replaces it when reset is true, then redraws every
 * row. onBindViewHolder reads that list by position.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemDomoExpirationDateBinding
import app.res.Strings
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.domain.entity.PointExpire
import app.res.ResourceIdsPrimary

class DomoExpirationDateAdapter : RecyclerView.Adapter<DomoExpirationDateAdapter.ViewHolder>(), IPagingAdapter<PointExpire> {

    /**
     * Backing store for every row; only addAll changes it, and its size is the item count.
     */
    private val items = mutableListOf<PointExpire>()

    override fun getItemCount() = items.size

    class ViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemDomoExpirationDateBinding>(
        parent,
        ResourceIdsPrimary.list_item_domo_expiration_date,
        ListItemDomoExpirationDateBinding::bind
    ) {

        fun render(expire: PointExpire) {
            // The same expiry text as the profile header's expiring-domo row.
            binding.titleText.text = parent.context.getString(
                Strings.my_page_account_modal_point_expire_date_template,
                DateTextFormatter.formatDate(expire.expireAt)
            )
            // The amount text is shown exactly as the entry provides it, with no formatting here.
            binding.subtitleText.text = expire.textAvailableAmount
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<PointExpire>?, reset: Boolean) {
        if (reset) items.clear()
        // A null list adds nothing, but a reset still clears the list and redraws, so addAll(null,
        // true) leaves the list empty.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.render(items[position])
    }
}
