package compression

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

/**
 * The bytes deflated (zlib); the receiver inflates them into a buffer of the uncompressed size
 * that is sent beside them.
 */
fun ByteArray.compress(): ByteArray {
    val deflater = Deflater(Deflater.BEST_COMPRESSION)
    deflater.setInput(this)
    deflater.finish()
    val out = ByteArrayOutputStream(size / 2 + 64)
    val buffer = ByteArray(8 * 1024)
    while (!deflater.finished()) {
        out.write(buffer, 0, deflater.deflate(buffer))
    }
    deflater.end()
    return out.toByteArray()
}
