/*
 * Declares the view handles and the channel variable for a channel row showing a logo and a title,
 * and builds bindings from item_channel_list. The concrete subclass implements setChannel and
 * copies the channel's values into the two views. Callers inflate or bind a row, then set a
 * Channel on it.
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
import com.zaldedex.trttelevizyon.network.models.livestream.Channel;

/**
 * Binding for item_channel_list: a channel row with logo and title in the channel list.
 */
@SuppressWarnings("unchecked")
public abstract class ItemChannelListBinding extends ViewDataBinding {
  /**
   * Logo view; it receives the channel's livestream logo URL when bindings execute.
   */
  @NonNull
  public final AppCompatImageView imgChannel;

  @NonNull
  public final AppCompatTextView txtChannelTitle;

  /**
   * Last value given to setChannel; it stays null until one is set and is returned as is by
   * getChannel.
   */
  @Bindable
  protected Channel mChannel;

  /**
   * Just keeps the view references; the subclass locates them in the tree before calling this.
   */
  protected ItemChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgChannel,
      AppCompatTextView txtChannelTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgChannel = imgChannel;
    this.txtChannelTitle = txtChannelTitle;
  }

  public abstract void setChannel(@Nullable Channel channel);

  @Nullable
  public Channel getChannel() {
    return mChannel;
  }

  /**
   * When attachToRoot is false the row is not added to root, which then only provides layout
   * parameters.
   */
  @NonNull
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemChannelListBinding>inflateInternal(inflater, R.layout.item_channel_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the row's root layout parameters are not measured against any
   * container until it is added.
   */
  @NonNull
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemChannelListBinding>inflateInternal(inflater, R.layout.item_channel_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_channel_list.
   */
  public static ItemChannelListBinding bind(@NonNull View view) {
    // Shares the default binding component with the inflate paths.
    return (ItemChannelListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_channel_list);
  }
}
