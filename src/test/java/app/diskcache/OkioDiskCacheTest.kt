/*
 * Exercises the Okio-backed disk cache in a real temporary directory. Each entry is written
 * through an editor's metadata and data files, committed, and read back as a snapshot. The tests
 * cover least-recently-used trimming at a byte limit, a snapshot that stays readable after its
 * entry is trimmed, and edits that are aborted, busy or lack data, none of which leave an entry.
 * The cache gets the unconfined dispatcher, so the work it dispatches starts on the calling
 * thread.
 */
package app.diskcache

import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test

class OkioDiskCacheTest {

    private val fileSystem = FileSystem.SYSTEM
    private val directory = Files.createTempDirectory("diskcache").toOkioPath()

    @After
    fun deleteDirectory() = fileSystem.deleteRecursively(directory)

    private fun cache(maxSize: Long) = OkioDiskCache(maxSize, directory, fileSystem, Dispatchers.Unconfined)

    /**
     * Writes both files of an edit and commits it. The `!!` means this helper throws if the key is
     * already under edit.
     */
    private fun DiskCache.put(key: String, data: String): DiskCache.Snapshot? {
        val editor = edit(key)!!
        fileSystem.write(editor.metadata) { writeUtf8("meta") }
        fileSystem.write(editor.data) { writeUtf8(data) }
        return editor.commitAndGet()
    }

    @Test
    fun committedEntriesAreReadBackAndLastUsedOnesStay() {
        // Each entry here holds 4 bytes of metadata plus 6 of data, 10 in all. Two entries fit
        // under 20, so a third forces one out.
        val cache = cache(maxSize = 20)
        assertNotNull(cache.put("https://hikingapp.example/a.png", "aaaaaa"))
        assertEquals("aaaaaa", fileSystem.read(cache.get("https://hikingapp.example/a.png")!!.data) { readUtf8() })
        // A key is stored under its 64-character digest.
        assertEquals(64, cache.get("https://hikingapp.example/a.png")!!.data.name.substringBefore('.').length)

        cache.put("b", "bbbbbb")
        // Reading a marks it as recently used, which leaves b as the oldest entry and the one
        // trimmed when c is added.
        cache.get("https://hikingapp.example/a.png")
        cache.put("c", "cccccc")

        assertNull(cache.get("b"))
        assertNotNull(cache.get("https://hikingapp.example/a.png"))
        assertNotNull(cache.get("c"))
        // The cache opened again finds what was committed.
        assertNotNull(cache(maxSize = 20).get("c"))
    }

    @Test
    fun anEntryTrimmedWhileReadKeepsItsFilesUntilClosed() {
        val cache = cache(maxSize = 20)
        // The snapshot from commit is closed at once, so only the later get below holds a open.
        cache.put("a", "aaaaaa")!!.close()
        val reading = cache.get("a")!!
        cache.put("b", "bbbbbb")
        cache.put("c", "cccccc")

        // "a", the least recently used, has left the cache, but its open reader still finds it.
        assertNull(cache.get("a"))
        assertEquals("aaaaaa", fileSystem.read(reading.data) { readUtf8() })
        reading.close()
        // Once the last reader of a trimmed entry closes, the entry's files are deleted.
        assertFalse(fileSystem.exists(reading.data))
    }

    @Test
    fun anAbortedOrBusyEditLeavesNoEntry() {
        val cache = cache(maxSize = 100)
        val editor = cache.edit("k")!!
        // A second edit of a key already under edit is refused with null.
        assertNull(cache.edit("k"))
        fileSystem.write(editor.data) { writeUtf8("half") }
        editor.abort()
        assertNull(cache.get("k"))

        val metadataOnly = cache.edit("k")!!
        fileSystem.write(metadataOnly.metadata) { writeUtf8("meta") }
        // A commit with metadata but no data gives no snapshot and leaves no entry.
        assertNull(metadataOnly.commitAndGet())
        assertNull(cache.get("k"))
    }
}
