/*
 * Declares the view fields and the one component variable for a square-image row built from
 * layout_square; the implementation class fills the fields and binds the variable. Views arrive
 * through the subclass constructor. inflate builds a new tree from the layout, and bind wraps one
 * already inflated. Only the component title is bound; the list is left to callers.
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
 * Binding for layout_square: a square-image row: the component title and its list.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutSquareBinding extends ViewDataBinding {
  /**
   * The layout binds nothing into this list, so its adapter and contents must come from the code
   * holding the binding.
   */
  @NonNull
  public final RecyclerView rvSquare;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Read by the implementation on each binding pass. getComponent returns the reference exactly as
   * it was stored.
   */
  @Bindable
  protected Component mComponent;

  protected LayoutSquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvSquare,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSquare = rvSquare;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind. The header updates on the
   * next pass, not during this call.
   */
  public abstract void setComponent(@Nullable Component component);

  @Nullable
  public Component getComponent() {
    return mComponent;
  }

  @NonNull
  public static LayoutSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutSquareBinding>inflateInternal(inflater, R.layout.layout_square, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the caller must add the returned root to its
    // container.
    return ViewDataBinding.<LayoutSquareBinding>inflateInternal(inflater, R.layout.layout_square, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_square.
   */
  public static LayoutSquareBinding bind(@NonNull View view) {
    return (LayoutSquareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_square);
  }
}
