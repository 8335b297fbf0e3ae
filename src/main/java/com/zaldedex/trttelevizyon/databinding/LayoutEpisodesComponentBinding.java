/*
 * Exposes the season picker area, search icon, spinner and episode list of
 * layout_episodes_component. The binding is made by inflating that layout or by attaching to a
 * view already inflated from it. The root itself is exposed as episodesRoot, so callers can reach
 * the whole component without keeping the view returned by getRoot separately. No variable is
 * declared: the spinner's adapter, the search icon's click handling and the list's adapter are all
 * set by the code that holds this binding.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for layout_episodes_component: the season picker, episode search icon and episode list.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutEpisodesComponentBinding extends ViewDataBinding {
  /**
   * The same view as the binding's root, not a child of it.
   */
  @NonNull
  public final LinearLayout episodesRoot;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayout lySeasons;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final Spinner spSeasons;

  /**
   * Order here is episodesRoot, imgSearch, lySeasons, rvEpisodes, spSeasons, which differs from
   * the slot numbering in the subclass, so both must be changed together.
   */
  protected LayoutEpisodesComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout episodesRoot,
      AppCompatImageView imgSearch,
      LinearLayout lySeasons,
      RecyclerView rvEpisodes,
      Spinner spSeasons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodesRoot = episodesRoot;
    this.imgSearch = imgSearch;
    this.lySeasons = lySeasons;
    this.rvEpisodes = rvEpisodes;
    this.spSeasons = spSeasons;
  }

  @NonNull
  public static LayoutEpisodesComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the component comes back detached, and root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutEpisodesComponentBinding>inflateInternal(inflater, R.layout.layout_episodes_component, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEpisodesComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutEpisodesComponentBinding>inflateInternal(inflater, R.layout.layout_episodes_component, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_episodes_component.
   */
  public static LayoutEpisodesComponentBinding bind(@NonNull View view) {
    return (LayoutEpisodesComponentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_episodes_component);
  }
}
