// The device runner: starts the app under Robolectric against the backend stand-in (stubs/backend)
// and plays a script of the user's steps. Run: mvn -B -q test -Dtest=Device -Ddevice.script=FILE
// Steps, one a line ('#' starts a comment): start [uri] [key=value ...], tap <id|text> (scrolled into sight),
// type <id> <text>, back, wait <ms>, show, shot <name>. -Ddevice.activity=CLASS starts CLASS instead of the
// manifest's launcher activity.
package stubs.device

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import java.io.File

/**
 * Plays the script against one list of Robolectric activity controllers that does the work of
 * Android's task handling, so every activity of the app shares a single stack whatever task or
 * affinity flags its intent carries.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class Device {

    /** The activities the app has started, the resumed one last. */
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val requestCodes = HashMap<Activity, Int>()
    private val paused = HashSet<Activity>()

    private val current: Activity? get() = stack.lastOrNull()?.get()
    private var started = false

    @Test
    fun run() {
        Backend.startForApp()
        val script = File(System.getProperty("device.script", "stubs/device/start.txt"))
        for (raw in script.readLines()) {
            val line = raw.substringBefore('#').trim()
            if (line.isEmpty()) continue
            println("> $line")
            val cmd = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "").trim()
            if (cmd != "start" && !started) start("")
            when (cmd) {
                "start" -> start(arg)
                "tap" -> tap(arg)
                "type" -> type(arg.substringBefore(' '), arg.substringAfter(' ', ""))
                "back" -> back()
                "wait" -> waitFor(arg.ifEmpty { "1000" }.toLong())
                "show" -> show()
                "shot" -> shot(arg.ifEmpty { "screen" })
                else -> throw IllegalArgumentException("unknown step: $line")
            }
            follow()
        }
    }

    /** Launches the manifest's launcher activity, with a data URI and string extras if given. */
    private fun start(arg: String) {
        val app = RuntimeEnvironment.getApplication()
        val launcher = System.getProperty("device.activity")?.let { ComponentName(app.packageName, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)?.component
            ?: throw IllegalStateException("the manifest names no launcher activity")
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(launcher)
        for (word in arg.split(' ').filter { it.isNotEmpty() }) {
            if (word.substringBefore('=', "").matches(Regex("\\w+"))) {
                intent.putExtra(word.substringBefore('='), word.substringAfter('='))
            } else {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(word))
            }
        }
        open(intent, -1)
        started = true
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent, requestCode: Int = -1) {
        val name = intent.component!!.className
        val cls = try {
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException("activity $name is not in the build", e)
        }
        // Android stops an activity once another covers it; here the covered activity is only
        // paused, and it stays paused until it is back on top or closed.
        stack.lastOrNull()?.let { idle(); pause(it) }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.add(controller)
        requestCodes[controller.get()] = requestCode
        println("  started ${cls.simpleName}${intent.data?.let { " $it" } ?: ""}")
    }

    private fun pause(c: ActivityController<out Activity>) {
        if (paused.add(c.get())) c.pause()
    }

    private fun close(c: ActivityController<out Activity>) {
        pause(c)
        c.stop().destroy()
        paused.remove(c.get())
        println("  finished ${c.get().javaClass.simpleName}")
    }

    /** Opens an activity as the system would: launch modes and the clear-top/clear-task flags are honoured. */
    private fun open(intent: Intent, requestCode: Int) {
        val app = RuntimeEnvironment.getApplication()
        val mode = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        val flags = intent.flags
        // Android honours FLAG_ACTIVITY_CLEAR_TASK only together with FLAG_ACTIVITY_NEW_TASK; here
        // it empties the stack on its own.
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) close(stack.removeAt(stack.size - 1))
        val i = stack.indexOfLast { it.get().javaClass.name == intent.component!!.className }
        // singleInstance is handled like singleTask, inside the same stack rather than in a task
        // of its own.
        val single = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        val top = mode == ActivityInfo.LAUNCH_SINGLE_TOP || flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        if (i >= 0 && (single || flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || (top && i == stack.size - 1))) {
            while (stack.size > i + 1) close(stack.removeAt(stack.size - 1))
            if (single || top) {
                val c = stack[i]
                pause(c)
                c.newIntent(intent)
                paused.remove(c.get())
                c.resume()
                println("  new intent to ${c.get().javaClass.simpleName}${intent.data?.let { " $it" } ?: ""}")
                return
            }
            close(stack.removeAt(i))
        }
        launch(intent, requestCode)
    }

    /** Starts the activities the app asked for, and drops those that finished. */
    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val component = next.component ?: next.resolveActivity(app.packageManager)
            // An intent that leaves the app is logged and dropped rather than opening another app,
            // so a result is never delivered for it.
            if (component == null || component.packageName != app.packageName) {
                println("  (outside the app: ${next.action} ${next.data ?: ""})")
                continue
            }
            val forResult = current?.let { shadowOf(it).nextStartedActivityForResult }
            open(next.setComponent(component), forResult?.requestCode ?: -1)
            idle()
        }
        while (true) {
            val i = stack.indexOfLast { it.get().isFinishing }
            if (i < 0) break
            val done = stack.removeAt(i)
            val activity = done.get()
            val code = requestCodes.remove(activity) ?: -1
            close(done)
            val prev = stack.lastOrNull()
            // A result reaches the activity below only when the finished one was on top; Android
            // hands it to the activity that asked for it whenever that one resumes.
            if (i == stack.size && prev != null) {
                if (code >= 0) shadowOf(prev.get()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                if (paused.remove(prev.get())) prev.resume()
            }
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper while background threads (Rx, OkHttp) finish their work. */
    private fun waitFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            idle()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
            follow()
        } while (System.currentTimeMillis() < end)
    }

    private fun back() {
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.onBackPressed() else current?.onBackPressed()
        idle()
    }

    /** The windows the user sees, the top one first: shown dialogs, then the activity. */
    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).reversed().mapNotNull { it.window?.decorView } +
            listOfNotNull(current?.window?.decorView)

    /** The views of fragments that a later fragment in the same container lies over. */
    private fun covered(): Set<View> {
        val out = HashSet<View>()
        fun scan(fragments: List<Fragment>) {
            val views = fragments.filter { it.isVisible }.mapNotNull { it.view }
            views.groupBy { it.parent }.values.forEach { out.addAll(it.dropLast(1)) }
            fragments.forEach { scan(it.childFragmentManager.fragments) }
        }
        (current as? FragmentActivity)?.let { scan(it.supportFragmentManager.fragments) }
        return out
    }

    /** The shown views; with [onScreen] false also those that a scroll would bring into sight. */
    private fun visibleViews(root: View, onScreen: Boolean = true): List<View> {
        val out = ArrayList<View>()
        val hidden = covered()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE || v in hidden || (onScreen && !v.getGlobalVisibleRect(Rect()))) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null }

    private fun find(what: String): View {
        for (onScreen in listOf(true, false)) for (root in roots()) {
            val views = visibleViews(root, onScreen)
            views.firstOrNull { idName(it) == what }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString() == what }?.let { return it }
            views.firstOrNull { it.contentDescription?.toString() == what }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString().contains(what, true) }?.let { return it }
        }
        throw IllegalStateException("no visible view with id or text '$what'")
    }

    private fun tap(what: String) {
        var v: View? = find(what)
        v!!.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        idle()
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: find(what)).performClick()
        idle()
    }

    private fun type(id: String, text: String) {
        val v = find(id) as? EditText ?: throw IllegalStateException("'$id' is no text field")
        v.requestFocus()
        v.setText(text)
        v.setSelection(text.length)
        idle()
    }

    private fun show() {
        val activity = current ?: return println("  (no activity)")
        println("activity: ${activity.javaClass.name}")
        if (activity is FragmentActivity) {
            val hidden = covered()
            fun list(fragments: List<Fragment>, indent: String) {
                for (f in fragments.filter { it.isVisible && it.view !in hidden }) {
                    println("${indent}fragment: ${f.javaClass.simpleName}${f.tag?.let { " ($it)" } ?: ""}")
                    list(f.childFragmentManager.fragments, "$indent  ")
                }
            }
            list(activity.supportFragmentManager.fragments, "  ")
        }
        for (root in roots()) {
            println(if (root === activity.window.decorView) "  window:" else "  dialog:")
            for (v in visibleViews(root)) {
                val text = (v as? TextView)?.let { it.text?.toString()?.ifEmpty { it.hint?.toString() } } ?: v.contentDescription?.toString()
                val id = idName(v)
                if (id == null && text.isNullOrEmpty()) continue
                println("    ${v.javaClass.simpleName} ${id ?: "-"}${text?.let { " \"${it.replace('\n', ' ')}\"" } ?: ""}")
            }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: \"$it\"") }
    }

    /** Draws the activity's window, then the shown dialogs centred over it, into target/screens/NAME.png. */
    private fun shot(name: String) {
        val window = (current ?: return println("  (no activity)")).window.decorView
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        window.draw(canvas)
        for (dialog in roots().dropLast(1).reversed()) {
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((bitmap.width - dialog.width) / 2f, (bitmap.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  wrote $file")
    }
}
