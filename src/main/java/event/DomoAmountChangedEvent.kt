package event

/**
 * Published when the Domo amount that the device keeps for the user has changed.
 */
class DomoAmountChangedEvent
