/*
 * Holder that carries one Memo.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Memo

class MemoWrapper(val memo: Memo)
