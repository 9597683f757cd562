package serialization

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** The object in Java serialization's form; it and what it holds must be serializable. */
fun Any.toByteArray(): ByteArray {
    val out = ByteArrayOutputStream()
    ObjectOutputStream(out).use { it.writeObject(this) }
    return out.toByteArray()
}
