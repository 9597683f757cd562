/*
 * Displays products as card rows, each bound from a Product into a ListItemProductBinding inflated
 * by ViewBindingHolder. The ArrayList passed in is the backing store itself, so putAll replaces
 * the caller's list contents in place and redraws every row. Tapping a row's card passes its
 * product to onPurchaseClicked.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemProductBinding
import jp.co.cymefen.domain.entity.Product

class ProductListAdapter(
    private val products: ArrayList<Product>,
    private val onPurchaseClicked: (Product) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ViewBinding>>() {

    @SuppressLint("NotifyDataSetChanged")
    fun putAll(list: List<Product>?) {
        // A null list keeps the current rows instead of clearing them.
        list ?: return
        products.clear()
        products.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ViewBinding> {
        return ViewBindingHolder(parent, R.layout.list_item_product, ListItemProductBinding::bind)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ViewBinding>, position: Int) {
        val product = products[position]
        // With 3 products, only position 2 gives 2 + 1 == 3 and counts as last.
        val isLast = position + 1 == itemCount
        (holder.binding as ListItemProductBinding).apply {
            subtitle.text = product.name
            description.text = product.description
            button.text = product.price
            // The last row has no divider below it
            divider.isGone = isLast
            card.setOnClickListener {
                onPurchaseClicked.invoke(product)
            }
        }
    }
}
