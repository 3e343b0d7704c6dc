package brineno

/**
 * Serializable so instances can be written to Java object streams.
 */
class UpdateInfo(level: PassableLevel, px: Double, py: Double) extends Serializable{}
