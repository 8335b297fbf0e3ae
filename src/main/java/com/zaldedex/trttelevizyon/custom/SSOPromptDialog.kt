/*
 * Builds a small prompt in code, without a layout resource: a message above three buttons, stacked
 * vertically and centred. Each sign-in button first dismisses the dialog and then gives SSOUtil
 * the host activity rather than the dialog's context.
 */
package com.zaldedex.trttelevizyon.custom

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldedex.trttelevizyon.utils.SSOUtil

/**
 * Asks a guest to sign in or sign up through the web sign-in (SSOActivity, request code 1461), or
 * to go on without an account.
 */
class SSOPromptDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This converts 16 density-independent pixels to pixels. At density 2.0 it gives 32, and
        // because toInt truncates, density 1.5 gives 24.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply { text = "Devam etmek için giriş yapın veya hesap oluşturun." })
        root.addView(Button(context).apply {
            text = "Giriş Yap"
            // dismiss runs first, so the prompt is already closed when SSOUtil acts on the
            // activity.
            setOnClickListener { dismiss(); SSOUtil.goLogin(activity) }
        })
        root.addView(Button(context).apply {
            text = "Kaydol"
            setOnClickListener { dismiss(); SSOUtil.goSignUp(activity) }
        })
        root.addView(Button(context).apply {
            text = "Vazgeç"
            // Cancel only closes the dialog. No listener tells the caller which choice was made.
            setOnClickListener { dismiss() }
        })
        setContentView(root)
    }
}
