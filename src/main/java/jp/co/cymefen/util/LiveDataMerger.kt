package jp.co.cymefen.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataMerger {
    interface TwoSourceCombiner
    {
        fun apply(a: Any?, b: Any?): Any?
    }

    interface ThreeSourceCombiner {
        fun apply(a: Any?, b: Any?, c: Any?): Any?
    }

    /**
     * The result emits whenever either source changes, passing the latest value of both; a source
     * that has not emitted yet is passed as null.
     */
    fun mergeTwo(source1: LiveData<Any?>, source2: LiveData<Any?>, combiner: TwoSourceCombiner): LiveData<Any?> {
        val result = MediatorLiveData<Any?>()

        val merge = {
            result.value = combiner.apply(source1.value, source2.value)
        }

        // The result only observes its sources while it is itself active, so inactive results do
        // not recompute.
        result.addSource(source1) { merge.invoke() }
        result.addSource(source2) { merge.invoke() }

        return result
    }

    /**
     * Same behaviour as mergeTwo with a third source; any one change recomputes with all three
     * current values.
     */
    fun mergeThree(source1: LiveData<Any?>, source2: LiveData<Any?>, source3: LiveData<Any?>, combiner: ThreeSourceCombiner): LiveData<Any?> {
        val result = MediatorLiveData<Any?>()

        val merge = {
            result.value = combiner.apply(source1.value, source2.value, source3.value)
        }

        result.addSource(source1) { merge.invoke() }
        result.addSource(source2) { merge.invoke() }
        result.addSource(source3) { merge.invoke() }

        return result
    }
}
