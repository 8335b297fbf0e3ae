/*
 * Declares the abstract binding type for the show item, holding one image view and a bindable Show
 * whose setter is abstract. The inflate and bind helpers all use R.layout.item_browse_show_list
 * with the default component.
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
 * Binding for item_browse_show_list: a show found by search, as its vertical image.
 */
@SuppressWarnings("unchecked")
public abstract class ItemBrowseShowListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgShow;

  /**
   * Read by the subclass when binding; getContent returns it unchanged.
   */
  @Bindable
  protected Show mContent;

  protected ItemBrowseShowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgShow) {
    // The base class is set up before imgShow is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgShow = imgShow;
  }

  /**
   * Abstract, so the implementation records the change and rebinds; null is allowed.
   */
  public abstract void setContent(@Nullable Show content);

  @Nullable
  public Show getContent() {
    return mContent;
  }

  @NonNull
  public static ItemBrowseShowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the view.
    return ViewDataBinding.<ItemBrowseShowListBinding>inflateInternal(inflater, R.layout.item_browse_show_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBrowseShowListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ItemBrowseShowListBinding>inflateInternal(inflater, R.layout.item_browse_show_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_browse_show_list.
   */
  public static ItemBrowseShowListBinding bind(@NonNull View view) {
    return (ItemBrowseShowListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_browse_show_list);
  }
}
