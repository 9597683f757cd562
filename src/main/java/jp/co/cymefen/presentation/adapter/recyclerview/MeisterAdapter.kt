/*
 * Lists meister ranks under a leading description row. addAll fills or replaces the list. Whenever
 * it holds at least one entry, the adapter adds one extra row at position 0 showing the user's
 * next-rank text, and each later position p shows meisters[p - 1] with its rank image and required
 * like count. An empty list shows nothing, not even the description row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Meister
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.viewholder.TextViewHolder

class MeisterAdapter(
    private val context: Context,
    private val user: User
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IAdapter<Meister> {

    private val meisters: ArrayList<Meister> = arrayListOf()

    /**
     * isRefresh clears old entries before appending; null items leave the list as that clearing
     * left it, and only a non-null list triggers notifyDataSetChanged.
     */
    override fun addAll(items: ArrayList<Meister>?, isRefresh: Boolean) {
        if (isRefresh) {
            meisters.clear()
        }
        items?.let {
            meisters.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // For example, three meisters give four rows: the description plus three ranks.
        return if (meisters.isEmpty()) 0 else meisters.size + 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DESCRIPTION -> {
                TextViewHolder.createViewHolder(parent)
            }
            VIEW_TYPE_MEISTER -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.list_item_meister, parent, false)
                MeisterHolder(view)
            }
            else -> {
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_DESCRIPTION -> {
                (holder as TextViewHolder).run {
                    setDividerVisibility(true)
                    setText(user.nextRankDescription)
                    setPadding(16f)
                }
            }
            VIEW_TYPE_MEISTER -> {
                (holder as MeisterHolder).run {
                    // Subtracting one skips the description row, so position 1 shows meisters[0].
                    val meister = meisters[position - 1]
                    nameText.text = meister.name
                    meisterImage.setImageResource(Meister.getRankImageResourceId(meister.key))
                    descText.text =
                        context.getString(
                            R.string.required_like_count_description,
                            meister.requiredLikeCount
                        )
                }
            }
            else -> {
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    /**
     * Position 0 is always the description, so the type depends only on position and not on the
     * data.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_DESCRIPTION
        } else {
            VIEW_TYPE_MEISTER
        }
    }

    private class MeisterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.meister_name_text)
        val meisterImage: ImageView = itemView.findViewById(R.id.meister_image)
        val descText: TextView = itemView.findViewById(R.id.meister_desc_text)
    }

    companion object {
        private const val VIEW_TYPE_DESCRIPTION = 0
        private const val VIEW_TYPE_MEISTER = 1
    }
}
