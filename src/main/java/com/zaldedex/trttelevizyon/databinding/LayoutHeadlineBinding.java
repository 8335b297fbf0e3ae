/*
 * Declares the view fields and the one show variable for a headline page built from
 * layout_headline. The show drives the main image, the logo image and a title text. The episode
 * buttons come from an included layout with their own binding, exposed here as episodeButtons. The
 * remaining image and layout fields are reached by id and have no bound values. The subclass
 * constructor supplies every field. inflate creates the tree from the layout, and bind wraps an
 * existing one.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.show.Show;

/**
 * Binding for layout_headline: a carousel page for a show: image, logos, live info and the episode
 * buttons.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutHeadlineBinding extends ViewDataBinding {
  /**
   * This is a nested binding, not a view. The buttons' views are reached through it, and the outer
   * binding invalidates and rebinds it together with itself.
   */
  @NonNull
  public final EpisodeButtonLayoutBinding episodeButtons;

  @NonNull
  public final AppCompatImageView headlineLogo;

  @NonNull
  public final AppCompatImageView imgHeadline;

  /**
   * liveLogo, livestreamInfoLayout and logo receive no values from this binding. Their visibility
   * and content are left to the code holding it.
   */
  @NonNull
  public final ImageView liveLogo;

  @NonNull
  public final LinearLayout livestreamInfoLayout;

  @NonNull
  public final ImageView logo;

  /**
   * The implementation reads this field during its binding pass. getShow returns the stored
   * reference as it is.
   */
  @Bindable
  protected Show mShow;

  protected LayoutHeadlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpisodeButtonLayoutBinding episodeButtons,
      AppCompatImageView headlineLogo,
      AppCompatImageView imgHeadline,
      ImageView liveLogo,
      LinearLayout livestreamInfoLayout,
      ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodeButtons = episodeButtons;
    this.headlineLogo = headlineLogo;
    this.imgHeadline = imgHeadline;
    this.liveLogo = liveLogo;
    this.livestreamInfoLayout = livestreamInfoLayout;
    this.logo = logo;
  }

  /**
   * Implementations set only the show bit and request a rebind. The show is not passed on to
   * episodeButtons, which keeps its own variables.
   */
  public abstract void setShow(@Nullable Show show);

  @Nullable
  public Show getShow() {
    return mShow;
  }

  @NonNull
  public static LayoutHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutHeadlineBinding>inflateInternal(inflater, R.layout.layout_headline, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the caller places the returned root itself.
    return ViewDataBinding.<LayoutHeadlineBinding>inflateInternal(inflater, R.layout.layout_headline, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_headline.
   */
  public static LayoutHeadlineBinding bind(@NonNull View view) {
    return (LayoutHeadlineBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_headline);
  }
}
