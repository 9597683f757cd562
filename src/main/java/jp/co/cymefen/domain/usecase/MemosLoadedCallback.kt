/*
 * Last step of the Rx memo sync: it receives the fetched memo bodies, saves them through
 * MemoUseCase.saveMemos with the map and targets captured at construction, and emits a single
 * true. The save blocks the emitting thread until every memo is written.
 */
package jp.co.cymefen.domain.usecase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Memo

internal class MemosLoadedCallback(
        private val memoUseCase: MemoUseCase,
        private val map: Map,
        private val targetMemos: List<MemoUseCase.TargetMemo>) : Function<ArrayList<Memo>, Observable<Boolean>> {

    override fun apply(memos: ArrayList<Memo>): Observable<Boolean> {
        memoUseCase.logMessage("All memos loaded : ${memos.size}")
        memoUseCase.saveMemos(memos, map.id, targetMemos)
        memoUseCase.logMessage("All memos loaded : end")
        return Observable.just(true)
    }
}
