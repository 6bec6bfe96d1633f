package com.branevan.page17

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, its host here, doing the host's part and no more: creates the
 * manifest's content providers as Android does at process start (Robolectric does not), launches
 * the launcher activity as a launcher would, and writes its screen to target/start.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = launch().get()
        idleUntil { activity.findViewById<RecyclerView>(R.id.poetry_list).childCount > 0 }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** Creates the manifest's providers, then starts the launcher activity. */
        fun launch(): ActivityController<Activity> {
            val context = RuntimeEnvironment.getApplication()
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
            for (provider in info.providers.orEmpty()) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
            }
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activity = Class.forName(intent.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(activity, intent).setup()
        }

        /** Runs the main looper, letting background loads finish, until [done] or [millis] pass. */
        fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + millis
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done() || System.currentTimeMillis() > end) return
                Thread.sleep(10)
            }
        }
    }
}

/** The text of the TextView [id] inside this view. */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
