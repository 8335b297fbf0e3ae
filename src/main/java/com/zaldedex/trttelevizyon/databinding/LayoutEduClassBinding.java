/*
 * Exposes the title text and list of layout_edu_class, and creates the binding by inflating that
 * layout or by attaching to an already inflated view. No variable is declared, so callers fill
 * txtTitle and give rvEduClass its adapter and layout manager themselves. Every factory passes the
 * default binding component to the library helper.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for layout_edu_class: an education class row: title and list.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutEduClassBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvEduClass;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The list comes before the title in this parameter list, while the subclass's id map numbers
   * the title first; the two orders must stay matched by hand.
   */
  protected LayoutEduClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvEduClass,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvEduClass = rvEduClass;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static LayoutEduClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the row is added to root now; root still supplies layout
    // parameters either way.
    return ViewDataBinding.<LayoutEduClassBinding>inflateInternal(inflater, R.layout.layout_edu_class, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEduClassBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutEduClassBinding>inflateInternal(inflater, R.layout.layout_edu_class, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_edu_class.
   */
  public static LayoutEduClassBinding bind(@NonNull View view) {
    return (LayoutEduClassBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_edu_class);
  }
}
