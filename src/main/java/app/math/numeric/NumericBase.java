package app.math.numeric;

/**
 * Adds nothing to Db.d_2; it only gives that type this name and package.
 */
public abstract class NumericBase extends Db.d_2
{
}
