package ecspec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

/**
 * A set of Elliptic Curve (EC) domain parameters: the curve, the base point,
 * its order, the cofactor and an optional seed.
 * Two parameter sets are equal when their curves and base points are equal.
 */

public abstract class EcDomainParameters implements AlgorithmParameterSpec {

    /**
     * The curve for this set of parameters.
     */
    private ECCurve curve;

    /**
     * The generator/base point for this set of parameters.
     */
    private ECPoint generator;

    /**
     * The order n of the base point.
     */
    private BigInteger order;

    /**
     * The cofactor h.
     */
    private BigInteger cofactor;

    /**
     * The seed used to generate the curve (optional).
     */
    private byte[] seed;

    /**
     * Constructs a set of EC domain parameters from an elliptic curve,
     * a base point, its order, the cofactor and a seed.
     *
     * @param curve the elliptic curve
     * @param g the generator / base point on the elliptic curve
     * @param n the order of Generator G
     * @param h the cofactor
     * @param seed the seed used to generate the curve
     */
    public EcDomainParameters(ECCurve curve,
                       ECPoint g, BigInteger n, BigInteger h, byte[] seed) {

        this.curve = curve;
        // The generator is kept as g.normalize(), not g, so getGenerator may return a different object
        // than the one passed. A null g throws here.
        this.generator = g.normalize();
        this.order = n;
        this.cofactor = h;
        // The seed array is kept by reference, not copied.
        this.seed = seed;
    }

    /**
     * Returns the value of the curve for this set of parameters.
     *
     */
    public ECCurve getCurve() {
        return this.curve;
    }

    /**
     * Returns the value of the base point for this set of parameters.
     */
    public ECPoint getGenerator() {
        return this.generator;
    }

    /**
     * Returns the order of the base point for this set of parameters.
     */
    public BigInteger getOrder() {
        return this.order;
    }

    @Override
    public boolean equals(Object obj) {

        // This also rejects null. Any two subclasses compare equal when curve and generator match.
        if (!(obj instanceof EcDomainParameters))
            return false;

        EcDomainParameters that = (EcDomainParameters)obj;

        // Order, cofactor and seed are not compared. The curve and the generator are compared
        // with their own typed equals.
        return getCurve().equals(that.getCurve()) &&
                getGenerator().equals(that.getGenerator());
    }

    @Override
    public int hashCode() {

        // This stays consistent with equals only if ECCurve and ECPoint hash equally whenever
        // their equals report a match.
        return getCurve().hashCode() ^ getGenerator().hashCode();
    }
}
