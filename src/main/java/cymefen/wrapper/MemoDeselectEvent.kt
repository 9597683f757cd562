/*
 * Event that carries an optional memo visibility, which defaults to null.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.MemoVisibility

class MemoDeselectEvent(val visibility: MemoVisibility? = null)
