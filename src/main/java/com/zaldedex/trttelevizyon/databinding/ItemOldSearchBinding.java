/*
 * Wraps the item_old_search layout, exposing two ImageViews and a title text view, and holds one
 * bindable String title. Instances come from inflate, which builds R.layout.item_old_search, or
 * from bind on a root view that already exists. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(). setTitle is abstract, so a subclass decides how storing
 * mTitle updates the text view.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

@SuppressWarnings("unchecked")
public abstract class ItemOldSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteSearchIcon;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final AppCompatTextView txtOldSearchTitle;

  /**
   * getTitle returns this field, which is null until a subclass's setTitle or other code assigns
   * it.
   */
  @Bindable
  protected String mTitle;

  /**
   * deleteSearchIcon and image1 are both ImageViews. A subclass that swaps them still compiles but
   * binds each field to the other icon.
   */
  protected ItemOldSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteSearchIcon, ImageView image1, AppCompatTextView txtOldSearchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteSearchIcon = deleteSearchIcon;
    this.image1 = image1;
    this.txtOldSearchTitle = txtOldSearchTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * attachToRoot true adds the row to root at once. False uses root only for layout parameters,
   * leaving attachment to the caller.
   */
  @NonNull
  public static ItemOldSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOldSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOldSearchBinding>inflateInternal(inflater, R.layout.item_old_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row has no container layout parameters until it is attached.
   */
  @NonNull
  public static ItemOldSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOldSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOldSearchBinding>inflateInternal(inflater, R.layout.item_old_search, null, false, component);
  }

  /**
   * view must be the root of an item_old_search layout, because bind looks up the binding by that
   * layout id.
   */
  public static ItemOldSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOldSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOldSearchBinding)bind(component, view, R.layout.item_old_search);
  }
}
