package event

/**
 * Asks to open the page that edits the credit card.
 */
class CreditCardEditEvent(val url: String)
