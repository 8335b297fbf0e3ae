/*
 * Shows an onboarding screen in one of two layouts, chosen by the "mandatorySignUp" extra: a
 * sheet-like register prompt with a close button, or a full app-start screen whose series and
 * channel tiles are sized to the display. onCreate reads the launch extras and builds one event
 * map holding the device ID and a screen type. It sends that map as the open event, then reuses it
 * for every button's action event, overwriting action_type each time. The sizing methods read
 * layout params from the binding, so they only work after setContentView, and they use screenSize
 * and dpToPx for spacing.
 */
package com.zaldedex.trttelevizyon

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.databinding.ActivityOnBoardingBinding
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.clickWithDebounce
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.utils.DeviceUtil
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.ObsalioEventUtils
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import kotlin.math.sqrt

class OnBoardingActivity : BaseActivity() {
    private var path: String? = null
    private var source_path: String? = null
    /**
     * Read with a default of 0, so it is never null once onCreate has run, which the register
     * click relies on.
     */
    private var userDuration: Int? = null
    private var screenType: String? = null
    /**
     * Set from the "mandatorySignUp" extra; it picks the layout, the screen type and whether
     * RegisterActivity gets the flag too.
     */
    private var isBottomSheet = false
    private var fromProfile = false
    private var isListOperation = false
    private lateinit var binding: ActivityOnBoardingBinding
    /**
     * Shared by the open event and all action events; each click adds or overwrites action_type on
     * the same map.
     */
    private lateinit var eventMap: HashMap<String, Any>

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_boarding)
        isBottomSheet = intent.getBooleanExtra("mandatorySignUp", false)
        fromProfile = intent.getBooleanExtra("fromProfile", false)
        isListOperation = intent.getBooleanExtra("listOperation", false)

        path = intent.getStringExtra("path")
        source_path = intent.getStringExtra("source_path")
        // Sent before the layout branch, so it goes out even when source_path is null.
        FAUtils.event(
            "screen_view_trt",
            "path",
            "onboarding",
            "source_path",
            source_path
        )
        userDuration = intent.getIntExtra("userDuration", 0)
        eventMap = HashMap()
        eventMap["device_id"] = DeviceUtil.getDeviceID(this)

        if (isBottomSheet) {
            // Kotlin's equals on a nullable String returns false for a null receiver, so a missing
            // source_path yields "pre_vod".
            if (source_path.equals(TabPath.PROFILE.key)) {
                screenType = "profile"
                eventMap["screen_type"] = screenType as String
            } else {
                screenType = "pre_vod"
                eventMap["screen_type"] = screenType as String

            }
            // These casts require the parent layouts to supply MarginLayoutParams; the top margin
            // of 150 is raw pixels, not converted with dpToPx.
            val rootViewParams = binding.rootLay.layoutParams as MarginLayoutParams
            rootViewParams.setMargins(0, 150, 0, 0) // left, top, right, bottom
            binding.rootLay.layoutParams = rootViewParams

            val headerViewParams = binding.headerLay.layoutParams as MarginLayoutParams
            headerViewParams.setMargins(0, 0, 0, 0) // left, top, right, bottom
            binding.headerLay.layoutParams = headerViewParams
            binding.rootLay.background =
                ContextCompat.getDrawable(this, R.drawable.onboarding_rounded_bg)
            binding.closeButton.visibility = View.VISIBLE
            binding.skipButton.visibility = View.GONE
            binding.firstComponent.visibility = View.GONE
            binding.registerLay.visibility = View.VISIBLE
            binding.channelLay.visibility = View.GONE

        } else {
            // Tiles are sized only here, because the sheet layout hides firstComponent and
            // channelLay.
            seriesTabSize()
            channelTabSize()
            screenType = "app_start"
            eventMap["screen_type"] = screenType as String

            val headerViewParams = binding.headerLay.layoutParams as MarginLayoutParams
            headerViewParams.setMargins(0, 50, 0, 0)
            binding.headerLay.layoutParams = headerViewParams
            binding.rootLay.background =
                ContextCompat.getDrawable(this, R.drawable.onboarding_bg)
            binding.closeButton.visibility = View.GONE
            binding.skipButton.visibility = View.VISIBLE
            binding.firstComponent.visibility = View.VISIBLE
            binding.registerLay.visibility = View.GONE
            binding.channelLay.visibility = View.VISIBLE
        }
        // Sent after screen_type is set, so both analytics calls carry it.
        FAUtils.event("onboarding_open", eventMap)
        ObsalioEventUtils.sendObsalioOnboardingOpenEvent(eventMap)
        binding.closeButton.setOnClickListener {
            eventMap["action_type"] = "skip_button"
            FAUtils.event("onboarding_action", eventMap)
            ObsalioEventUtils.sendObsalioOnboardingActionEvent(eventMap)
            // Close returns to whatever screen launched this one instead of opening MainActivity.
            onBackPressed()
        }
        binding.skipButton.setOnClickListener {
            eventMap["action_type"] = "skip_button"
            FAUtils.event("onboarding_action", eventMap)
            ObsalioEventUtils.sendObsalioOnboardingActionEvent(eventMap)
            val i = Intent(this@OnBoardingActivity, MainActivity::class.java)
            i.putExtra("boarding", true)
            startActivity(i)
            finish()
        }
        binding.registerButton.clickWithDebounce {
            eventMap["action_type"] = "continue_button"
            FAUtils.event("onboarding_action", eventMap)
            ObsalioEventUtils.sendObsalioOnboardingActionEvent(eventMap)
            val i = Intent(this@OnBoardingActivity, RegisterActivity::class.java)
            i.putExtra("path", path)
            i.putExtra("source_path", source_path)
            i.putExtra("from_page", "onboarding")
            // Never null here, because getIntExtra always returns a value.
            i.putExtra("userDuration", userDuration!!)
            i.putExtra("screenType", screenType)
            i.putExtra("listOperation", isListOperation)
            // The flag is added only for the sheet layout; otherwise RegisterActivity finds no
            // such extra.
            if (isBottomSheet)
                i.putExtra("mandatorySignUp", true)
            startActivity(i)
            finish()
        }




    }

    fun seriesTabSize() {
        val paramsIv1 = binding.iv1.layoutParams
        val paramsIv2 = binding.iv2.layoutParams
        val paramsIv3 = binding.iv3.layoutParams
        val marginParamsIv1 = binding.iv1.layoutParams as MarginLayoutParams
        val marginParamsIv2 = binding.iv2.layoutParams as MarginLayoutParams
        val marginParamsIv3 = binding.iv3.layoutParams as MarginLayoutParams
        val seriesTabLay = binding.seriesLay.layoutParams as MarginLayoutParams

        // Three tiles each take a quarter of the usable width, leaving room for margins, with
        // height 1.5 times width. For example, if the screen width is 1080 and 16.getPx() is 48,
        // width is 1032 / 4 = 258 and height is 387.
        val width = (ScreenUtil.getWidth(this) - 16.getPx()) / 4
        val height = (1.5 * width).toInt()

        paramsIv1.height = height
        paramsIv1.width = width
        paramsIv2.height = height
        paramsIv2.width = width
        paramsIv3.height = height
        paramsIv3.width = width

        // Bands: above 7 inches gets 16dp gaps plus extra series margins, 5.5 to 7 gets 12dp, and
        // below that 8dp. A value of exactly 5.5 lands in the middle band because it is tested
        // first. Only iv1 and iv2 get a right margin, so the last tile has none.
        if (screenSize() > 7) {
            marginParamsIv1.setMargins(0, 0, dpToPx(16), 0)
            marginParamsIv2.setMargins(0, 0, dpToPx(16), 0)
            seriesTabLay.setMargins(0, dpToPx(20), 0, dpToPx(40))
        } else if (5.5 <= screenSize() && screenSize() <= 7) {
            marginParamsIv1.setMargins(0, 0, dpToPx(12), 0)
            marginParamsIv2.setMargins(0, 0, dpToPx(12), 0)
        } else if (screenSize() <= 5.5) {
            marginParamsIv1.setMargins(0, 0, dpToPx(8), 0)
            marginParamsIv2.setMargins(0, 0, dpToPx(8), 0)
        }
        // View.getLayoutParams returns the same object each time, so the margin edits above live
        // in these params; assigning them back applies size and margins together.
        binding.iv1.layoutParams = paramsIv1
        binding.iv2.layoutParams = paramsIv2
        binding.iv3.layoutParams = paramsIv3
    }

    fun channelTabSize() {
        val channel1: ViewGroup.LayoutParams = binding.channel1.layoutParams
        val channel2: ViewGroup.LayoutParams = binding.channel2.layoutParams
        val channel3: ViewGroup.LayoutParams = binding.channel3.layoutParams
        val channel4: ViewGroup.LayoutParams = binding.channel4.layoutParams
        val channel5: ViewGroup.LayoutParams = binding.channel5.layoutParams

        // Five square tiles, each a little under a sixth of the usable width. For example, (1080 -
        // 48) / 6.8 = 151.76, which truncates to 151.
        val size = (((ScreenUtil.getWidth(this) - 16.getPx())) / 6.8).toInt()
        channel1.height = size
        channel1.width = size
        channel2.height = size
        channel2.width = size
        channel2.height = size
        channel2.width = size
        channel3.height = size
        channel3.width = size
        channel4.height = size
        channel4.width = size
        channel5.height = size
        channel5.width = size
        binding.channel1.layoutParams = channel1
        binding.channel2.layoutParams = channel2
        binding.channel3.layoutParams = channel3
        binding.channel4.layoutParams = channel4
        binding.channel5.layoutParams = channel5
    }

    fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 12dp at density
        // 2.75 gives 33 + 0.5, which becomes 33.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    fun screenSize(): Double {
        var widthDpi = 0f
        var heightDpi = 0f
        var widthInches = 0f
        var heightInches = 0f
        val wm = windowManager
        val dm = DisplayMetrics()
        // Real metrics cover the full display, including areas under the system bars; xdpi and
        // ydpi are the physical pixel densities of each axis.
        wm.defaultDisplay.getRealMetrics(dm)
        widthDpi = dm.xdpi
        heightDpi = dm.ydpi
        // For example, 1080 x 2340 pixels at 400 dpi on both axes gives 2.7 by 5.85 inches.
        widthInches = dm.widthPixels.toFloat() / widthDpi
        heightInches = dm.heightPixels.toFloat() / heightDpi

        val x = Math.pow(widthInches.toDouble(), 2.0)
        val y = Math.pow(heightInches.toDouble(), 2.0)

        // Screen diagonal in inches, rounded to one decimal
        val screenInches = sqrt(x + y)
        // Rounding to one decimal means the band checks compare the rounded value. The example
        // above gives sqrt(41.51), about 6.44, so it returns 6.4; a raw 5.46 becomes 5.5 and joins
        // the middle band.
        return Math.round(screenInches * 10.0) / 10.0
    }
}
