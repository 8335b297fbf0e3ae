/*
 * Declares the view handles and the video variable for an episode row with an image, a title, a
 * description and a progress bar, and builds bindings from item_episode_list. The concrete
 * subclass implements setVideo and writes the image, title and description. The progress bar is
 * exposed as episodePrgBar and left for the caller to set. Callers inflate or bind a row, set a
 * Video, then update the progress bar themselves.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.homepage.Video;

/**
 * Binding for item_episode_list: an episode row: image, title, description and watched progress.
 */
@SuppressWarnings("unchecked")
public abstract class ItemEpisodeListBinding extends ViewDataBinding {
  /**
   * Progress bar of the row; bindings never write to it, so its value comes only from the caller.
   */
  @NonNull
  public final ProgressBar episodePrgBar;

  /**
   * Image view; it receives the video's main image URL when bindings execute.
   */
  @NonNull
  public final AppCompatImageView imgEpisode;

  @NonNull
  public final AppCompatTextView txtEpisodeDesc;

  @NonNull
  public final AppCompatTextView txtEpisodeTitle;

  /**
   * Last Video passed to setVideo, null before the first call.
   */
  @Bindable
  protected Video mVideo;

  /**
   * Parameters follow field name order; the subclass passes the mapped views in that order, not in
   * index order.
   */
  protected ItemEpisodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar episodePrgBar,
      AppCompatImageView imgEpisode,
      AppCompatTextView txtEpisodeDesc,
      AppCompatTextView txtEpisodeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodePrgBar = episodePrgBar;
    this.imgEpisode = imgEpisode;
    this.txtEpisodeDesc = txtEpisodeDesc;
    this.txtEpisodeTitle = txtEpisodeTitle;
  }

  public abstract void setVideo(@Nullable Video video);

  @Nullable
  public Video getVideo() {
    return mVideo;
  }

  /**
   * With attachToRoot false the row is not added to root, which only supplies layout parameters.
   */
  @NonNull
  public static ItemEpisodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemEpisodeListBinding>inflateInternal(inflater, R.layout.item_episode_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a parent the row's root layout parameters are not resolved until it is added to a
   * container.
   */
  @NonNull
  public static ItemEpisodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemEpisodeListBinding>inflateInternal(inflater, R.layout.item_episode_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_episode_list.
   */
  public static ItemEpisodeListBinding bind(@NonNull View view) {
    // Uses the same default binding component as the inflate methods.
    return (ItemEpisodeListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_episode_list);
  }
}
