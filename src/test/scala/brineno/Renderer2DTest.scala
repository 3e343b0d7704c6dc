/*
 * Renders a 10 by 10 walled room onto a canvas and samples two pixels to check the wall and floor
 * colours.
 */
package brineno

import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import javafx.application.Platform
import org.junit.Assert._
import org.junit.Test
import scalafx.scene.canvas.Canvas

class Renderer2DTest {
  @Test def drawsWallAndFloorBlocks(): Unit = {
    Platform.startup(() => ())
    // Canvas drawing and snapshot run on the JavaFX thread, so they are wrapped in a task whose
    // result the test waits up to 30 seconds for.
    val draw = new FutureTask(() => {
      val canvas = new Canvas(100, 100)
      val level = LevelTest.room(10, 10).makePassable(1, 5, 100, 0)
      new Renderer2D(canvas.graphicsContext2D, 20).render(level, 100, 0)
      canvas.snapshot(null, null).pixelReader.get
    })
    Platform.runLater(draw)
    val pixels = draw.get(30, TimeUnit.SECONDS)
    // Block 0 (Wall) lies at pixels 30 to 50 and block 1 (Floor) at 50 to 70.
    assertEquals(48 / 255.0, pixels.getColor(40, 60).getRed, 0.03)
    assertEquals(208 / 255.0, pixels.getColor(60, 60).getRed, 0.03)
  }
}
