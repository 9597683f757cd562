/*
 * Shows products as rows of name, description and price, with a purchase button that passes the
 * row's product to the constructor callback and a divider hidden under the last row. The list
 * given at construction is kept as the same object, so putAll also changes the caller's list.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemProductBinding
import jp.co.cymefen.domain.entity.Product

class ProductAdapter(
    private val products: ArrayList<Product>,
    private val onPurchaseClicked: (Product) -> Unit
) : RecyclerView.Adapter<BindingHolder<ViewDataBinding>>() {

    @SuppressLint("NotifyDataSetChanged")
    fun putAll(list: List<Product>?) {
        // A null list keeps the current rows, while an empty list clears them all.
        if (list != null) {
            products.clear()
            products.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return products.count()
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        val product = products[position]
        // With 3 items, only position 2 gives 2 + 1 == 3, so only the last row hides its divider.
        val isLastItem = (position + 1 == itemCount)
        val binding = holder.binding as ListItemProductBinding
        binding.nameText.text = product.name
        binding.descriptionText.text = product.description
        binding.priceText.text = product.price
        binding.divider.visibility = if (isLastItem) View.GONE else View.VISIBLE
        // Set on every bind so that a recycled row reports its current product.
        binding.purchaseButton.setOnClickListener { onPurchaseClicked(product) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> {
        return BindingHolder(parent, R.layout.list_item_product)
    }
}
