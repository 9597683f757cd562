/*
 * Lists Memo items, and every MemoViewHolder gets the same constructor flags and callback. Paging
 * loads go through addAll and redraw everything. remove and update change one row and notify only
 * that position. Rows are matched on a positive server id, or otherwise on localId.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.presentation.viewholder.MemoViewHolder

class MemoListAdapter(
  private val localUserId: Long,
  private val hideFooter: Boolean,
  private val fromLogActivity: Boolean,
  private val showMapButton: Boolean,
  private val showMemoLayerSetting: Boolean,
  private val shouldHideMyMenu: Boolean,
  private val callback: MemoViewHolder.Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Memo> {
  val memos = ArrayList<Memo>()

  override fun addAll(list: List<Memo>?, clear: Boolean) {
    if (clear) {
      memos.clear()
    }

    list?.let {
      memos.addAll(it)
    }
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return memos.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val memo = memos[position]
    (holder as MemoViewHolder).render(memo, memo.user?.id == localUserId, hideFooter, fromLogActivity, showMapButton, showMemoLayerSetting, shouldHideMyMenu, callback)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return MemoViewHolder(parent)
  }

  fun removeAll() {
    memos.clear()
    notifyDataSetChanged()
  }

  fun remove(id: Long, localId: Long = 0) {
    // Only the first match is removed, and the method returns right after removeAt so the loop
    // does not continue over the changed list. For example, remove(0, 5) skips the id test and
    // removes the first memo whose localId is 5.
    memos.withIndex().forEach { (idx, memo) ->
      if (id > 0 && memo.id == id) {
        memos.removeAt(idx)
        notifyItemRemoved(idx)
        return
      }
      if (localId > 0 && memo.localId == localId) {
        memos.removeAt(idx)
        notifyItemRemoved(idx)
        return
      }
    }
  }

  fun update(memo: Memo) {
    memos.withIndex().forEach { (idx, existingMemo) ->
      if (existingMemo.id == memo.id && existingMemo.id > 0 || existingMemo.localId == memo.localId && existingMemo.hasLocalId) {
        memos[idx] = memo
        notifyItemChanged(idx)
        return
      }
    }
  }
}
