/*
 * Launches each app's main activity on a Robolectric device shaped for its form factor and lets
 * Compose settle. It then prints every text in the semantics tree. Only under native graphics does
 * it also render the window's decor view into a PNG. The two entry methods differ only in the
 * activity, the output name and the device qualifiers, and all the work runs through show.
 */
package com.norveren.pulsetime

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Not a test: the README's start commands (left out of `mvn test`). Starts one app's MainActivity,
 * prints the texts of its first screen and, where Robolectric draws natively, writes
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreen {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Collects text in pre-order: a node's own Text values come before those of its children, so
     * the printout follows the tree from the root down. A node without Text adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun show(activity: Class<out Activity>, name: String) {
        val scenario = ActivityScenario.launch(activity)
        rule.waitForIdle()
        println("== $name: ${activity.name}")
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
        // Under Robolectric's other graphics modes, drawing a view does not produce real pixels,
        // so only the text is printed.
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return
        scenario.onActivity {
            val root = it.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens").apply { mkdirs() }.resolve("$name.png")
            file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            println("PNG: ${file.absolutePath}")
        }
    }

    @Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
    @Test fun wear() = show(com.norveren.pulsetime.wear.MainActivity::class.java, "wear")

    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @Test fun mobile() = show(com.norveren.pulsetime.mobile.MainActivity::class.java, "mobile")
}
