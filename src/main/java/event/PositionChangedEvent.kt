package event

/**
 * The index of the photo that the image pager shows now; the model course map selects that
 * photo's point.
 */
class PositionChangedEvent(val position: Int)
