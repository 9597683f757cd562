/*
 * Wraps a RecyclerView view holder around a layout inflated from layoutResId and keeps, in the
 * typed binding field, the binding object that DataBindingUtil.a returns for the inflated item
 * view.
 */
package jp.co.cymefen.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final T binding;

    public BindingHolder(Context context, ViewGroup parent, int layoutResId) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent only
        // supplies layout parameters here.
        super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        binding = DataBindingUtil.a(itemView);
    }
}
