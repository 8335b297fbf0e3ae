/*
 * Wraps the item_latest_episodes layout and exposes ten of its views: the arrow icon and its
 * frame, a card, a progress bar, the episode image, the root frame, a title layout and three text
 * views. It also holds six bindable values, four Boolean flags plus a Show and a Video. Each
 * getter returns its protected field, while every setter is abstract, so whether a change reaches
 * the views depends on the subclass. Instances come from inflate, which builds
 * R.layout.item_latest_episodes, or from bind on an existing root. Overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.homepage.Video;
import com.zaldedex.trttelevizyon.network.models.show.Show;

@SuppressWarnings("unchecked")
public abstract class ItemLatestEpisodesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final FrameLayout arrowIconFL;

  @NonNull
  public final CardView cvLatest;

  @NonNull
  public final ProgressBar episodePrgBar;

  @NonNull
  public final AppCompatImageView imgEpisode;

  @NonNull
  public final FrameLayout rootLatest;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView txtEpisodeDesc;

  @NonNull
  public final AppCompatTextView txtSeasonEpisodeNumber;

  @NonNull
  public final AppCompatTextView txtShowTitle;

  /**
   * The flags are boxed and may be null. Code that reads them must unbox with care, as
   * ItemLatestEpisodesBindingImpl does through safeUnbox, which treats null as false.
   */
  @Bindable
  protected Boolean mIsContinueWatching;

  @Bindable
  protected Boolean mIsLatestShowVisible;

  @Bindable
  protected Boolean mIsMovie;

  @Bindable
  protected Boolean mIsVideoPlayerEpisode;

  /**
   * Show and Video are separate inputs. In ItemLatestEpisodesBindingImpl, isContinueWatching
   * decides which of the two supplies the episode image.
   */
  @Bindable
  protected Show mShow;

  @Bindable
  protected Video mVideo;

  /**
   * A subclass must pass views in this exact order. Three AppCompatTextViews and two FrameLayouts
   * share a type, so swapping any of them still compiles but wires the wrong view into a field.
   */
  protected ItemLatestEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, FrameLayout arrowIconFL, CardView cvLatest, ProgressBar episodePrgBar,
      AppCompatImageView imgEpisode, FrameLayout rootLatest, LinearLayout titleLayout,
      AppCompatTextView txtEpisodeDesc, AppCompatTextView txtSeasonEpisodeNumber,
      AppCompatTextView txtShowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.arrowIconFL = arrowIconFL;
    this.cvLatest = cvLatest;
    this.episodePrgBar = episodePrgBar;
    this.imgEpisode = imgEpisode;
    this.rootLatest = rootLatest;
    this.titleLayout = titleLayout;
    this.txtEpisodeDesc = txtEpisodeDesc;
    this.txtSeasonEpisodeNumber = txtSeasonEpisodeNumber;
    this.txtShowTitle = txtShowTitle;
  }

  public abstract void setIsContinueWatching(@Nullable Boolean isContinueWatching);

  @Nullable
  public Boolean getIsContinueWatching() {
    return mIsContinueWatching;
  }

  @Nullable
  public Boolean getIsVideoPlayerEpisode() {
    return mIsVideoPlayerEpisode;
  }

  @Nullable
  public Boolean getIsLatestShowVisible() {
    return mIsLatestShowVisible;
  }

  @Nullable
  public Boolean getIsMovie() {
    return mIsMovie;
  }

  @Nullable
  public Show getShow() {
    return mShow;
  }

  @Nullable
  public Video getVideo() {
    return mVideo;
  }

  /**
   * With attachToRoot false, root only provides layout parameters, as adapter rows need. With
   * true, the row is added to root immediately.
   */
  @NonNull
  public static ItemLatestEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLatestEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLatestEpisodesBinding>inflateInternal(inflater, R.layout.item_latest_episodes, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root frame lacks container layout parameters until it is
   * added somewhere.
   */
  @NonNull
  public static ItemLatestEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLatestEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLatestEpisodesBinding>inflateInternal(inflater, R.layout.item_latest_episodes, null, false, component);
  }

  /**
   * view must be the root of an item_latest_episodes layout, because the layout id passed here
   * chooses the binding class.
   */
  public static ItemLatestEpisodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLatestEpisodesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLatestEpisodesBinding)bind(component, view, R.layout.item_latest_episodes);
  }

  /**
   * In ItemLatestEpisodesBindingImpl only setIsContinueWatching, setVideo and setShow mark dirty
   * bits and request a rebind. The three flag setters declared here and setIsMovie above only
   * store their value there.
   */
  public abstract void setIsLatestShowVisible(@Nullable Boolean isLatestShowVisible);

  public abstract void setIsMovie(@Nullable Boolean isMovie);

  public abstract void setIsVideoPlayerEpisode(@Nullable Boolean isVideoPlayerEpisode);

  public abstract void setShow(@Nullable Show show);

  public abstract void setVideo(@Nullable Video video);
}
