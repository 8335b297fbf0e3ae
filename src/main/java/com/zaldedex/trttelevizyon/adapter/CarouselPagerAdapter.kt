/*
 * Builds the pages of a home-screen carousel pager, one page per Carousel entry, each sized to
 * half the screen height. instantiateItem picks a layout from the entry's type. Live, show and
 * video entries share the headline layout and are wired by setCarousel, and only live entries are
 * flagged as a stream. Any other type gets the static-link layout wired by setStaticLink. Each
 * page's root view is both added to the container and returned as the page key, which destroyItem
 * and isViewFromObject rely on. Button handlers call analytics, navigation and the click listener,
 * and the add-to-list button changes the shared Carousel models.
 */
package com.zaldedex.trttelevizyon.adapter

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter

import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.LiveActivity
import com.zaldedex.trttelevizyon.OnBoardingActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.VideoPlayerActivity
import com.zaldedex.trttelevizyon.databinding.LayoutHeadlineBinding
import com.zaldedex.trttelevizyon.databinding.LayoutStaticLinkBinding
import com.zaldedex.trttelevizyon.enums.CarouselTypes
import com.zaldedex.trttelevizyon.enums.EventCategory
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.network.models.homepage.Carousel
import com.zaldedex.trttelevizyon.utils.GAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.SSOUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SnackMessageUtil

/**
 * The whole carousel list is passed to every analytics call, not just the tapped entry. context is
 * used for inflation, resources, system services and starting activities.
 */
class CarouselPagerAdapter (val context: Context, val carousel: List<Carousel>, private val listener: HomepageListAdapter.OnItemClickListener) : PagerAdapter() {
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // The pager asks only for positions from 0 to getCount() - 1, so the list is indexed
        // directly.
        val item = carousel[position]
        // Branch order matters only for the fallback: a type matching none of the three keys,
        // whether unknown or missing, gets the static-link page.
        val pageBinding = if (item.type.equals(CarouselTypes.LIVE.key)) {
            val binding = DataBindingUtil.inflate<LayoutHeadlineBinding>(LayoutInflater.from(context), R.layout.layout_headline, collection, false)
            val params = binding.root.getLayoutParams()
            // Integer division, so a 1920 px screen gives 960 and a 1921 px screen also gives 960.
            // Every branch applies the same height.
            params.height = ScreenUtil.getHeight(context) / 2
            binding.root.setLayoutParams(params)

            // The LIVE branch differs from the SHOW and VIDEO branches only in passing true for
            // isLiveStream.
            setCarousel(binding, item, position, true)
            binding
        } else if (item.type.equals(CarouselTypes.SHOW.key)) {
            val binding = DataBindingUtil.inflate<LayoutHeadlineBinding>(LayoutInflater.from(context), R.layout.layout_headline, collection, false)
            val params = binding.root.getLayoutParams()
            params.height = ScreenUtil.getHeight(context) / 2
            binding.root.setLayoutParams(params)

            setCarousel(binding, item, position, false)
            binding
        } else if (item.type.equals(CarouselTypes.VIDEO.key)) {
            val binding = DataBindingUtil.inflate<LayoutHeadlineBinding>(LayoutInflater.from(context), R.layout.layout_headline, collection, false)
            val params = binding.root.getLayoutParams()
            params.height = ScreenUtil.getHeight(context) / 2
            binding.root.setLayoutParams(params)

            setCarousel(binding, item, position, false)
            binding
        } else {
            val binding = DataBindingUtil.inflate<LayoutStaticLinkBinding>(LayoutInflater.from(context), R.layout.layout_static_link, collection, false)
            val params = binding.root.getLayoutParams()
            params.height = ScreenUtil.getHeight(context) / 2
            binding.root.setLayoutParams(params)

            setStaticLink(binding, item)
            binding
        }

        // The root is attached here because the adapter, not the pager, adds the page view. The
        // pager later hands this same object back as the key.
        collection.addView(pageBinding.root)
        return pageBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The cast holds because instantiateItem returns the page's root view as the key.
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison is enough, since the key and the page view are the same object.
        return view === obj
    }

    override fun getCount(): Int {
        return carousel.size
    }

    /**
     * When headline.show is null, only the data-binding fields and the logo visibility are set. No
     * listeners, list icon or live/non-live visibility are applied, and the buttons keep whatever
     * the layout gives them.
     */
    private fun setCarousel(binding: LayoutHeadlineBinding, headline: Carousel, position: Int, isLiveStream: Boolean) {
        binding.show = headline.show
        binding.episodeButtons.video = headline.video
        binding.logo.visibility = View.GONE

        if (headline.show != null) {
            // onMyList is flipped on the model by the add-to-list handler, so a page rebuilt after
            // a toggle starts with the matching icon and content description.
            if (headline.show!!.onMyList) {
                binding.episodeButtons.addMyListImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick))
                binding.episodeButtons.addMyListImage.setContentDescription("Listeden Çıkar")
            } else {
                binding.episodeButtons.addMyListImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_list))
                binding.episodeButtons.addMyListImage.setContentDescription("Listeye Ekle")
            }

            // With accessibility enabled, btnDetail gets a click handler instead, because the touch
            // listener set further down opens the detail screen only when accessibility is off.
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Accessibility is read once, when the page is bound. A later change takes effect only
            // when the pager instantiates the page again.
            val accessibilityOn = am.isEnabled()
            if (accessibilityOn) {
                binding.episodeButtons.btnDetail.setOnClickListener { v ->
                    HomepageListAdapter.removeTimer()
                    NavigationUtil.goActivityWExtra(context, ShowDetailActivity::class.java, "path", headline.show!!.path, "source_path", TabPath.HOME.key)
                }
            }
            if (isLiveStream) {
                binding.liveLogo.visibility = View.VISIBLE
                // The title decides which header shows. An empty title, length 0, shows
                // headlineLogo and hides the info layout. A non-empty title does the reverse.
                binding.headlineLogo.visibility = if (headline.show!!.title!!.length > 0) View.GONE else View.VISIBLE
                binding.livestreamInfoLayout.visibility = if (headline.show!!.title!!.length > 0) View.VISIBLE else View.GONE
            } else {
                binding.liveLogo.visibility = View.GONE
                binding.headlineLogo.visibility = View.VISIBLE
                binding.livestreamInfoLayout.visibility = View.GONE
            }
            // Live pages hide the detail and list buttons, and their play button opens
            // LiveActivity with the stream's HLS URL instead of the video player.
            if (isLiveStream) {
                binding.episodeButtons.btnDetail.visibility = View.GONE
                binding.episodeButtons.addMyListButton.visibility = View.GONE
                binding.episodeButtons.btnPlay.setOnClickListener { v ->
                    HomepageListAdapter.removeTimer()
                    GAUtils.eventEnhanceEcommerceWCarousel(EventCategory.PROMOTION_CLICK, TabPath.HOME.key, headline.show!!.title, headline, carousel)
                    NavigationUtil.goActivityWExtra(context, LiveActivity::class.java, "url", headline.video!!.hlsUrl, "source_path", TabPath.HOME.key)
                }
            } else {
                // Without accessibility, detail navigation runs on ACTION_UP in the touch listener,
                // not in a click handler. Returning false leaves the event to normal processing, so a click
                // listener set on the same button still fires.
                binding.episodeButtons.btnDetail.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        binding.episodeButtons.btnDetailImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_align_left_black))
                        binding.episodeButtons.btnDetailText.setTextColor(ContextCompat.getColor(context, R.color.black))
                        v.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_detail_btn_pressed))
                    } else if (event.action == MotionEvent.ACTION_UP) {

                        GAUtils.eventEnhanceEcommerceWCarousel(EventCategory.PROMOTION_CLICK, TabPath.HOME.key, headline.show!!.title, headline, carousel)
                        // The page index is sent as vertical_position, and the show title is sent
                        // as item_list. The analytics event above still fires when accessibility
                        // is on; only the navigation is skipped, because the click handler set
                        // earlier navigates instead.
                        if (!accessibilityOn) NavigationUtil.goActivityWExtra(context, ShowDetailActivity::class.java, "path", headline.show!!.path, "source_path", TabPath.HOME.key, "vertical_position", position, "item_list", headline.show!!.title)
                        HomepageListAdapter.removeTimer()
                        binding.episodeButtons.btnDetailImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_align_left_white))
                        binding.episodeButtons.btnDetailText.setTextColor(ContextCompat.getColor(context, R.color.white))
                        v.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_detail_btn_normal))
                    } else {
                        binding.episodeButtons.btnDetailImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_align_left_white))
                        binding.episodeButtons.btnDetailText.setTextColor(ContextCompat.getColor(context, R.color.white))
                        v.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_detail_btn_normal))
                    }
                    false
                }
                // A logged-in user toggles membership. The listener is told first, then the icon,
                // snackbar message and content description are swapped, and finally the model flag
                // is flipped.
                binding.episodeButtons.addMyListButton.setOnClickListener { view ->
                    if (SSOUtil.isLoggedIn(context)) {
                        if (!headline.show!!.onMyList) {
                            // The listener is called only when the show has an id, but the icon
                            // and the onMyList flag change either way.
                            headline.show?.id?.let { listener.onAdded(it) }
                            binding.episodeButtons.addMyListImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick))
                            SnackMessageUtil.showMessage(context, context.getString(R.string.list_add_messaage))
                            binding.episodeButtons.addMyListImage.setContentDescription("Listeden Çıkar")
                        } else {
                            headline.show?.id?.let { listener.onDeleted(it) }
                            binding.episodeButtons.addMyListImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_list))
                            SnackMessageUtil.showMessage(context, context.getString(R.string.list_delete_message))
                            binding.episodeButtons.addMyListImage.setContentDescription("Listeye Ekle")
                        }
                        // Flipped after the branch so that the branch reads the state before the
                        // tap. Because it changes the shared model, later rebinds and the check at
                        // the top of this method see the new value.
                        headline.show!!.onMyList = !headline.show!!.onMyList
                    } else {
                        // A user who is not logged in is sent to onboarding with the video's path,
                        // and onMyList stays unchanged.
                        NavigationUtil.goActivityWExtra(context, OnBoardingActivity::class.java, "path", headline.video!!.path, "source_path", TabPath.HOME.key, true, true)
                    }
                }
                binding.episodeButtons.btnPlay.setOnClickListener { v ->
                    HomepageListAdapter.removeTimer()
                    GAUtils.eventEnhanceEcommerceWCarousel(EventCategory.PROMOTION_CLICK, TabPath.HOME.key, headline.show!!.title, headline, carousel)

                    // The && short-circuits, so loginRequired is read only for anonymous users.
                    // Logged-in users always go straight to VideoPlayerActivity.
                    if (App.user == null && headline.show?.loginRequired!!) {
                        NavigationUtil.goActivityWExtra(context, OnBoardingActivity::class.java, "path", headline.video!!.path, "source_path", headline.show!!.path, true)
                    } else{
                        NavigationUtil.goActivityWExtra(context, VideoPlayerActivity::class.java, "path", headline.video!!.path, "source_path", TabPath.HOME.key)

                    }
                }
            }
            // Set for live and non-live pages alike. It only restyles the button and returns
            // false, so the play click handlers set above still receive the tap.
            binding.episodeButtons.btnPlay.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // A drawable is fetched on every event and tinted with MULTIPLY: black while
                    // pressed, white on any other action.
                    val img = ContextCompat.getDrawable(context, R.drawable.ic_btn_play)
                    img!!.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY)
                    binding.episodeButtons.btnPlayImage.setImageDrawable(img)
                    binding.episodeButtons.btnPlayText.setTextColor(ContextCompat.getColor(context, R.color.black))
                    v.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_detail_btn_pressed))
                } else {
                    val img = ContextCompat.getDrawable(context, R.drawable.ic_btn_play)
                    img!!.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY)
                    binding.episodeButtons.btnPlayImage.setImageDrawable(img)
                    binding.episodeButtons.btnPlayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                    v.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_detail_btn_normal))
                }
                false
            }
        }
    }

    /**
     * Static-link pages reuse the play button as their only action. The detail and list buttons
     * are hidden, and tapping opens headline.link outside this page.
     */
    private fun setStaticLink(binding: LayoutStaticLinkBinding, headline: Carousel) {
        binding.carousel = headline
        binding.livestreamInfoLayout.visibility = View.VISIBLE
        binding.episodeButtons.btnDetail.visibility = View.GONE
        binding.episodeButtons.addMyListButton.visibility = View.GONE
        binding.episodeButtons.btnPlay.setOnClickListener { v ->
            HomepageListAdapter.removeTimer()
            // The action string is the standard view action, so the link is handed to whatever
            // activity handles its URI. No options bundle is passed.
            val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(headline.link))
            ContextCompat.startActivity(context, viewIntent, null)
        }

        // The carousel is bound to the buttons layout before the label visibilities below are set.
        binding.episodeButtons.setCarousel(headline)
        // The play button's own icon and text are hidden, leaving btnDetailText as its visible
        // label, and the touch listener below styles only that label.
        binding.episodeButtons.btnPlayText.visibility = View.GONE
        binding.episodeButtons.btnPlayImage.visibility = View.GONE
        binding.episodeButtons.btnDetailText.visibility = View.VISIBLE
        binding.episodeButtons.btnPlay.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The timer is removed as soon as the finger goes down, before any click, and the
                // click handler removes it again. Returning false lets that click still fire.
                HomepageListAdapter.removeTimer()
                binding.episodeButtons.btnDetailText.setTextColor(ContextCompat.getColor(context, R.color.black))
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_detail_btn_pressed))
            } else {
                binding.episodeButtons.btnDetailText.setTextColor(ContextCompat.getColor(context, R.color.white))
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_detail_btn_normal))
            }
            false
        }
    }
}
