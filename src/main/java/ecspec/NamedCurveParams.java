package ecspec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * A specification for an elliptic curve based on a named curve.
 * This class includes domain parameters of the curve and its name.
 */
public class NamedCurveParams extends EcDomainParameters {

    /**
     * The name of the corresponding curve.
     */
    private String name;

    /**
     * Constructs a curve specification from the corresponding elliptic
     * curve domain parameters of a curve and the curve name.
     *
     * @param name the curve name
     * @param curve the elliptic curve
     * @param g the generator / base point on the elliptic curve
     * @param n the order of Generator G
     * @param h the cofactor of the elliptic curve
     * @param seed the seed used to generate the curve
     */

    public NamedCurveParams(String name, ECCurve curve,
                           ECPoint g, BigInteger n, BigInteger h, byte[] seed) {
        // The base class stores n, h and seed as given, with no checks. It keeps g.normalize() rather than
        // g.
        super(curve, g, n, h, seed);
        // The name takes no part in equals or hashCode. Two specs with different names but equal
        // curve and generator are equal.
        this.name = name;
    }
}
