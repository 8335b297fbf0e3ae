/*
 * Maps Android layout resource ids and root-view tags to the data-binding classes for 59 layouts,
 * and maps binding-variable ids to names. getDataBinder first turns a layout resource id into a
 * dense local id from 1 to 59 through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that id,
 * checks the root view's tag against one exact string, and constructs the matching binding with
 * the given component and view. getLayoutId goes the other way, from a tag string back to a
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString reads names from
 * InnerBrLookup. All tables are static, filled once in static initializers, and only read
 * afterwards.
 */
package com.zaldedex.trttelevizyon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.databinding.ActivityEducationDetailBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityEpisodeSearchBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityLiveBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityLoginBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityMainBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityOldSocialLoginBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityOnBoardingBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityRegisterBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityShowDetailBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivitySocialLoginBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivitySsoBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ActivityVideoPlayerBindingImpl;
import com.zaldedex.trttelevizyon.databinding.EduButtonLayoutBindingImpl;
import com.zaldedex.trttelevizyon.databinding.EpisodeButtonLayoutBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentBrowseBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentBrowseGenresBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentCategoryDetailBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentChannelHomepageBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentChannelsBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentEducationBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentGenreBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentGenreDetailBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentHomepageBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentProfileBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentResolutionQualityBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentSettingsBindingImpl;
import com.zaldedex.trttelevizyon.databinding.FragmentVideoplayerEpisodeBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemBrowseChannelListBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemBrowseEpisodeListBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemBrowseShowListBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemCategoryBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemChannelListBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemEduClassBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemEducationDetailComponentBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemEpisodeListBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemEpisodeSearchListBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemGenreShowsBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemGenresBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemLatestEpisodesBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemMyShowsBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemOldSearchBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemSeasonBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemShowDetailGenreBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemShowDetailParentalBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemShowListBindingImpl;
import com.zaldedex.trttelevizyon.databinding.ItemSquareShowsBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutBannerBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutCarouselBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutCustomDialogBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutEduClassBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutEpisodesComponentBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutFeaturedBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutGenreShowsBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutHeadlineBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutLatestEpisodeBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutProgressBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutSquareBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutStaticLinkBindingImpl;
import com.zaldedex.trttelevizyon.databinding.LayoutStreamingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four places must agree for every layout. These are its local constant, its put into
 * INTERNAL_LAYOUT_ID_LOOKUP, its case and tag literal in getDataBinder, and its key in
 * InnerLayoutIdLookup. Adding or renaming a layout means touching all four. If one is left out,
 * that layout either returns null from getDataBinder or is rejected with an
 * IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 and run without gaps to 59. Zero is never used because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as "not a layout of this mapper". A
   * constant set to 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYEDUCATIONDETAIL = 1;

  private static final int LAYOUT_ACTIVITYEPISODESEARCH = 2;

  private static final int LAYOUT_ACTIVITYLIVE = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYOLDSOCIALLOGIN = 6;

  private static final int LAYOUT_ACTIVITYONBOARDING = 7;

  private static final int LAYOUT_ACTIVITYREGISTER = 8;

  private static final int LAYOUT_ACTIVITYSHOWDETAIL = 9;

  private static final int LAYOUT_ACTIVITYSOCIALLOGIN = 10;

  private static final int LAYOUT_ACTIVITYSSO = 11;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 12;

  /**
   * The numbers follow the alphabetical order of the layout names, and the put calls and switch
   * cases use the same order. Correctness depends only on each number being unique and above zero,
   * not on the order.
   */
  private static final int LAYOUT_EDUBUTTONLAYOUT = 13;

  private static final int LAYOUT_EPISODEBUTTONLAYOUT = 14;

  /**
   * Ids 15 to 27 cover the fragment_* layouts, and ids 28 to 46 cover the item_* layouts. Each is
   * used only as a key into the switch in getDataBinder, so their values never leave this class.
   */
  private static final int LAYOUT_FRAGMENTBROWSE = 15;

  private static final int LAYOUT_FRAGMENTBROWSEGENRES = 16;

  private static final int LAYOUT_FRAGMENTCATEGORYDETAIL = 17;

  private static final int LAYOUT_FRAGMENTCHANNELHOMEPAGE = 18;

  private static final int LAYOUT_FRAGMENTCHANNELS = 19;

  private static final int LAYOUT_FRAGMENTEDUCATION = 20;

  private static final int LAYOUT_FRAGMENTGENRE = 21;

  private static final int LAYOUT_FRAGMENTGENREDETAIL = 22;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 23;

  private static final int LAYOUT_FRAGMENTPROFILE = 24;

  private static final int LAYOUT_FRAGMENTRESOLUTIONQUALITY = 25;

  private static final int LAYOUT_FRAGMENTSETTINGS = 26;

  private static final int LAYOUT_FRAGMENTVIDEOPLAYEREPISODE = 27;

  private static final int LAYOUT_ITEMBROWSECHANNELLIST = 28;

  private static final int LAYOUT_ITEMBROWSEEPISODELIST = 29;

  private static final int LAYOUT_ITEMBROWSESHOWLIST = 30;

  private static final int LAYOUT_ITEMCATEGORY = 31;

  private static final int LAYOUT_ITEMCHANNELLIST = 32;

  private static final int LAYOUT_ITEMEDUCLASS = 33;

  private static final int LAYOUT_ITEMEDUCATIONDETAILCOMPONENT = 34;

  private static final int LAYOUT_ITEMEPISODELIST = 35;

  private static final int LAYOUT_ITEMEPISODESEARCHLIST = 36;

  private static final int LAYOUT_ITEMGENRESHOWS = 37;

  private static final int LAYOUT_ITEMGENRES = 38;

  private static final int LAYOUT_ITEMLATESTEPISODES = 39;

  private static final int LAYOUT_ITEMMYSHOWS = 40;

  private static final int LAYOUT_ITEMOLDSEARCH = 41;

  private static final int LAYOUT_ITEMSEASON = 42;

  private static final int LAYOUT_ITEMSHOWDETAILGENRE = 43;

  private static final int LAYOUT_ITEMSHOWDETAILPARENTAL = 44;

  private static final int LAYOUT_ITEMSHOWLIST = 45;

  private static final int LAYOUT_ITEMSQUARESHOWS = 46;

  /**
   * Ids 47 to 59 cover the layout_* resources. LAYOUT_LAYOUTSTREAMING at 59 is the highest id and
   * must equal the count of layouts registered below.
   */
  private static final int LAYOUT_LAYOUTBANNER = 47;

  private static final int LAYOUT_LAYOUTCAROUSEL = 48;

  private static final int LAYOUT_LAYOUTCUSTOMDIALOG = 49;

  private static final int LAYOUT_LAYOUTEDUCLASS = 50;

  private static final int LAYOUT_LAYOUTEPISODESCOMPONENT = 51;

  private static final int LAYOUT_LAYOUTFEATURED = 52;

  private static final int LAYOUT_LAYOUTGENRESHOWS = 53;

  private static final int LAYOUT_LAYOUTHEADLINE = 54;

  private static final int LAYOUT_LAYOUTLATESTEPISODE = 55;

  private static final int LAYOUT_LAYOUTPROGRESS = 56;

  private static final int LAYOUT_LAYOUTSQUARE = 57;

  private static final int LAYOUT_LAYOUTSTATICLINK = 58;

  private static final int LAYOUT_LAYOUTSTREAMING = 59;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The initial capacity
   * of 59 equals the number of entries, so the array does not grow while the static block fills
   * it. SparseIntArray stores primitive ints, so a lookup needs no boxing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each put pairs one resource id with its local constant. If two lines shared a constant,
    // getDataBinder would build the same binding class for both layouts and reject one tag. A
    // layout missing from this block makes getDataBinder return null for it even though its case
    // exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_education_detail, LAYOUT_ACTIVITYEDUCATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_episode_search, LAYOUT_ACTIVITYEPISODESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_old_social_login, LAYOUT_ACTIVITYOLDSOCIALLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_detail, LAYOUT_ACTIVITYSHOWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_login, LAYOUT_ACTIVITYSOCIALLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sso, LAYOUT_ACTIVITYSSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edu_button_layout, LAYOUT_EDUBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.episode_button_layout, LAYOUT_EPISODEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browse, LAYOUT_FRAGMENTBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browse_genres, LAYOUT_FRAGMENTBROWSEGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_detail, LAYOUT_FRAGMENTCATEGORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_homepage, LAYOUT_FRAGMENTCHANNELHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channels, LAYOUT_FRAGMENTCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_education, LAYOUT_FRAGMENTEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_genre, LAYOUT_FRAGMENTGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_genre_detail, LAYOUT_FRAGMENTGENREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resolution_quality, LAYOUT_FRAGMENTRESOLUTIONQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_videoplayer_episode, LAYOUT_FRAGMENTVIDEOPLAYEREPISODE);
    // Entries run in the same order as the constants. Order has no effect here, because
    // SparseIntArray keeps its keys sorted by resource id whatever the insertion order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_channel_list, LAYOUT_ITEMBROWSECHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_episode_list, LAYOUT_ITEMBROWSEEPISODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_show_list, LAYOUT_ITEMBROWSESHOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_list, LAYOUT_ITEMCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edu_class, LAYOUT_ITEMEDUCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_education_detail_component, LAYOUT_ITEMEDUCATIONDETAILCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_list, LAYOUT_ITEMEPISODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_search_list, LAYOUT_ITEMEPISODESEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genre_shows, LAYOUT_ITEMGENRESHOWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genres, LAYOUT_ITEMGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_latest_episodes, LAYOUT_ITEMLATESTEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_shows, LAYOUT_ITEMMYSHOWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_old_search, LAYOUT_ITEMOLDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_season, LAYOUT_ITEMSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_detail_genre, LAYOUT_ITEMSHOWDETAILGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_detail_parental, LAYOUT_ITEMSHOWDETAILPARENTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_list, LAYOUT_ITEMSHOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_shows, LAYOUT_ITEMSQUARESHOWS);
    // The last thirteen entries register the layout_* resources. After this block finishes, the
    // table holds exactly 59 keys, one per constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner, LAYOUT_LAYOUTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_carousel, LAYOUT_LAYOUTCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_dialog, LAYOUT_LAYOUTCUSTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edu_class, LAYOUT_LAYOUTEDUCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_episodes_component, LAYOUT_LAYOUTEPISODESCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_featured, LAYOUT_LAYOUTFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_genre_shows, LAYOUT_LAYOUTGENRESHOWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_headline, LAYOUT_LAYOUTHEADLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_latest_episode, LAYOUT_LAYOUTLATESTEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_progress, LAYOUT_LAYOUTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_square, LAYOUT_LAYOUTSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_static_link, LAYOUT_LAYOUTSTATICLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_streaming, LAYOUT_LAYOUTSTREAMING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, the default of SparseIntArray.get. For example,
    // R.layout.activity_live gives 3 (LAYOUT_ACTIVITYLIVE), while a layout that never appears in
    // the static block gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local id belongs to this mapper. For 0, the tag is never read and the method
    // falls through to return null, so an unknown layout yields no binding rather than an
    // exception.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every case. It is compared as an Object, so a tag that
      // is not a String never matches and ends in the IllegalArgumentException of its case.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a null result. The layout id has
      // already said this mapper must handle the view, and without a tag no case could accept it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: "layout/", the layout name, then "_0". This is the same
      // string used as a key in InnerLayoutIdLookup. The comparison calls equals on the literal,
      // so it is case-sensitive and cannot throw on an unexpected tag type.
      switch(localizedLayoutId) {
        // Example trace: R.layout.activity_education_detail maps to 1 and lands here. A root
        // tagged "layout/activity_education_detail_0" then yields a new
        // ActivityEducationDetailBindingImpl built on that component and view.
        case  LAYOUT_ACTIVITYEDUCATIONDETAIL: {
          if ("layout/activity_education_detail_0".equals(tag)) {
            return new ActivityEducationDetailBindingImpl(component, view);
          }
          // Any other tag throws, including a valid tag of a different layout such as
          // "layout/activity_live_0". The received tag is put in the message, so a mismatch
          // between layoutId and the inflated view fails at once instead of binding the wrong
          // class to the view.
          throw new IllegalArgumentException("The tag for activity_education_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEPISODESEARCH: {
          if ("layout/activity_episode_search_0".equals(tag)) {
            return new ActivityEpisodeSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_episode_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVE: {
          if ("layout/activity_live_0".equals(tag)) {
            return new ActivityLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Case 5 works the same way as case 1. R.layout.activity_main becomes 5 and needs the tag
        // "layout/activity_main_0". A root tagged with "layout/activity_main" or
        // "Layout/activity_main_0" fails the exact equals check and throws.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOLDSOCIALLOGIN: {
          if ("layout/activity_old_social_login_0".equals(tag)) {
            return new ActivityOldSocialLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_old_social_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_on_boarding_0".equals(tag)) {
            return new ActivityOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOWDETAIL: {
          if ("layout/activity_show_detail_0".equals(tag)) {
            return new ActivityShowDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOCIALLOGIN: {
          if ("layout/activity_social_login_0".equals(tag)) {
            return new ActivitySocialLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_social_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSSO: {
          if ("layout/activity_sso_0".equals(tag)) {
            return new ActivitySsoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sso is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            return new ActivityVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_EDUBUTTONLAYOUT: {
          if ("layout/edu_button_layout_0".equals(tag)) {
            return new EduButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edu_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EPISODEBUTTONLAYOUT: {
          if ("layout/episode_button_layout_0".equals(tag)) {
            return new EpisodeButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_button_layout is invalid. Received: " + tag);
        }
        // The fragment cases from 15 to 27 follow the same accept-or-throw shape. No case falls
        // through to the next, because every branch ends in either return or throw.
        case  LAYOUT_FRAGMENTBROWSE: {
          if ("layout/fragment_browse_0".equals(tag)) {
            return new FragmentBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROWSEGENRES: {
          if ("layout/fragment_browse_genres_0".equals(tag)) {
            return new FragmentBrowseGenresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browse_genres is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYDETAIL: {
          if ("layout/fragment_category_detail_0".equals(tag)) {
            return new FragmentCategoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELHOMEPAGE: {
          if ("layout/fragment_channel_homepage_0".equals(tag)) {
            return new FragmentChannelHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELS: {
          if ("layout/fragment_channels_0".equals(tag)) {
            return new FragmentChannelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDUCATION: {
          if ("layout/fragment_education_0".equals(tag)) {
            return new FragmentEducationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_education is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENRE: {
          if ("layout/fragment_genre_0".equals(tag)) {
            return new FragmentGenreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENREDETAIL: {
          if ("layout/fragment_genre_detail_0".equals(tag)) {
            return new FragmentGenreDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_genre_detail is invalid. Received: " + tag);
        }
        // Example trace: R.layout.fragment_homepage becomes 23, and the tag
        // "layout/fragment_homepage_0" returns a new FragmentHomepageBindingImpl. With a null tag
        // the method would already have thrown the RuntimeException above and would never reach
        // this case.
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_homepage_0".equals(tag)) {
            return new FragmentHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESOLUTIONQUALITY: {
          if ("layout/fragment_resolution_quality_0".equals(tag)) {
            return new FragmentResolutionQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resolution_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPLAYEREPISODE: {
          if ("layout/fragment_videoplayer_episode_0".equals(tag)) {
            return new FragmentVideoplayerEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_videoplayer_episode is invalid. Received: " + tag);
        }
        // The item_* cases, 28 to 46, work the same way. Each constructs its own Impl class, so
        // the class named in the return must match the layout checked in the tag literal.
        case  LAYOUT_ITEMBROWSECHANNELLIST: {
          if ("layout/item_browse_channel_list_0".equals(tag)) {
            return new ItemBrowseChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_browse_channel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBROWSEEPISODELIST: {
          if ("layout/item_browse_episode_list_0".equals(tag)) {
            return new ItemBrowseEpisodeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_browse_episode_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBROWSESHOWLIST: {
          if ("layout/item_browse_show_list_0".equals(tag)) {
            return new ItemBrowseShowListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_browse_show_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELLIST: {
          if ("layout/item_channel_list_0".equals(tag)) {
            return new ItemChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDUCLASS: {
          if ("layout/item_edu_class_0".equals(tag)) {
            return new ItemEduClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_edu_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDUCATIONDETAILCOMPONENT: {
          if ("layout/item_education_detail_component_0".equals(tag)) {
            return new ItemEducationDetailComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_education_detail_component is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODELIST: {
          if ("layout/item_episode_list_0".equals(tag)) {
            return new ItemEpisodeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_episode_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODESEARCHLIST: {
          if ("layout/item_episode_search_list_0".equals(tag)) {
            return new ItemEpisodeSearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_episode_search_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENRESHOWS: {
          if ("layout/item_genre_shows_0".equals(tag)) {
            return new ItemGenreShowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genre_shows is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENRES: {
          if ("layout/item_genres_0".equals(tag)) {
            return new ItemGenresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genres is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLATESTEPISODES: {
          if ("layout/item_latest_episodes_0".equals(tag)) {
            return new ItemLatestEpisodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_latest_episodes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYSHOWS: {
          if ("layout/item_my_shows_0".equals(tag)) {
            return new ItemMyShowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_shows is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOLDSEARCH: {
          if ("layout/item_old_search_0".equals(tag)) {
            return new ItemOldSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_old_search is invalid. Received: " + tag);
        }
        // Example trace: R.layout.item_season becomes 42 and the tag "layout/item_season_0"
        // returns an ItemSeasonBindingImpl. getLayoutId("layout/item_season_0") gives back
        // R.layout.item_season, so the two directions agree for this layout.
        case  LAYOUT_ITEMSEASON: {
          if ("layout/item_season_0".equals(tag)) {
            return new ItemSeasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_season is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOWDETAILGENRE: {
          if ("layout/item_show_detail_genre_0".equals(tag)) {
            return new ItemShowDetailGenreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_show_detail_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOWDETAILPARENTAL: {
          if ("layout/item_show_detail_parental_0".equals(tag)) {
            return new ItemShowDetailParentalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_show_detail_parental is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOWLIST: {
          if ("layout/item_show_list_0".equals(tag)) {
            return new ItemShowListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_show_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUARESHOWS: {
          if ("layout/item_square_shows_0".equals(tag)) {
            return new ItemSquareShowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_shows is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNER: {
          if ("layout/layout_banner_0".equals(tag)) {
            return new LayoutBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCAROUSEL: {
          if ("layout/layout_carousel_0".equals(tag)) {
            return new LayoutCarouselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_carousel is invalid. Received: " + tag);
        }
        // Every call constructs a new binding. This method caches nothing, so asking twice for the
        // same view produces two distinct binding objects.
        case  LAYOUT_LAYOUTCUSTOMDIALOG: {
          if ("layout/layout_custom_dialog_0".equals(tag)) {
            return new LayoutCustomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDUCLASS: {
          if ("layout/layout_edu_class_0".equals(tag)) {
            return new LayoutEduClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edu_class is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEPISODESCOMPONENT: {
          if ("layout/layout_episodes_component_0".equals(tag)) {
            return new LayoutEpisodesComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_episodes_component is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEATURED: {
          if ("layout/layout_featured_0".equals(tag)) {
            return new LayoutFeaturedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_featured is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGENRESHOWS: {
          if ("layout/layout_genre_shows_0".equals(tag)) {
            return new LayoutGenreShowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_genre_shows is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADLINE: {
          if ("layout/layout_headline_0".equals(tag)) {
            return new LayoutHeadlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_headline is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLATESTEPISODE: {
          if ("layout/layout_latest_episode_0".equals(tag)) {
            return new LayoutLatestEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_latest_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROGRESS: {
          if ("layout/layout_progress_0".equals(tag)) {
            return new LayoutProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSQUARE: {
          if ("layout/layout_square_0".equals(tag)) {
            return new LayoutSquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_square is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTATICLINK: {
          if ("layout/layout_static_link_0".equals(tag)) {
            return new LayoutStaticLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_static_link is invalid. Received: " + tag);
        }
        // Case 59 is the last one. The lookup only ever stores these 59 constants, so no other
        // positive value reaches the switch. If one did, the switch would fall through to return
        // null.
        case  LAYOUT_LAYOUTSTREAMING: {
          if ("layout/layout_streaming_0".equals(tag)) {
            return new LayoutStreamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_streaming is invalid. Received: " + tag);
        }
      }
    }
    // This return is reached only when layoutId is unknown to this mapper. Every known layout
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Variant that receives several root views. A null or empty array returns null before any
   * lookup, so the first element is never read from an empty array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: an unknown resource id gives 0 and leads to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of views[0] is read. The other views in the array are not inspected by this
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so this method returns null for every layout in the table once
      // views[0] carries a tag. A known layout with an untagged first view still throws the
      // RuntimeException above.
      switch(localizedLayoutId) {
      }
    }
    // Both unknown layouts and known, tagged ones end here with null.
    return null;
  }

  /**
   * Translates a tag string back to its R.layout id. The result is 0 when the tag is null or not
   * one of the 59 keys.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the holder class is touched, so a null-tag call does not trigger
    // building the InnerLayoutIdLookup map.
    if (tag == null) {
      return 0;
    }
    // The key must match exactly. For example, "layout/item_season_0" returns
    // R.layout.item_season, while "layout/item_season" or "layout/Item_season_0" misses and gives
    // null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must run before unboxing. Returning tmpVal directly for a missing key would
    // throw NullPointerException, and 0 is the "no layout" value that getDataBinder also uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable id. For example, 16 gives "show" and 0 gives "_all".
   * SparseArray.get returns null for a missing key, so any id outside 0 to 19 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper from the androidx data binding library is created
    // on every call. It is returned so that the caller can consult it alongside this mapper's own
    // tables.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding-variable names by numeric id. As a nested class its static block runs only on
   * first use, so the table is built on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Twenty entries, ids 0 to 19 with no gaps, matching the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 is a real entry, so convertBrIdToString(0) returns "_all" rather than null. After it,
      // the names are in alphabetical order from "banner" to "video".
      sKeys.put(0, "_all");
      sKeys.put(1, "banner");
      sKeys.put(2, "browseChannel");
      sKeys.put(3, "carousel");
      sKeys.put(4, "category");
      sKeys.put(5, "channel");
      sKeys.put(6, "component");
      sKeys.put(7, "content");
      sKeys.put(8, "count");
      sKeys.put(9, "genre");
      sKeys.put(10, "headline");
      sKeys.put(11, "id");
      // The boolean-looking names from 12 to 15 share the "is" prefix and keep the alphabetical
      // order. Inserting a name means renumbering later ids, which changes the result of
      // convertBrIdToString for them.
      sKeys.put(12, "isContinueWatching");
      sKeys.put(13, "isLatestShowVisible");
      sKeys.put(14, "isMovie");
      sKeys.put(15, "isVideoPlayerEpisode");
      sKeys.put(16, "show");
      sKeys.put(17, "title");
      sKeys.put(18, "user");
      sKeys.put(19, "video");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: the same 59 tag strings map back to resource ids.
   * Like InnerBrLookup, it is a nested holder whose map is built on the first getLayoutId call
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, an initial capacity of 59 rounds up to a 64-slot
     * table with a threshold of 48. Filling all 59 entries therefore triggers one resize to 128
     * slots. Lookups behave the same either way.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each key must equal, character for character, the literal in the matching getDataBinder
      // case. If one side changes alone, getLayoutId returns a resource id whose tag getDataBinder
      // then rejects, or the reverse.
      sKeys.put("layout/activity_education_detail_0", R.layout.activity_education_detail);
      sKeys.put("layout/activity_episode_search_0", R.layout.activity_episode_search);
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_old_social_login_0", R.layout.activity_old_social_login);
      sKeys.put("layout/activity_on_boarding_0", R.layout.activity_on_boarding);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_show_detail_0", R.layout.activity_show_detail);
      sKeys.put("layout/activity_social_login_0", R.layout.activity_social_login);
      sKeys.put("layout/activity_sso_0", R.layout.activity_sso);
      sKeys.put("layout/activity_video_player_0", R.layout.activity_video_player);
      sKeys.put("layout/edu_button_layout_0", R.layout.edu_button_layout);
      sKeys.put("layout/episode_button_layout_0", R.layout.episode_button_layout);
      sKeys.put("layout/fragment_browse_0", R.layout.fragment_browse);
      sKeys.put("layout/fragment_browse_genres_0", R.layout.fragment_browse_genres);
      sKeys.put("layout/fragment_category_detail_0", R.layout.fragment_category_detail);
      sKeys.put("layout/fragment_channel_homepage_0", R.layout.fragment_channel_homepage);
      sKeys.put("layout/fragment_channels_0", R.layout.fragment_channels);
      sKeys.put("layout/fragment_education_0", R.layout.fragment_education);
      sKeys.put("layout/fragment_genre_0", R.layout.fragment_genre);
      sKeys.put("layout/fragment_genre_detail_0", R.layout.fragment_genre_detail);
      sKeys.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_resolution_quality_0", R.layout.fragment_resolution_quality);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_videoplayer_episode_0", R.layout.fragment_videoplayer_episode);
      // Values are the same R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. Chaining them,
      // getLayoutId("layout/item_browse_channel_list_0") gives an id that
      // INTERNAL_LAYOUT_ID_LOOKUP maps to 28.
      sKeys.put("layout/item_browse_channel_list_0", R.layout.item_browse_channel_list);
      sKeys.put("layout/item_browse_episode_list_0", R.layout.item_browse_episode_list);
      sKeys.put("layout/item_browse_show_list_0", R.layout.item_browse_show_list);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_channel_list_0", R.layout.item_channel_list);
      sKeys.put("layout/item_edu_class_0", R.layout.item_edu_class);
      sKeys.put("layout/item_education_detail_component_0", R.layout.item_education_detail_component);
      sKeys.put("layout/item_episode_list_0", R.layout.item_episode_list);
      sKeys.put("layout/item_episode_search_list_0", R.layout.item_episode_search_list);
      sKeys.put("layout/item_genre_shows_0", R.layout.item_genre_shows);
      sKeys.put("layout/item_genres_0", R.layout.item_genres);
      sKeys.put("layout/item_latest_episodes_0", R.layout.item_latest_episodes);
      sKeys.put("layout/item_my_shows_0", R.layout.item_my_shows);
      sKeys.put("layout/item_old_search_0", R.layout.item_old_search);
      sKeys.put("layout/item_season_0", R.layout.item_season);
      sKeys.put("layout/item_show_detail_genre_0", R.layout.item_show_detail_genre);
      sKeys.put("layout/item_show_detail_parental_0", R.layout.item_show_detail_parental);
      sKeys.put("layout/item_show_list_0", R.layout.item_show_list);
      sKeys.put("layout/item_square_shows_0", R.layout.item_square_shows);
      sKeys.put("layout/layout_banner_0", R.layout.layout_banner);
      sKeys.put("layout/layout_carousel_0", R.layout.layout_carousel);
      sKeys.put("layout/layout_custom_dialog_0", R.layout.layout_custom_dialog);
      sKeys.put("layout/layout_edu_class_0", R.layout.layout_edu_class);
      sKeys.put("layout/layout_episodes_component_0", R.layout.layout_episodes_component);
      sKeys.put("layout/layout_featured_0", R.layout.layout_featured);
      sKeys.put("layout/layout_genre_shows_0", R.layout.layout_genre_shows);
      sKeys.put("layout/layout_headline_0", R.layout.layout_headline);
      sKeys.put("layout/layout_latest_episode_0", R.layout.layout_latest_episode);
      sKeys.put("layout/layout_progress_0", R.layout.layout_progress);
      sKeys.put("layout/layout_square_0", R.layout.layout_square);
      sKeys.put("layout/layout_static_link_0", R.layout.layout_static_link);
      // layout_streaming closes the table at 59 entries, one per local constant. Keeping this
      // count equal to the SparseIntArray entries keeps both lookup directions complete.
      sKeys.put("layout/layout_streaming_0", R.layout.layout_streaming);
    }
  }
}
