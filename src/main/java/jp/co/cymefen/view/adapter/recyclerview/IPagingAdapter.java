/*
 * Contract for adapters appending an item batch plus a show-more flag.
 */
package jp.co.cymefen.view.adapter.recyclerview;

import java.util.List;

public interface IPagingAdapter<T> {

    void addAll(List<? extends T> items, boolean showMore);

}
