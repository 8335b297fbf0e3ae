/*
 * Inflates two list item layouts, sets their binding variables and runs executePendingBindings.
 * Each resulting ImageView drawable is then compared with a drawable resource by centre pixel
 * colour and size. The cases cover which image URL the latest-episode item and the my-shows item
 * pick, and when nothing is loaded at all.
 */
package com.zaldedex.trttelevizyon.databinding

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.network.models.show.Show
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The image rules in the item layouts' bindings, inflated through DataBindingUtil. A non-empty URL
 * goes to Glide, which shows the adapter's placeholder at once; that placeholder tells which URL
 * the binding picked.
 */
@RunWith(RobolectricTestRunner::class)
class ItemBindingsTest {
    /**
     * A fully set-up AppCompat activity supplies the themed context the layouts are inflated with.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Every assertion runs right after binding, so only the placeholder shown at once matters, not
     * how loading this URL ends.
     */
    private val url = "file:///android_asset/none.jpg"

    /**
     * With a null parent and attachToRoot false, the binding's root is a detached view.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false)

    // The placeholders are plain pictures, told apart by colour and size.
    private fun looks(d: Drawable?) = (d as? BitmapDrawable)?.bitmap?.let { listOf(it.getPixel(it.width / 2, it.height / 2), it.width, it.height) }

    private fun shows(view: ImageView, drawable: Int) =
        assertEquals(looks(ContextCompat.getDrawable(activity, drawable)), looks(view.drawable))

    @Test
    fun latestEpisodeTakesTheShowImageOnlyWhenContinuingToWatch() {
        // Each case inflates a fresh binding, so no state carries over from the previous case.
        fun bind(continuing: Boolean?): ItemLatestEpisodesBinding {
            val b = inflate<ItemLatestEpisodesBinding>(R.layout.item_latest_episodes)
            b.setShow(Show(mainImageWithLogoUrl = url))
            b.setVideo(Video(mainImageUrl = "", description = "Özet"))
            b.setIsContinueWatching(continuing)
            // Applies the variables at once. Without this call the views would not reflect them
            // yet when the assertions run.
            b.executePendingBindings()
            return b
        }
        val continuing = bind(true)
        // While continuing to watch, the non-empty show image is loaded, which shows the
        // horizontal placeholder.
        shows(continuing.imgEpisode, R.drawable.img_placeholder_h)
        assertEquals("Özet", continuing.txtEpisodeDesc.text.toString())
        // Not continuing: the video's empty URL gives the category image.
        shows(bind(false).imgEpisode, R.drawable.eba_cat_img)
    }

    @Test
    fun myShowTakesTheSquareImageOnlyWhenTheVerticalOneIsEmpty() {
        fun bind(vertical: String?, square: String?): ItemMyShowsBinding {
            val b = inflate<ItemMyShowsBinding>(R.layout.item_my_shows)
            b.setContent(Show(title = "Dizi", verticalImageUrl = vertical, squareImageUrl = square))
            b.executePendingBindings()
            return b
        }
        // The vertical URL is non-empty, so it is used and the square URL is ignored.
        val vertical = bind(url, "")
        shows(vertical.imgShow, R.drawable.img_placeholder_v)
        assertEquals("Dizi", vertical.imgShow.contentDescription)
        // An empty vertical URL falls back to the square URL.
        shows(bind("", url).imgShow, R.drawable.img_placeholder_v)
        // With both URLs empty, nothing is loaded and the ImageView has no drawable.
        assertNull(bind("", "").imgShow.drawable)
        // Only an empty string falls back: a null vertical URL is used as it is, so nothing loads.
        assertNull(bind(null, url).imgShow.drawable)
    }
}
