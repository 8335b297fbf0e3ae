/*
 * Wraps the item_genre_shows layout, exposing its imgShow view and holding one bindable Show value
 * named content. Instances come from an inflate overload, which builds R.layout.item_genre_shows,
 * or from bind on a view that is already inflated. Each overload without a component argument
 * forwards DataBindingUtil.getDefaultComponent(). setContent is abstract, so a subclass decides
 * how storing mContent reaches the image.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.show.Show;

@SuppressWarnings("unchecked")
public abstract class ItemGenreShowsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgShow;

  /**
   * getContent returns this field, which stays null until something assigns it, for example a
   * subclass's setContent.
   */
  @Bindable
  protected Show mContent;

  protected ItemGenreShowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgShow = imgShow;
  }

  public abstract void setContent(@Nullable Show content);

  @Nullable
  public Show getContent() {
    return mContent;
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies layout
   * parameters, which suits rows that a list attaches itself.
   */
  @NonNull
  public static ItemGenreShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenreShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGenreShowsBinding>inflateInternal(inflater, R.layout.item_genre_shows, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until one
   * adds it.
   */
  @NonNull
  public static ItemGenreShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenreShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGenreShowsBinding>inflateInternal(inflater, R.layout.item_genre_shows, null, false, component);
  }

  /**
   * view must be the root of an item_genre_shows layout, because the layout id passed here selects
   * the binding that is created for it.
   */
  public static ItemGenreShowsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGenreShowsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGenreShowsBinding)bind(component, view, R.layout.item_genre_shows);
  }
}
