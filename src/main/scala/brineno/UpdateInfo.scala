/*
 * Carries a PassableLevel and two fixed Double values as one Serializable object.
 */
package brineno

class UpdateInfo(val level: PassableLevel, val px: Double, val py: Double) extends Serializable{}
