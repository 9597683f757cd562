/*
 * Lists products from a list the caller supplies. Each row binds name, description and price into
 * a data-binding layout and passes purchase taps to onPurchaseClicked. putAll replaces the list
 * contents and redraws every row.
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

class ProductListAdapter(private val products: ArrayList<Product>, private val onPurchaseClicked: (Product) -> Unit) :
    RecyclerView.Adapter<BindingHolder<ViewDataBinding>>() {

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> {
        // Every row uses the same layout. onBindViewHolder casts its binding to
        // ListItemProductBinding, which throws ClassCastException if the layout's binding is of
        // another type.
        return BindingHolder(parent, R.layout.l6)
    }

    override fun onBindViewHolder(vh: BindingHolder<ViewDataBinding>, position: Int) {
        val product = products[position]
        // With three products, only position 2 has isLast, so only the last row hides its footer.
        val isLast = position + 1 == itemCount
        (vh.binding as ListItemProductBinding).apply {
            nameText.text = product.name
            descriptionText.text = product.description
            priceText.text = product.price
            footer.visibility = if (isLast) View.GONE else View.VISIBLE
            purchaseButton.setOnClickListener { onPurchaseClicked(product) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun putAll(list: List<Product>?) {
        // A null list keeps the current products, while an empty list clears them. The
        // constructor's products list itself is mutated.
        if (list != null) {
            products.clear()
            products.addAll(list)
            notifyDataSetChanged()
        }
    }
}
