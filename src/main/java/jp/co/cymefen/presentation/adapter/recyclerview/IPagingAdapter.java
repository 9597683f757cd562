/*
 * Declares addAll, which takes a list of T or any subtype together with an isClear flag.
 */
package jp.co.cymefen.presentation.adapter.recyclerview;

import java.util.List;

public interface IPagingAdapter<T> {
    void addAll(List<? extends T> items, boolean isClear);
}
