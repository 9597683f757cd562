/*
 * Checks that NamedCurveSpec turns Bouncy Castle named-curve parameters into java.security.spec
 * types. secp256r1 must get a prime field, and sect163k1 must get a binary field with its
 * reduction terms in order. NamedCurveParams must be equal by curve and base point alone.
 */
package ecspec

import java.security.spec.ECFieldF2m
import java.security.spec.ECFieldFp
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class NamedCurveSpecTest {

    @Test
    fun primeCurveBecomesAJavaCurveSpec() {
        val p256 = ECNamedCurveTable.getByName("secp256r1")
        val spec = NamedCurveSpec("secp256r1", p256.curve, p256.g, p256.n)

        val field = spec.curve.field as ECFieldFp
        assertEquals(p256.curve.field.characteristic, field.p)
        assertEquals(p256.curve.b.toBigInteger(), spec.curve.b)
        // The generator is normalized before its affine x is read, since a Bouncy Castle point may
        // hold projective coordinates.
        assertEquals(p256.g.normalize().affineXCoord.toBigInteger(), spec.generator.affineX)
        assertEquals(p256.n, spec.order)
        assertEquals(1, spec.cofactor)
    }

    @Test
    fun binaryCurveKeepsItsMiddleTermsInDescendingOrder() {
        val k163 = ECNamedCurveTable.getByName("sect163k1")
        val spec = NamedCurveSpec("sect163k1", k163.curve, k163.g, k163.n)

        val field = spec.curve.field as ECFieldF2m
        assertEquals(163, field.m)
        // sect163k1 reduces by a pentanomial, and its middle exponents must come largest first, as
        // ECFieldF2m keeps them.
        assertArrayEquals(intArrayOf(7, 6, 3), field.midTermsOfReductionPolynomial)
    }

    @Test
    fun parametersAreEqualByCurveAndBasePointOnly() {
        val p256 = ECNamedCurveTable.getByName("secp256r1")
        val named = NamedCurveParams("a", p256.curve, p256.g, p256.n, p256.h, null)
        // Differs from named in name, in order (n plus one) and in its last argument, yet the
        // assertions below expect equality and equal hash codes.
        val renamed = NamedCurveParams("b", p256.curve, p256.g, p256.n.add(java.math.BigInteger.ONE), p256.h, byteArrayOf(1))
        // twice() gives a different base point on the same curve, which alone makes the parameters
        // unequal.
        val otherPoint = NamedCurveParams("a", p256.curve, p256.g.twice(), p256.n, p256.h, null)

        assertEquals(named, renamed)
        assertEquals(named.hashCode(), renamed.hashCode())
        assertNotEquals(named, otherPoint)
    }
}
