/*
 * Abstract binding for the season label layout that exposes its single text view. The static
 * inflate and bind methods return the concrete instance through ViewDataBinding with the default
 * component. No variables are declared, so callers set the label text directly on txtSeason.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for item_season: a season label in the season picker.
 */
@SuppressWarnings("unchecked")
public abstract class ItemSeasonBinding extends ViewDataBinding {
  /**
   * Callers write the season text directly on this view, because no bound expression sets it.
   */
  @NonNull
  public final AppCompatTextView txtSeason;

  /**
   * Only subclasses call this, and the text view arrives already found in the inflated layout.
   */
  protected ItemSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView txtSeason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtSeason = txtSeason;
  }

  /**
   * With attachToRoot true the row joins root at once. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemSeasonBinding>inflateInternal(inflater, R.layout.item_season, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root has no layout parameters until it is added to a container.
   */
  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemSeasonBinding>inflateInternal(inflater, R.layout.item_season, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_season.
   */
  public static ItemSeasonBinding bind(@NonNull View view) {
    // The cast holds because the lookup uses item_season's own layout id.
    return (ItemSeasonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_season);
  }
}
