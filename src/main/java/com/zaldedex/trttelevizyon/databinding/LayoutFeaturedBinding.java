/*
 * Declares the view fields and the one component variable for a featured row built from
 * layout_featured; the implementation class fills the fields and binds the variable. The subclass
 * constructor hands in views it has already found. The inflate methods build a new view tree, and
 * bind wraps a tree that already exists. The component's title drives the header text.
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
 * Binding for layout_featured: a featured row: the component title and its list.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutFeaturedBinding extends ViewDataBinding {
  /**
   * The layout gives this list no bound expression, so the code holding the binding must supply
   * its adapter and items.
   */
  @NonNull
  public final RecyclerView rvFeatured;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The implementation reads this field during executeBindings. getComponent returns the same
   * reference that was stored.
   */
  @Bindable
  protected Component mComponent;

  protected LayoutFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFeatured,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFeatured = rvFeatured;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind. The header therefore
   * changes on the next binding pass, not during this call.
   */
  public abstract void setComponent(@Nullable Component component);

  @Nullable
  public Component getComponent() {
    return mComponent;
  }

  @NonNull
  public static LayoutFeaturedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutFeaturedBinding>inflateInternal(inflater, R.layout.layout_featured, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the caller adds the returned root to a parent
    // itself.
    return ViewDataBinding.<LayoutFeaturedBinding>inflateInternal(inflater, R.layout.layout_featured, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_featured.
   */
  public static LayoutFeaturedBinding bind(@NonNull View view) {
    return (LayoutFeaturedBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_featured);
  }
}
