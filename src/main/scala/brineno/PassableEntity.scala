/*
 * Immutable record of one entity's position, size, style and angle theta, built per entity by
 * Level.passableEntities.
 */
package brineno

case class PassableEntity(x : Double, y : Double, width : Double, height : Double, style : String, theta : Double)
