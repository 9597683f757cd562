/*
 * Abstract class with no members or behaviour; it contributes only its type.
 */
package jp.co.cymefen.view.service;

public abstract class ServiceMarker {
}
