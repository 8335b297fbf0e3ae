/*
 * Declares the view handles and the component variable for an education detail row made of a title
 * and a RecyclerView, and builds bindings from item_education_detail_component. The concrete
 * subclass implements setComponent, which binds only the title; the list is exposed as rvComponent
 * for the caller to fill. Callers inflate or bind the row, set a Component, then set up the list
 * themselves.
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
 * Binding for item_education_detail_component: an education detail row: title and list.
 */
@SuppressWarnings("unchecked")
public abstract class ItemEducationDetailComponentBinding extends ViewDataBinding {
  /**
   * List inside the row; the binding never writes to it, so its adapter and items must be supplied
   * by the caller.
   */
  @NonNull
  public final RecyclerView rvComponent;

  /**
   * Title text view; it receives the component's title when bindings execute.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Last Component passed to setComponent; it is null until one is set.
   */
  @Bindable
  protected Component mComponent;

  /**
   * Parameters follow field name order rather than the order of the mapped views; the subclass
   * maps them before calling this.
   */
  protected ItemEducationDetailComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvComponent,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvComponent = rvComponent;
    this.txtTitle = txtTitle;
  }

  public abstract void setComponent(@Nullable Component component);

  @Nullable
  public Component getComponent() {
    return mComponent;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the row is not added to it.
   */
  @NonNull
  public static ItemEducationDetailComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemEducationDetailComponentBinding>inflateInternal(inflater, R.layout.item_education_detail_component, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the row's root layout parameters are not resolved until it is added to
   * a container.
   */
  @NonNull
  public static ItemEducationDetailComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemEducationDetailComponentBinding>inflateInternal(inflater, R.layout.item_education_detail_component, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_education_detail_component.
   */
  public static ItemEducationDetailComponentBinding bind(@NonNull View view) {
    // Passes the same default binding component as the inflate methods.
    return (ItemEducationDetailComponentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_education_detail_component);
  }
}
