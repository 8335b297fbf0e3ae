/*
 * Declares the view fields for a latest-episodes row built from layout_latest_episode. Unlike the
 * featured and genre rows, it has no variable, so the title text and list contents must be set
 * directly by the code holding the binding. inflate creates the tree and bind wraps an existing
 * one.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for layout_latest_episode: a latest-episodes row: title and list.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutLatestEpisodeBinding extends ViewDataBinding {
  /**
   * No expression targets this list, so its adapter and items come entirely from outside the
   * binding.
   */
  @NonNull
  public final RecyclerView rvLatestEpisodes;

  /**
   * The title is not bound to any data. Whoever holds the binding must write its text.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  protected LayoutLatestEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvLatestEpisodes,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLatestEpisodes = rvLatestEpisodes;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static LayoutLatestEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutLatestEpisodeBinding>inflateInternal(inflater, R.layout.layout_latest_episode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLatestEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<LayoutLatestEpisodeBinding>inflateInternal(inflater, R.layout.layout_latest_episode, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_latest_episode.
   */
  public static LayoutLatestEpisodeBinding bind(@NonNull View view) {
    return (LayoutLatestEpisodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_latest_episode);
  }
}
