/*
 * Holds typed references to the eight views of the episode button row and two bindable values, a
 * Carousel and a Video. Static factories either inflate episode_button_layout or attach to a view
 * already inflated from it. EpisodeButtonLayoutBindingImpl supplies the abstract setters, and
 * callers read the views straight from the public final fields.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.homepage.Carousel;
import com.zaldedex.trttelevizyon.network.models.homepage.Video;

/**
 * Binding for episode_button_layout: the detail, play and my-list buttons under a carousel page.
 */
@SuppressWarnings("unchecked")
public abstract class EpisodeButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addMyListButton;

  @NonNull
  public final ImageView addMyListImage;

  @NonNull
  public final LinearLayout btnDetail;

  @NonNull
  public final ImageView btnDetailImage;

  @NonNull
  public final TextView btnDetailText;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final ImageView btnPlayImage;

  @NonNull
  public final TextView btnPlayText;

  /**
   * Read back by getCarousel; only a subclass setter writes it, so it stays null until setCarousel
   * is called.
   */
  @Bindable
  protected Carousel mCarousel;

  @Bindable
  protected Video mVideo;

  /**
   * Each view argument is stored unchanged in its same-named field. The subclass passes them cast
   * from its bindings array, so its argument order must match this parameter list.
   */
  protected EpisodeButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addMyListButton,
      ImageView addMyListImage,
      LinearLayout btnDetail,
      ImageView btnDetailImage,
      TextView btnDetailText,
      LinearLayout btnPlay,
      ImageView btnPlayImage,
      TextView btnPlayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMyListButton = addMyListButton;
    this.addMyListImage = addMyListImage;
    this.btnDetail = btnDetail;
    this.btnDetailImage = btnDetailImage;
    this.btnDetailText = btnDetailText;
    this.btnPlay = btnPlay;
    this.btnPlayImage = btnPlayImage;
    this.btnPlayText = btnPlayText;
  }

  public abstract void setCarousel(@Nullable Carousel carousel);

  @Nullable
  public Carousel getCarousel() {
    return mCarousel;
  }

  public abstract void setVideo(@Nullable Video video);

  @Nullable
  public Video getVideo() {
    return mVideo;
  }

  @NonNull
  public static EpisodeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root the view takes that parent's layout params, and attachToRoot decides
    // whether it is also added to the parent.
    return ViewDataBinding.<EpisodeButtonLayoutBinding>inflateInternal(inflater, R.layout.episode_button_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpisodeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<EpisodeButtonLayoutBinding>inflateInternal(inflater, R.layout.episode_button_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from episode_button_layout.
   */
  public static EpisodeButtonLayoutBinding bind(@NonNull View view) {
    return (EpisodeButtonLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.episode_button_layout);
  }
}
