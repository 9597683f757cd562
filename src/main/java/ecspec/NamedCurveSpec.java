package ecspec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.Polynomial;
import org.bouncycastle.math.field.PolynomialExtensionField;
import org.bouncycastle.util.Arrays;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * A specification for an elliptic curve based on a named curve.
 * This class includes domain parameters of the curve and its name.
 * The cofactor is always 1.
 */
public class NamedCurveSpec extends ECParameterSpec {

    /**
     * The name of the corresponding curve.
     */
    private String name;

    /**
     * Constructs a curve specification from the corresponding elliptic
     * curve domain parameters of a curve and the curve name.
     *
     * @param name the curve name
     * @param curve the corresponding elliptic curve itself.
     * @param g the corresponding generator / base point on the elliptic curve.
     * @param n the order of generator g.
     */

    public NamedCurveSpec(String name, ECCurve curve,
                           org.bouncycastle.math.ec.ECPoint g, BigInteger n) {

        // The seed is always null here, so the resulting EllipticCurve carries no seed.
        super(createCurve(curve, null), createGenerator(g), n, 1);

        this.name = name;
    }

    /**
     * Converts a finite field to a java.security.spec.ECField.
     *
     * @param finiteField the finite field of the curve
     * @return the converted java.security.spec.ECField
     */
    private static ECField createField(FiniteField finiteField) {
        // Any field that ECAlgorithms.isFpField rejects is cast to PolynomialExtensionField. A field of neither kind throws
        // ClassCastException.
        if (ECAlgorithms.isFpField(finiteField)) {

            // ECFieldFp takes this value as the prime p and throws IllegalArgumentException unless
            // it is positive.
            return new ECFieldFp(finiteField.getCharacteristic());
        } else {

            Polynomial pp = ((PolynomialExtensionField) finiteField).getMinimalPolynomial();

            int[] exponents = pp.getExponentsPresent();
            int[] m = Arrays.reverse(Arrays.copyOfRange(exponents, 1, exponents.length - 1));

            // ECFieldF2m takes pp.getDegree() as the degree m and the array as the middle-term exponents.
            // It accepts only one or three of them, in descending order, each between 1 and m - 1.
            return new ECFieldF2m(pp.getDegree(), m);
        }
    }

    /**
     * Creates a java.security.spec.EllipticCurve from the given curve and a seed.
     *
     * @param curve the elliptic curve
     * @param seed the seed used to create the curve
     * @return the converted java.security.spec.EllipticCurve
     */
    private static EllipticCurve createCurve(ECCurve curve, byte[] seed) {
        // getA() and getB() supply the curve coefficients a and b.
        return new EllipticCurve(
                createField(curve.getField()),
                curve.getA().toBigInteger(), curve.getB().toBigInteger(),
                seed);
    }

    /**
     * Converts generator G to java.security.spec.ECPoint
     *
     * @param g the generator
     * @return the corresponding java.security.spec.ECPoint
     */
    private static ECPoint createGenerator(org.bouncycastle.math.ec.ECPoint g) {
        org.bouncycastle.math.ec.ECPoint generator = g.normalize();

        // ECPoint throws NullPointerException if either coordinate is null.
        return new ECPoint(generator.getAffineXCoord().toBigInteger(), generator.getAffineYCoord().toBigInteger());
    }
}
