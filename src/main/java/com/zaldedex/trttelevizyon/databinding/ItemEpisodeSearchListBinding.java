/*
 * Abstract binding for the episode search row layout: it holds the image view and two text views
 * found in that layout, plus the Video currently shown in them. The inflate and bind factories get
 * the concrete instance through ViewDataBinding with the default binding component, so callers
 * never construct it directly. The row's content changes only through setVideo, which a subclass
 * implements, while getVideo returns whatever was last stored.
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
 * Binding for item_episode_search_list: an episode found by the episode search: image, title and
 * description.
 */
@SuppressWarnings("unchecked")
public abstract class ItemEpisodeSearchListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgEpisode;

  @NonNull
  public final AppCompatTextView txtEpisodeDesc;

  @NonNull
  public final AppCompatTextView txtEpisodeTitle;

  /**
   * Last Video passed to setVideo. It may be null, and then every view receives a null value on
   * the next binding pass.
   */
  @Bindable
  protected Video mVideo;

  /**
   * Only subclasses call this. The three views arrive already looked up from the inflated layout,
   * and _localFieldCount passes through unchanged.
   */
  protected ItemEpisodeSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgEpisode,
      AppCompatTextView txtEpisodeDesc,
      AppCompatTextView txtEpisodeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEpisode = imgEpisode;
    this.txtEpisodeDesc = txtEpisodeDesc;
    this.txtEpisodeTitle = txtEpisodeTitle;
  }

  /**
   * Implementations store the value and schedule a rebind rather than updating the views
   * immediately.
   */
  public abstract void setVideo(@Nullable Video video);

  @Nullable
  public Video getVideo() {
    return mVideo;
  }

  /**
   * attachToRoot follows LayoutInflater rules: when true the row is added to root at once, and
   * when false root only supplies layout parameters.
   */
  @NonNull
  public static ItemEpisodeSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemEpisodeSearchListBinding>inflateInternal(inflater, R.layout.item_episode_search_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view carries no layout parameters until
   * something adds it to a container.
   */
  @NonNull
  public static ItemEpisodeSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemEpisodeSearchListBinding>inflateInternal(inflater, R.layout.item_episode_search_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_episode_search_list.
   */
  public static ItemEpisodeSearchListBinding bind(@NonNull View view) {
    // The cast is valid because the lookup is made against this layout's id.
    return (ItemEpisodeSearchListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_episode_search_list);
  }
}
