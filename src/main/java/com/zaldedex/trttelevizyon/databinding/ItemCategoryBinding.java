/*
 * Declares the typed view handles and the category variable for a category card, and builds
 * bindings either by inflating item_category or by attaching to a view already inflated from it.
 * The concrete subclass implements setCategory and pushes the category's values into the views. A
 * caller inflates or binds, then hands over a CategoryItem and lets the binding fill the card.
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
import com.zaldedex.trttelevizyon.network.models.category.CategoryItem;

/**
 * Binding for item_category: a category card with image and title; the image is a URL or a
 * drawable id.
 */
@SuppressWarnings("unchecked")
public abstract class ItemCategoryBinding extends ViewDataBinding {
  /**
   * Image view of the card; it receives the category's image each time bindings execute.
   */
  @NonNull
  public final AppCompatImageView imgCategory;

  @NonNull
  public final AppCompatTextView txtCategoryTitle;

  /**
   * Last value passed to setCategory; it is null until one is set, and getCategory returns it as
   * stored.
   */
  @Bindable
  protected CategoryItem mCategory;

  /**
   * Only stores the view references; finding them in the inflated tree is done by the subclass
   * before it calls this.
   */
  protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgCategory,
      AppCompatTextView txtCategoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCategory = imgCategory;
    this.txtCategoryTitle = txtCategoryTitle;
  }

  public abstract void setCategory(@Nullable CategoryItem category);

  @Nullable
  public CategoryItem getCategory() {
    return mCategory;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the card is not added to it.
   */
  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, R.layout.item_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so the card's root layout parameters are not resolved against any
   * container until it is added somewhere.
   */
  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, R.layout.item_category, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_category.
   */
  public static ItemCategoryBinding bind(@NonNull View view) {
    // The default binding component is passed along, so both inflate paths and this one share the
    // same component.
    return (ItemCategoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_category);
  }
}
