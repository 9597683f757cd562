/*
 * Contract for adapters that take a batch of items, with a notification flag.
 */
package jp.co.cymefen.presentation.adapter.recyclerview;

import java.util.List;

public interface IAdapter<T> {
    void addAll(List<? extends T> items, boolean isNotify);
}
