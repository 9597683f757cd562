/*
 * Shows a list of products, one layout per row, with name, description and price, a divider
 * between rows, and a tap on the row or on its price forwarded to an optional listener. The
 * adapter works directly on the list handed to its constructor, which putAll empties and refills
 * before asking the view to redraw every row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Product;
import jp.co.cymefen.databinding.ProductItemBinding;
import jp.co.cymefen.presentation.adapter.BindingHolder;

public class ProductAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> {
    public interface EventListener {
        void onClickItem(Product product);
    }

    private Context context;
    private ArrayList<Product> products;
    private EventListener listener;

    public ProductAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    private boolean hasListener() {
        return listener != null;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the constructor's list object
     * itself is cleared and refilled, so a caller sharing that list sees the change.
     */
    public void putAll(List<Product> newProducts) {
        if (newProducts == null) {
            return;
        }

        products.clear();
        products.addAll(newProducts);
        notifyDataSetChanged();
    }

    public void setListener(EventListener l) {
        this.listener = l;
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> holder, int position) {
        Product product = products.get(position);

        ProductItemBinding productItemBinding = (ProductItemBinding) holder.binding;

        productItemBinding.nameTextView.setText(product.getName());
        productItemBinding.descriptionTextView.setText(product.getDescription());
        productItemBinding.priceTextView.setText(product.getPrice());

        // The divider is hidden only on the last row; with 3 products, position 2 gives 2 + 1 ==
        // 3.
        boolean last = position + 1 == getItemCount();

        productItemBinding.divider.setVisibility(last ? View.GONE : View.VISIBLE);
        // The listener is checked at tap time, so one set after binding still receives taps on
        // both views.
        productItemBinding.itemLayout.setOnClickListener(v -> {
            if (hasListener()) {
                listener.onClickItem(product);
            }
        });
        productItemBinding.priceTextView.setOnClickListener(v -> {
            if (hasListener()) {
                listener.onClickItem(product);
            }
        });
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(context, parent, R.layout.list_item_product);
    }
}
