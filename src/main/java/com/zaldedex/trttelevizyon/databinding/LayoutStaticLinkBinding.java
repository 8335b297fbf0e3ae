/*
 * Declares the views and the carousel variable of the static link layout, which the concrete
 * implementation fills from the carousel. The inflate and bind factories go through the default
 * DataBindingComponent and return the concrete subclass for this layout. Callers then pass data
 * with setCarousel, and it reaches the views on the next binding pass.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.homepage.Carousel;

/**
 * Binding for layout_static_link: a carousel page that links out: image, title, description and
 * the episode buttons.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutStaticLinkBinding extends ViewDataBinding {
  /**
   * This field is the binding of the included episode button layout, not a View, so that layout's
   * own data is set through it.
   */
  @NonNull
  public final EpisodeButtonLayoutBinding episodeButtons;

  @NonNull
  public final AppCompatImageView imgStaticLink;

  @NonNull
  public final LinearLayout livestreamInfoLayout;

  /**
   * Written only by the subclass's setCarousel; getCarousel returns whatever was set last, which
   * can be null.
   */
  @Bindable
  protected Carousel mCarousel;

  protected LayoutStaticLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpisodeButtonLayoutBinding episodeButtons,
      AppCompatImageView imgStaticLink,
      LinearLayout livestreamInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodeButtons = episodeButtons;
    this.imgStaticLink = imgStaticLink;
    this.livestreamInfoLayout = livestreamInfoLayout;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind; it does not update
   * the views at once.
   */
  public abstract void setCarousel(@Nullable Carousel carousel);

  @Nullable
  public Carousel getCarousel() {
    return mCarousel;
  }

  @NonNull
  public static LayoutStaticLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<LayoutStaticLinkBinding>inflateInternal(inflater, R.layout.layout_static_link, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStaticLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no parent layout params until it is added to a
    // container.
    return ViewDataBinding.<LayoutStaticLinkBinding>inflateInternal(inflater, R.layout.layout_static_link, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_static_link.
   */
  public static LayoutStaticLinkBinding bind(@NonNull View view) {
    return (LayoutStaticLinkBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_static_link);
  }
}
