/*
 * Holds a mutable id and integer status; toString renders both as labelled text.
 */
package jp.co.cymefen.domain.entity

data class ExternalStorage(var id: String?, var status: Int) {
    override fun toString(): String {
        return "ID:$id Status:$status"
    }

    companion object {
        /**
         * Builds a fresh instance each call, with null id and status 0.
         */
        fun empty(): ExternalStorage {
            return ExternalStorage(null, 0)
        }
    }
}
