package app.math.numeric;

import kotlin.random.Random;

/**
 * Adds nothing to Random; it only gives that type this name and package.
 */
public abstract class NumericBase extends Random
{
}
