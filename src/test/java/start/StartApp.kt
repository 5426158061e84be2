/*
 * AppConfig must point at the Backend before AppHost.start runs the app's initializers. The main
 * looper is idled after setup so that windows posted at launch exist before they are collected.
 * Every shown window, from the activity's window to any dialog above it, is printed and drawn into
 * one bitmap the size of the activity's decor view.
 */
package start

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import config.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.AppHost
import java.io.File

/**
 * The start command (README), not a test: boots the app from its manifest against the backend stand-in, launches
 * the launcher activity as the host does, prints the texts on screen and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val backend = Backend(0).start()
        AppConfig.apiBaseUrl = backend.url()
        AppConfig.h5BaseUrl = backend.url()
        AppHost.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The intent comes from the app's manifest. With no launcher activity it is null and the
        // !! fails.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Sorting by window type puts the activity's base application window first and the windows
        // above it after, since sortedBy keeps equal types in their original order.
        val windows = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }
        println("== ${activity.javaClass.simpleName} shows:")
        windows.forEach { printTexts(it) }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEachIndexed { i, window ->
            if (i > 0) canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            // Later windows are centered both ways, while the first is only centered horizontally.
            // For example, an 800x600 window on a 1080x1920 screen is drawn at (140, 660).
            canvas.translate((screen.width - window.width) / 2f, (screen.height - window.height) / 2f * (if (i > 0) 1 else 0))
            window.draw(canvas)
            canvas.restore()
        }
        // The path is relative to the working directory. If the target folder is missing,
        // outputStream throws.
        val file = File("target/screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $file")
        backend.stop()
    }

    private fun printTexts(view: View) {
        // Hidden subtrees are skipped, and blank texts are not printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
