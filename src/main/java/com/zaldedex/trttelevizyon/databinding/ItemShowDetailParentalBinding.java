/*
 * Abstract binding for the parental-guidance icon layout on the show detail page that exposes its
 * single image view. The static inflate and bind methods obtain the concrete instance through
 * ViewDataBinding with the default component. No variables are declared, so callers set the image
 * directly on imgParental.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for item_show_detail_parental: a parental-guidance icon on the show detail page.
 */
@SuppressWarnings("unchecked")
public abstract class ItemShowDetailParentalBinding extends ViewDataBinding {
  /**
   * No bound expression sets this image, so callers assign its drawable themselves.
   */
  @NonNull
  public final AppCompatImageView imgParental;

  /**
   * Only subclasses call this, passing the image view already found in the layout.
   */
  protected ItemShowDetailParentalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgParental) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgParental = imgParental;
  }

  /**
   * When attachToRoot is true, the view is added to root at once. Otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemShowDetailParentalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemShowDetailParentalBinding>inflateInternal(inflater, R.layout.item_show_detail_parental, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShowDetailParentalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout parameters until it is attached
    // somewhere.
    return ViewDataBinding.<ItemShowDetailParentalBinding>inflateInternal(inflater, R.layout.item_show_detail_parental, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_show_detail_parental.
   */
  public static ItemShowDetailParentalBinding bind(@NonNull View view) {
    // The cast holds because the lookup is made against item_show_detail_parental's layout id.
    return (ItemShowDetailParentalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_show_detail_parental);
  }
}
