/*
 * Declares the view fields and the one component variable for a genre row built from
 * layout_genre_shows; the implementation class fills the fields and binds the variable. Views
 * arrive through the subclass constructor. inflate creates a new tree from the layout, and bind
 * wraps a tree already inflated from it. Only the header text is bound; the list is left to
 * callers.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.homepage.Component;

/**
 * Binding for layout_genre_shows: a genre row: the component title and its list.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutGenreShowsBinding extends ViewDataBinding {
  /**
   * The layout binds nothing into this list, so its adapter and data must be set by whoever holds
   * the binding.
   */
  @NonNull
  public final RecyclerView rvGenreShows;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The implementation reads this field when it rebinds. getComponent hands back the stored
   * reference unchanged.
   */
  @Bindable
  protected Component mComponent;

  protected LayoutGenreShowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvGenreShows,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGenreShows = rvGenreShows;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations keep the value, mark the component bit dirty and request a rebind. The title
   * appears on the following pass, not immediately.
   */
  public abstract void setComponent(@Nullable Component component);

  @Nullable
  public Component getComponent() {
    return mComponent;
  }

  @NonNull
  public static LayoutGenreShowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutGenreShowsBinding>inflateInternal(inflater, R.layout.layout_genre_shows, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGenreShowsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root must be added to a parent by the caller.
    return ViewDataBinding.<LayoutGenreShowsBinding>inflateInternal(inflater, R.layout.layout_genre_shows, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_genre_shows.
   */
  public static LayoutGenreShowsBinding bind(@NonNull View view) {
    return (LayoutGenreShowsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_genre_shows);
  }
}
