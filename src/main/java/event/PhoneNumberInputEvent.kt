package event

/**
 * Posted when a phone number has been entered (or removed).
 */
class PhoneNumberInputEvent(val isRegistered: Boolean)
