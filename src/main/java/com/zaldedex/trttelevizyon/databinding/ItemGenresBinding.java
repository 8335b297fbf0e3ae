/*
 * Wraps the item_genres layout, exposing its cvGenreBg card and one bindable Genre value.
 * Instances come from inflate, which builds R.layout.item_genres, or from bind on a root view that
 * already exists. The two-argument-free paths pass DataBindingUtil.getDefaultComponent() as the
 * component. setGenre is abstract, so storing mGenre and refreshing the card happen in a subclass.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.header.Genre;

@SuppressWarnings("unchecked")
public abstract class ItemGenresBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvGenreBg;

  /**
   * getGenre returns this field, which is null until a subclass's setGenre or other code assigns
   * it.
   */
  @Bindable
  protected Genre mGenre;

  protected ItemGenresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvGenreBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvGenreBg = cvGenreBg;
  }

  public abstract void setGenre(@Nullable Genre genre);

  @Nullable
  public Genre getGenre() {
    return mGenre;
  }

  /**
   * attachToRoot true adds the card layout to root. False uses root only for layout parameters and
   * leaves attaching to the caller.
   */
  @NonNull
  public static ItemGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGenresBinding>inflateInternal(inflater, R.layout.item_genres, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root has no container layout parameters yet.
   */
  @NonNull
  public static ItemGenresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGenresBinding>inflateInternal(inflater, R.layout.item_genres, null, false, component);
  }

  /**
   * view must be the root inflated from item_genres, because bind looks up the binding for that
   * layout id.
   */
  public static ItemGenresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGenresBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGenresBinding)bind(component, view, R.layout.item_genres);
  }
}
