package brineno

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.Socket
import java.util.concurrent.atomic.AtomicReference
import scalafx.Includes._
import scalafx.application.JFXApp
import scalafx.application.Platform
import scalafx.scene.Scene
import scalafx.scene.canvas.Canvas
import scalafx.scene.input.KeyCode
import scalafx.scene.input.KeyEvent

/** The player's program: draws the snapshots that the Server sends and sends it the keys.
  * The first argument names the server's host, "localhost" when there is none.
  */
object Client extends JFXApp {
  private val sock = new Socket(parameters.raw.headOption.getOrElse("localhost"), 8796)
  // The server opens its input first, so this side's output header goes out before anything is read.
  private val out = new ObjectOutputStream(sock.getOutputStream())
  out.flush()
  private val in = new ObjectInputStream(sock.getInputStream())

  private val canvas = new Canvas(1000, 700)
  private val renderer = new Renderer2D(canvas.graphicsContext2D, 20)
  private val newest = new AtomicReference[(PassableLevel, Int, Int)]()

  private val pressed = Map[KeyCode, AnyRef](KeyCode.Up -> UpPressed, KeyCode.Down -> DownPressed,
    KeyCode.Left -> LeftPressed, KeyCode.Right -> RightPressed, KeyCode.Space -> FirePressed)
  private val released = Map[KeyCode, AnyRef](KeyCode.Up -> UpReleased, KeyCode.Down -> DownReleased,
    KeyCode.Left -> LeftReleased, KeyCode.Right -> RightReleased)

  private def send(message: AnyRef): Unit = {
    out.writeObject(message)
    out.flush()
  }

  stage = new JFXApp.PrimaryStage {
    title = "Brineno"
    scene = new Scene {
      content = canvas
      onKeyPressed = (e: KeyEvent) => pressed.get(e.code).foreach(send)
      onKeyReleased = (e: KeyEvent) => released.get(e.code).foreach(send)
    }
  }

  // Only the newest snapshot waits to be drawn: one that comes before it is drawn replaces it.
  private val reader = new Thread(() => while (true) {
    val snapshot = in.readObject().asInstanceOf[(PassableLevel, Int, Int)]
    if (newest.getAndSet(snapshot) == null) Platform.runLater {
      val (level, health, score) = newest.getAndSet(null)
      renderer.render(level, health, score)
    }
  })
  reader.setDaemon(true)
  reader.start()
}
