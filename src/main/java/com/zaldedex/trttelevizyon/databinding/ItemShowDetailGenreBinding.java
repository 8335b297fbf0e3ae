/*
 * Abstract binding for a genre label on the show detail page. It holds the text view and the Genre
 * last given to setGenre. The inflate and bind factories obtain the concrete instance through
 * ViewDataBinding with the default component. A subclass implements setGenre and writes the genre
 * into txtGenre on its next binding pass.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.header.Genre;

/**
 * Binding for item_show_detail_genre: a genre name on the show detail page.
 */
@SuppressWarnings("unchecked")
public abstract class ItemShowDetailGenreBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView txtGenre;

  /**
   * Last Genre passed to setGenre. It may be null, in which case the label is emptied on the next
   * pass.
   */
  @Bindable
  protected Genre mGenre;

  /**
   * Only subclasses call this. The text view arrives already looked up from the inflated layout.
   */
  protected ItemShowDetailGenreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView txtGenre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtGenre = txtGenre;
  }

  /**
   * Implementations record the Genre and schedule a rebind. The text changes later, not during
   * this call.
   */
  public abstract void setGenre(@Nullable Genre genre);

  /**
   * Returns the stored reference as it is, including null before any set.
   */
  @Nullable
  public Genre getGenre() {
    return mGenre;
  }

  /**
   * attachToRoot true adds the view to root immediately. False only uses root for layout
   * parameters.
   */
  @NonNull
  public static ItemShowDetailGenreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemShowDetailGenreBinding>inflateInternal(inflater, R.layout.item_show_detail_genre, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload never attaches to a parent, so layout parameters are absent until the view is
   * added.
   */
  @NonNull
  public static ItemShowDetailGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemShowDetailGenreBinding>inflateInternal(inflater, R.layout.item_show_detail_genre, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_show_detail_genre.
   */
  public static ItemShowDetailGenreBinding bind(@NonNull View view) {
    return (ItemShowDetailGenreBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_show_detail_genre);
  }
}
