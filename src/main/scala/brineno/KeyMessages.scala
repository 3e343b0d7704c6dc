package brineno

// The key messages that a client sends over its object stream and that Player.handleKey matches.
case object UpPressed
case object DownPressed
case object LeftPressed
case object RightPressed
case object UpReleased
case object DownReleased
case object LeftReleased
case object RightReleased
case object FirePressed
