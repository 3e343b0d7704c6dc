package brineno

import javafx.scene.paint.Color
import scalafx.scene.canvas.GraphicsContext
import scalafx.scene.canvas.GraphicsContext._
import scalafx.scene.image.Image

object Renderer2D {
  /**
   * Load an image by path.
   * 
   * @param path  The path of the image.
   * @return  The Image object.
   */
  def loadImage(path: String): Image = {
    val res = getClass.getResource(path)
    if (res == null) {
      new Image("file:src/main/resources" + path)
    } else {
      new Image(res.toExternalForm)
    }
  }
}

/**
 * A renderer to display a level on a GraphicsContext.
 * 
 * @param gc  The GraphicsContext to draw the level on.
 * @param blockSize  The screen size occupied by a block.
 */
class Renderer2D(gc: GraphicsContext, blockSize: Double) {
  /**
   * The block-coordinates of the center of the screen in the last render.
   */
  private var lastCenterX, lastCenterY: Double = 0.0
  
  private val floorImage = Renderer2D.loadImage("/images/Floors.jpeg")
  private val wallImage = Renderer2D.loadImage("/images/Walls.jpg")
  private val playerImage = Renderer2D.loadImage("/images/TankRight.png")
  private val enemyImage =  Renderer2D.loadImage("/images/Enemy.png")
  private val generatorImage =  Renderer2D.loadImage("/images/Generator.png")
  private val playerBulletImage =  Renderer2D.loadImage("/images/BlueLaser.png")
  private val enemyBulletImage =  Renderer2D.loadImage("/images/RedLaser.png")
  
  /**
   * Convert a horizontal block-coordinate to a pixel-coordinate.
   * 
   * @param bx  The horizontal block-coordinate.
   * @return  The pixel-coordinate.
   */
  def blocksToPixelsX(bx: Double): Double = {
    gc.canvas.getWidth / 2 + (bx - lastCenterX) * blockSize
  }
  
  /**
   * Convert a vertical block-coordinate to a pixel-coordinate.
   * 
   * @param by  The vertical block-coordinate.
   * @return  The pixel-coordinate.
   */
  def blocksToPixelsY(by: Double): Double = {
    gc.canvas.getHeight / 2 + (by - lastCenterY) * blockSize
  }
  
  /**
   * Convert a horizontal pixel-coordinate to a block-coordinate.
   * 
   * 
   * @param px The horizontal pixel-coordinate.
   * @return  The block-coordinate.
   */
  def pixelsToBlocksX(px: Double): Double = {
    (px - gc.canvas.getWidth / 2) / blockSize + lastCenterX
  }
  
  /**
   * Convert a vertical pixel-coordinate to a block-coordinate.
   * 
   * @param py  The vertical pixel-coordinate.
   * @return  The block-coordinate.
   */
  def pixelsToBlocksY(py: Double): Double = {
    (py - gc.canvas.getHeight / 2) / blockSize + lastCenterY
  }

  /**
   * Render a level on the GraphicsContext.
   * 
   * @param level  The level to render.
   */
  def render(level: PassableLevel, health: Int, score: Int) {
    lastCenterX = level.x
    lastCenterY = level.y
    val drawWidth = (gc.canvas.getWidth / blockSize).toInt + 1
    val drawHeight = (gc.canvas.getHeight / blockSize).toInt + 1
    for (x <- (level.x.toInt - drawWidth / 2 - 1) to (level.x.toInt + drawWidth / 2 + 1);
         y <- (level.y.toInt - drawHeight / 2 - 1) to (level.y.toInt + drawHeight / 2 + 1)) {
      val cell = level.maze(x, y)
      val img = cell match {
        case Wall => wallImage
        case Floor => floorImage
      }
      gc.drawImage(img, blocksToPixelsX(x), blocksToPixelsY(y), blockSize, blockSize) //TODO these are gross, make constants
    }
    for (e <- level.entities) {
      val img = e.style match {
        case "player" => playerImage
        case "enemy" => enemyImage
        case "bullet" =>
          playerBulletImage
        case "generator" => generatorImage
      }
      if (level.maze.wrap) {
        for (rx <- -1 to 1; ry <- -1 to 1) {
          gc.drawImage(img, blocksToPixelsX(e.x - e.width / 2 + rx * level.maze.width), blocksToPixelsY(e.y - e.height / 2 + ry * level.maze.height), e.width * blockSize, e.height * blockSize)
        }
      } else {
        gc.save()
        gc.translate(blocksToPixelsX(e.x), blocksToPixelsY(e.y))
        gc.rotate(e.theta)
        gc.translate(-e.width * blockSize / 2, -e.height * blockSize / 2)
        gc.drawImage(img, 0, 0, e.width * blockSize, e.height * blockSize)
        gc.restore
      }
    }
    //Draw score panel
    gc.setFill(Color.BLACK)
    gc.fillRect(875,0,125,75);
    gc.setFill(Color.RED)
    gc.fillText("Health: " + health,900,25,950)
    gc.fillText("Score: " + score,900,50,950)
  }
}
