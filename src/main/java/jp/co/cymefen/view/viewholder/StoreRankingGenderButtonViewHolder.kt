/*
 * Shows a two-option gender selector for store rankings. Button titles come from the item. Each
 * tap calls the given logging callback and then the item's own handler. The item's selected gender
 * checks the matching radio.
 */
package jp.co.cymefen.view.viewholder

import jp.co.cymefen.databinding.ListItemStoreRankingGenderButtonBinding
import app.ui.listitem.StoreListItem
import res.R
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreRankingGenderButtonViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemStoreRankingGenderButtonBinding>(parent, R.layout.list_item_store_ranking_gender_button, ListItemStoreRankingGenderButtonBinding::bind) {

    fun render(item: StoreListItem.RankingGenderButtonItem, logMensButtonClick: () -> Unit, logWomensButtonClick: () -> Unit) {
        binding.firstRadio.text = item.mensButtonTitle
        binding.secondRadio.text = item.womensButtonTitle
        binding.firstRadio.setOnClickListener {
            logMensButtonClick()
            item.onMensButtonClick()
        }
        binding.secondRadio.setOnClickListener {
            logWomensButtonClick()
            item.onWomensButtonClick()
        }
        // Only the selected radio is set to checked; the other one is never set to false here.
        when (item.selectedGender) {
            StoreListItem.RankingGenderButtonItem.Gender.Mens -> {
                binding.firstRadio.isChecked = true
            }
            StoreListItem.RankingGenderButtonItem.Gender.Womens -> {
                binding.secondRadio.isChecked = true
            }
        }
    }
}
