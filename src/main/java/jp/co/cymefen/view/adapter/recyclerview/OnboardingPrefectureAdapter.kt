/*
 * Lists every prefecture of the given countries as toggle buttons for onboarding. setup must run
 * first to build the flat item list, and every item starts unchecked. updateCheckedPrefectures
 * then syncs each item's checked flag with the caller's selection and redraws only rows whose flag
 * changed. Taps go straight to onPrefectureClick, and the adapter does not toggle anything itself.
 * The caller has to push the new selection back through updateCheckedPrefectures.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.view.setStrokeStyle

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Country
import jp.co.cymefen.domain.entity.Prefecture

class OnboardingPrefectureAdapter(private val onPrefectureClick: (Prefecture) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Item>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as Item
        (holder as OnboardingPrefectureViewHolder).bind(item) {
            onPrefectureClick(item.prefecture)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OnboardingPrefectureViewHolder(parent)
    }

    /**
     * Flattens countries, then regions, then prefectures in that nesting order, so row order
     * follows the data's order. Checked flags are reset, so call updateCheckedPrefectures
     * afterwards to restore a selection.
     */
    fun setup(countries: List<Country>) {
        items.clear()
        countries.forEach { country ->
            country.regions.forEach { region ->
                items.addAll(region.prefectures.map { prefecture ->
                    Item(prefecture, false)
                })
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Matches by id rather than object identity. Example: if prefecture id 13 sits at index 5 and
     * was unchecked, and the new list contains id 13, only notifyItemChanged(5) fires. Rows whose
     * state is unchanged are not rebound.
     */
    fun updateCheckedPrefectures(checkedPrefectures: List<Prefecture>) {
        items.forEachIndexed { index, item ->
            val isChecked = checkedPrefectures.any { it.id == item.prefecture.id }
            val isChanged = isChecked != item.isChecked
            item.isChecked = isChecked
            if (isChanged) {
                notifyItemChanged(index)
            }
        }
    }

    class Item(
        val prefecture: Prefecture,
        var isChecked: Boolean
    )

    class OnboardingPrefectureViewHolder : RecyclerView.ViewHolder {
        private val button: MaterialButton

        constructor(parent: ViewGroup) : super(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.onboarding_prefecture_item, parent, false)
        ) {
            button = itemView.findViewById(R.id.prefectureButton)
        }

        fun bind(item: Item, onClick: () -> Unit) {
            button.text = item.prefecture.name
            // The button's stroke style is set from the checked flag, which is the only visual cue
            // for the selection.
            button.setStrokeStyle(item.isChecked)
            button.setOnClickListener {
                onClick()
            }
        }
    }
}
