/*
 * Gives typed access to the square show image of item_square_shows and holds the Show bound into
 * it. A caller either inflates the layout through one of the inflate overloads or wraps an
 * existing view with bind; each passes the default binding component to the library helper.
 * Drawing is done by the subclass, which implements setContent and reads mContent in its binding
 * pass.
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

/**
 * Binding for item_square_shows: a show of a square row, as its square image.
 */
@SuppressWarnings("unchecked")
public abstract class ItemSquareShowsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgShow;

  /**
   * Written by setContent and read back by getContent and the binding pass. Writing it any other
   * way skips the dirty bit, so the view keeps its old image.
   */
  @Bindable
  protected Show mContent;

  protected ItemSquareShowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgShow = imgShow;
  }

  public abstract void setContent(@Nullable Show content);

  @Nullable
  public Show getContent() {
    return mContent;
  }

  @NonNull
  public static ItemSquareShowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root only lends layout parameters unless attachToRoot is true, in which case the new view is
    // also added to it.
    return ViewDataBinding.<ItemSquareShowsBinding>inflateInternal(inflater, R.layout.item_square_shows, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSquareShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemSquareShowsBinding>inflateInternal(inflater, R.layout.item_square_shows, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_square_shows.
   */
  public static ItemSquareShowsBinding bind(@NonNull View view) {
    return (ItemSquareShowsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_square_shows);
  }
}
