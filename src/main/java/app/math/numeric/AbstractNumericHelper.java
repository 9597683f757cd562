/*
 * Declares an empty abstract class that only this package can see, with no members.
 */
package app.math.numeric;

abstract class AbstractNumericHelper
{
}
