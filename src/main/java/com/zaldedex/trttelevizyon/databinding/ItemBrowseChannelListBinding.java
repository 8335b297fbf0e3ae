/*
 * Declares the abstract binding type for the channel logo item, holding its one image view and a
 * bindable Channel whose setter is abstract. The inflate and bind helpers all use
 * R.layout.item_browse_channel_list with the default component.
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
import com.zaldedex.trttelevizyon.network.models.livestream.Channel;

/**
 * Binding for item_browse_channel_list: a channel logo in the browse channel row.
 */
@SuppressWarnings("unchecked")
public abstract class ItemBrowseChannelListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgChannel;

  /**
   * Read by the subclass when it binds; getBrowseChannel returns it unchanged.
   */
  @Bindable
  protected Channel mBrowseChannel;

  protected ItemBrowseChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgChannel) {
    // The base class is set up before imgChannel is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgChannel = imgChannel;
  }

  /**
   * Abstract, so the layout's implementation can record the change and rebind; null is allowed.
   */
  public abstract void setBrowseChannel(@Nullable Channel browseChannel);

  @Nullable
  public Channel getBrowseChannel() {
    return mBrowseChannel;
  }

  @NonNull
  public static ItemBrowseChannelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the view.
    return ViewDataBinding.<ItemBrowseChannelListBinding>inflateInternal(inflater, R.layout.item_browse_channel_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBrowseChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ItemBrowseChannelListBinding>inflateInternal(inflater, R.layout.item_browse_channel_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_browse_channel_list.
   */
  public static ItemBrowseChannelListBinding bind(@NonNull View view) {
    return (ItemBrowseChannelListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_browse_channel_list);
  }
}
