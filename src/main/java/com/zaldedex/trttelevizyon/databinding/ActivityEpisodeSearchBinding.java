/*
 * Typed handle to the episode search layout, exposing its search field, icons, cancel button,
 * result list and result text as final fields. It has no bindable variables, so the static
 * factories are its only entry points: inflate builds the layout, and bind wraps an already
 * inflated view.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldedex.trttelevizyon.R;

public abstract class ActivityEpisodeSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView imgCloseIcon;

  @NonNull
  public final AppCompatImageView imgSearchIcon;

  @NonNull
  public final RecyclerView rvSearchEpisodeResult;

  @NonNull
  public final AppCompatTextView txtSearchResult;

  /**
   * Only stores the views that the subclass found in the inflated tree and passed in.
   */
  protected ActivityEpisodeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnCancel, AppCompatEditText etSearch, AppCompatImageView imgCloseIcon,
      AppCompatImageView imgSearchIcon, RecyclerView rvSearchEpisodeResult,
      AppCompatTextView txtSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.etSearch = etSearch;
    this.imgCloseIcon = imgCloseIcon;
    this.imgSearchIcon = imgSearchIcon;
    this.rvSearchEpisodeResult = rvSearchEpisodeResult;
    this.txtSearchResult = txtSearchResult;
  }

  @NonNull
  public static ActivityEpisodeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; attachToRoot adds the tree to root as in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpisodeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Goes through ViewDataBinding so that the matching concrete binding for
    // activity_episode_search is created.
    return ViewDataBinding.<ActivityEpisodeSearchBinding>inflateInternal(inflater, R.layout.activity_episode_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEpisodeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpisodeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEpisodeSearchBinding>inflateInternal(inflater, R.layout.activity_episode_search, null, false, component);
  }

  public static ActivityEpisodeSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEpisodeSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_episode_search.
    return (ActivityEpisodeSearchBinding)bind(component, view, R.layout.activity_episode_search);
  }
}
