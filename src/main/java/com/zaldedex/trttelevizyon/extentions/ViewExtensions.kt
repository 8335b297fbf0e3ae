/*
 * View helpers: a debounced click listener, a walk from a view's context up to its
 * AppCompatActivity, a watcher that reports the text after each edit, and two visibility setters.
 */
package com.zaldedex.trttelevizyon.extentions

import android.content.ContextWrapper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity

/**
 * A click listener that ignores clicks coming within debounceTime ms of the last one it ran.
 */
fun View.clickWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Each call creates its own listener, so the debounce window is per view and starts over
        // if the listener is replaced.
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // elapsedRealtime is monotonic, so wall-clock changes cannot block or release clicks.
            // A skipped click does not move lastClickTime, so the window counts from the last
            // click that ran.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            lastClickTime = SystemClock.elapsedRealtime()
            action()
        }
    })
}

/**
 * The activity whose context this view lives in, or null (e.g. for an application context).
 */
fun View.getParentActivity(): AppCompatActivity? {
    var context = this.context
    // Unwraps ContextWrapper layers, such as a themed wrapper, until an AppCompatActivity appears
    // or a context that is not a wrapper ends the walk.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // Called after every edit with the whole current text, not only the changed part.
            afterTextChanged.invoke(editable.toString())
        }
    })
}

fun View.hide(visibility: Int) {
    this.visibility = visibility
}

fun View.visible(isVisible: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
