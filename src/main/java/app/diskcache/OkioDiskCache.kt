/*
 * Adapts a two-value DiskLruCache to the DiskCache interface. Each key is hashed before it reaches
 * the LRU cache, and each entry holds metadata at index 0 and data at index 1. edit and get wrap
 * the LRU editor and snapshot. A snapshot can open an editor, and committing an editor returns a
 * new snapshot, so callers can move between the two wrappers.
 */
package app.diskcache

import kotlin.coroutines.CoroutineContext
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class OkioDiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    coroutineContext: CoroutineContext
) : DiskCache {
    /**
     * A valueCount of 2 gives each entry the two slots that ENTRY_METADATA and ENTRY_DATA index
     * into.
     */
    private val cache: DiskLruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        appVersion = 3,
        valueCount = 2,
        maxSize = maxSize,
        cleanupCoroutineContext = coroutineContext
    )

    companion object {
        private const val ENTRY_METADATA = 0
        private const val ENTRY_DATA = 1
    }

    // Entries are stored under the SHA-256 hex digest of the key.
    private fun hashKey(key: String): String {
        // The key's length does not matter: the result is always 64 lowercase hex characters.
        return key.encodeUtf8().sha256().hex()
    }

    override fun edit(key: String): DiskCache.Editor? {
        // If the LRU cache gives no editor for this key, the null is passed on and no wrapper is
        // made.
        return cache.edit(hashKey(key))?.run { EditorWrapper(this) }
    }

    override fun get(key: String): DiskCache.Snapshot? {
        return cache.get(hashKey(key))?.run { SnapshotWrapper(this) }
    }

    private class SnapshotWrapper(private val snapshot: DiskLruCache.Snapshot) :
        DiskCache.Snapshot {
        override fun edit(): EditorWrapper? {
            return snapshot.edit()?.run { EditorWrapper(this) }
        }

        override fun close() {
            snapshot.close()
        }

        /**
         * Each read calls newSource again instead of keeping one result.
         */
        override val data: Path
            get() = snapshot.newSource(ENTRY_DATA)
        override val metadata: Path
            get() = snapshot.newSource(ENTRY_METADATA)
    }

    private class EditorWrapper(private val editor: DiskLruCache.Editor) : DiskCache.Editor {
        override fun abort() {
            editor.abort()
        }

        /**
         * A null result from commit stays null, so a failed commit gives no snapshot.
         */
        override fun commitAndGet(): SnapshotWrapper? {
            return editor.commit()?.run { SnapshotWrapper(this) }
        }

        override val data: Path
            get() = editor.newSink(ENTRY_DATA)
        override val metadata: Path
            get() = editor.newSink(ENTRY_METADATA)
    }
}
