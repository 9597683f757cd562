package app.math.numeric;

/**
 * ULP(1) is 2^-52, so SQRT_ULP is 2^-26 and SQRT_SQRT_ULP is 2^-13. Their inverses are the exact
 * powers 2^26 and 2^13.
 */
final class MathConstants
{
    /**
     * Outside code cannot create instances; INSTANCE is the only one.
     */
    private MathConstants() {};

    //
    // Значения констант этого класса:
    //
    // SQRT_ULP = 1.4901161193847656E-8
    // INV_SQRT_ULP = 67108864.0
    // SQRT_SQRT_ULP = 1.220703125E-4
    // INV_SQRT_SQRT_ULP = 8192.0
    // LN2 = 0.6931471805599453
    //

    public static final MathConstants INSTANCE = new MathConstants();

    // log(2)
    public static final double LN2 = Math.log(2.0);

    // ULP(1)
    public static final double ULP_ONE = Math.ulp(1.0);

    // sqrt(ULP(1))
    public static final double SQRT_ULP = Math.sqrt(ULP_ONE);

    // sqrt(sqrt(ULP(1)))
    public static final double SQRT_SQRT_ULP = Math.sqrt(SQRT_ULP);

    // 1/sqrt(ULP)
    public static final double INV_SQRT_ULP = 1/SQRT_ULP;

    // 1/sqrt(sqrt(ULP))
    public static final double INV_SQRT_SQRT_ULP = 1/SQRT_SQRT_ULP;
}
