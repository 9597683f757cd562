/*
 * Merges two or three LiveData sources into one MediatorLiveData whose value a combiner recomputes
 * whenever any source emits. A source that has no value yet reaches the combiner as null, so the
 * combiner must handle partial input.
 */
package jp.co.cymefen.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataMerger {
    interface TwoSourceCombiner<A, B, R>
    {
        fun apply(a: A?, b: B?): R
    }

    interface ThreeSourceCombiner<A, B, C, R> {
        fun apply(a: A?, b: B?, c: C?): R
    }

    fun <A, B, R> mergeTwo(source1: LiveData<A>, source2: LiveData<B>, combiner: TwoSourceCombiner<A, B, R>): LiveData<R> {
        val result = MediatorLiveData<R>()

        // Reads every source's current value, not just the one that fired, so each result reflects
        // the latest state of all sources.
        val merge = {
            result.value = combiner.apply(source1.value, source2.value)
        }

        result.addSource(source1) { merge.invoke() }
        result.addSource(source2) { merge.invoke() }

        return result
    }

    fun <A, B, C, R> mergeThree(source1: LiveData<A>, source2: LiveData<B>, source3: LiveData<C>, combiner: ThreeSourceCombiner<A, B, C, R>): LiveData<R> {
        val result = MediatorLiveData<R>()

        val merge = {
            result.value = combiner.apply(source1.value, source2.value, source3.value)
        }

        result.addSource(source1) { merge.invoke() }
        result.addSource(source2) { merge.invoke() }
        result.addSource(source3) { merge.invoke() }

        return result
    }
}
