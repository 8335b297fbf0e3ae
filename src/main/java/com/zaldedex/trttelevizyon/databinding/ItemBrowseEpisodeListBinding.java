/*
 * Declares the abstract binding type for the episode item, holding the image view and two text
 * views plus a bindable Video whose setter is abstract. The inflate and bind helpers all use
 * R.layout.item_browse_episode_list with the default component, and getVideo returns the stored
 * reference.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Binding for item_browse_episode_list: an episode found by search: image, episode title and show
 * title.
 */
@SuppressWarnings("unchecked")
public abstract class ItemBrowseEpisodeListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgEpisode;

  @NonNull
  public final AppCompatTextView txtEpisodeTitle;

  @NonNull
  public final AppCompatTextView txtShowTitle;

  @Bindable
  protected Video mVideo;

  /**
   * The two text views share a type, so swapping txtEpisodeTitle and txtShowTitle in a call still
   * compiles but puts each title in the other's field.
   */
  protected ItemBrowseEpisodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgEpisode,
      AppCompatTextView txtEpisodeTitle,
      AppCompatTextView txtShowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEpisode = imgEpisode;
    this.txtEpisodeTitle = txtEpisodeTitle;
    this.txtShowTitle = txtShowTitle;
  }

  /**
   * Abstract, so the implementation records the change and rebinds; null is allowed.
   */
  public abstract void setVideo(@Nullable Video video);

  @Nullable
  public Video getVideo() {
    return mVideo;
  }

  @NonNull
  public static ItemBrowseEpisodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the view.
    return ViewDataBinding.<ItemBrowseEpisodeListBinding>inflateInternal(inflater, R.layout.item_browse_episode_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBrowseEpisodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ItemBrowseEpisodeListBinding>inflateInternal(inflater, R.layout.item_browse_episode_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_browse_episode_list.
   */
  public static ItemBrowseEpisodeListBinding bind(@NonNull View view) {
    return (ItemBrowseEpisodeListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_browse_episode_list);
  }
}
