package app.diskcache

import java.io.Closeable
import okio.FileSystem
import okio.Path

/**
 * A cache of files on disk: each entry holds its metadata and its data, each in a file of its own.
 */
interface DiskCache {

    val fileSystem: FileSystem

    /** Null while the entry is being edited elsewhere. */
    fun edit(key: String): Editor?

    /** Null when there is no entry for the key. */
    fun get(key: String): Snapshot?

    /** A committed entry, readable until it is closed. */
    interface Snapshot : Closeable {
        val metadata: Path
        val data: Path

        fun edit(): Editor?
    }

    /** An entry being written: its files are kept by commitAndGet, or dropped by abort. */
    interface Editor {
        val metadata: Path
        val data: Path

        fun commitAndGet(): Snapshot?

        fun abort()
    }
}
