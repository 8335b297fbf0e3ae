/*
 * Exposes the ViewPager of layout_carousel and creates the binding by inflating that layout or by
 * attaching to a view already inflated from it. No variable is declared, so whoever uses
 * vpCarousel installs its adapter and pages directly. All factories use the default binding
 * component with the library's inflate or bind helper.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for layout_carousel: the carousel row and its pager.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutCarouselBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager vpCarousel;

  protected LayoutCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager vpCarousel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vpCarousel = vpCarousel;
  }

  @NonNull
  public static LayoutCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the carousel is added to root at once; with false, root only lends
    // its layout parameters.
    return ViewDataBinding.<LayoutCarouselBinding>inflateInternal(inflater, R.layout.layout_carousel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutCarouselBinding>inflateInternal(inflater, R.layout.layout_carousel, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_carousel.
   */
  public static LayoutCarouselBinding bind(@NonNull View view) {
    return (LayoutCarouselBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_carousel);
  }
}
