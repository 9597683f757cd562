/*
 * Supplies a Delegate on demand; being a fun interface, a lambda can implement it.
 */
package app.delegate

fun interface DelegateProvider {

    fun delegate(): Delegate
}
