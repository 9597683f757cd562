/*
 * Carries a device token, which is also copied into a nested private device object.
 */
package jp.co.cymefen.domain.entity.request

class MyDevicePost(val token: String) {

    private val device: Device = Device(token)

    class Device(val token: String)
}
