/*
 * Keeps an in-memory index of committed entries and their byte sizes, rebuilt in init from the
 * files on disk and guarded by the instance's monitor. An Editor's temp files are promoted by
 * complete. Each Snapshot counts as a reader of its key, so trimming can put off deleting files
 * still in use. A commit that pushes size past maxSize launches a trim on a separate coroutine
 * scope.
 */
package app.diskcache

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path

/**
 * Files under [directory], at most [maxSize] bytes: an entry's values are the files "key.0",
 * "key.1", ...; while edited they are written as "key.N.tmp" and take their place on commit. The
 * least recently used entries go first once the size is passed. Entries of another [appVersion]
 * (its number stands in the file "version") are dropped when the cache opens.
 */
class DiskLruCache(
    private val fileSystem: FileSystem,
    private val directory: Path,
    private val appVersion: Int,
    private val valueCount: Int,
    private val maxSize: Long,
    cleanupCoroutineContext: CoroutineContext,
) {
    /**
     * This is an access-ordered LinkedHashMap, because the third argument is true. Reads and
     * writes move a key to the end, so iteration starts at the least recently used entry. Each
     * value is the entry's total bytes.
     */
    private val entries = LinkedHashMap<String, Long>(0, 0.75f, true)
    /**
     * Holds the keys with an open Editor; a second edit of such a key gets null.
     */
    private val editing = HashSet<String>()
    /**
     * Holds the number of open Snapshots per key.
     */
    private val readers = HashMap<String, Int>()
    /**
     * Holds keys trimmed while read. The last close deletes their files, unless a commit brings
     * the key back first.
     */
    private val removedWhileRead = HashSet<String>()
    /**
     * Holds the sum of the lengths in entries; it is compared with maxSize after each commit.
     */
    private var size = 0L
    /**
     * A SupervisorJob keeps one failed trim from cancelling the scope, so later trims can still
     * launch.
     */
    private val cleanupScope = CoroutineScope(cleanupCoroutineContext + SupervisorJob())

    init {
        fileSystem.createDirectories(directory)
        val versionFile = directory / "version"
        val stored = if (fileSystem.exists(versionFile)) fileSystem.read(versionFile) { readUtf8() } else null
        // A missing or different version file wipes the whole directory, including that file, and
        // then writes the current version. For example, stored "3" with appVersion 4 empties the
        // cache.
        if (stored != appVersion.toString()) {
            fileSystem.list(directory).forEach { fileSystem.deleteRecursively(it) }
            fileSystem.write(versionFile) { writeUtf8(appVersion.toString()) }
        }
        // The index is rebuilt from the value-0 files, oldest modification first, so the most
        // recently modified entries end up last and are trimmed last. Names like "key.0.tmp" do
        // not end in ".0" and are skipped, and a file with no modification time sorts as 0.
        fileSystem.list(directory)
            .filter { it.name.endsWith(".0") }
            .sortedBy { fileSystem.metadata(it).lastModifiedAtMillis ?: 0L }
            .forEach { file ->
                val key = file.name.removeSuffix(".0")
                val files = (0 until valueCount).map { directory / "$key.$it" }
                // An entry missing any of its valueCount files stays out of the index, and its
                // files are left on disk.
                if (files.all { fileSystem.exists(it) }) {
                    val length = files.sumOf { fileSystem.metadata(it).size ?: 0L }
                    entries[key] = length
                    size += length
                }
            }
    }

    @Synchronized
    fun edit(key: String): Editor? {
        // add returns false when the key already has an editor, so edit returns null.
        if (!editing.add(key)) return null
        return Editor(key)
    }

    @Synchronized
    fun get(key: String): Snapshot? {
        // The lookup also counts as an access, moving the key to the most recently used end. A
        // trimmed key returns null even while older Snapshots still hold its paths.
        entries[key] ?: return null
        return Snapshot(key)
    }

    @Synchronized
    private fun complete(key: String, success: Boolean): Snapshot? {
        editing.remove(key)
        val dirty = (0 until valueCount).map { directory / "$key.$it.tmp" }
        // An abort, or a commit where any of the valueCount temp files was never written, deletes
        // all the temp files and leaves any earlier committed value as it was.
        if (!success || !dirty.all { fileSystem.exists(it) }) {
            dirty.forEach { fileSystem.delete(it) }
            return null
        }
        // The old length is subtracted before the new one is added. For example, replacing a
        // 100-byte entry with a 40-byte one changes size by -60.
        size -= entries[key] ?: 0L
        var length = 0L
        dirty.forEachIndexed { index, file ->
            val clean = directory / "$key.$index"
            // atomicMove replaces each clean file in one step, overwriting the previous value at
            // that index.
            fileSystem.atomicMove(file, clean)
            length += fileSystem.metadata(clean).size ?: 0L
        }
        entries[key] = length
        // The key is live again, so a pending close must not delete the new files.
        removedWhileRead.remove(key)
        size += length
        // Trimming runs later on cleanupScope, so size can stay above maxSize until the launched
        // trim takes the lock.
        if (size > maxSize) cleanupScope.launch { trimToSize() }
        return Snapshot(key)
    }

    @Synchronized
    private fun trimToSize() {
        val iterator = entries.entries.iterator()
        while (size > maxSize && iterator.hasNext()) {
            val (key, length) = iterator.next()
            // Keys being edited are skipped and stay in the index, so a trim can end with size
            // still above maxSize.
            if (key in editing) continue
            // An entry being read leaves the cache now; its files go when its last reader closes.
            if (key in readers) removedWhileRead.add(key)
            else (0 until valueCount).forEach { fileSystem.delete(directory / "$key.$it") }
            // Size drops at once even when the files wait for their last reader, so disk use can
            // briefly exceed size.
            size -= length
            iterator.remove()
        }
    }

    inner class Snapshot(private val key: String) {
        private var closed = false

        init {
            // When built by get or complete, this runs under the cache's lock, so the count stays
            // consistent with close.
            readers[key] = (readers[key] ?: 0) + 1
        }

        fun newSource(index: Int): Path = directory / "$key.$index"

        fun edit(): Editor? = this@DiskLruCache.edit(key)

        fun close() {
            synchronized(this@DiskLruCache) {
                // A second close does nothing, so each Snapshot lowers its key's reader count only
                // once.
                if (closed) return
                closed = true
                val count = readers.getValue(key) - 1
                if (count > 0) {
                    readers[key] = count
                } else {
                    readers.remove(key)
                    // The files are deleted only if the key was trimmed while read and not
                    // committed again since.
                    if (removedWhileRead.remove(key)) {
                        (0 until valueCount).forEach { fileSystem.delete(directory / "$key.$it") }
                    }
                }
            }
        }
    }

    inner class Editor(private val key: String) {
        /**
         * Writes go to the .tmp path, and complete moves that file to the clean name on commit.
         */
        fun newSink(index: Int): Path = directory / "$key.$index.tmp"

        fun commit(): Snapshot? = complete(key, true)

        fun abort() {
            complete(key, false)
        }
    }
}
