/*
 * Declares the view handles and the category variable for an education class card with an image
 * and a title, and builds bindings from item_edu_class. The concrete subclass implements
 * setCategory and writes the category's values into the card. Callers inflate or bind the card and
 * then give it an EducationCategory.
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
import com.zaldedex.trttelevizyon.network.models.edu.EducationCategory;

/**
 * Binding for item_edu_class: an education class card with image and title.
 */
@SuppressWarnings("unchecked")
public abstract class ItemEduClassBinding extends ViewDataBinding {
  /**
   * Image view of the class card; it receives the category's image URL when bindings execute.
   */
  @NonNull
  public final AppCompatImageView imgEduClass;

  @NonNull
  public final AppCompatTextView txtEduClassTitle;

  /**
   * Holds the last EducationCategory passed to setCategory, null before the first call.
   */
  @Bindable
  protected EducationCategory mCategory;

  /**
   * Only stores the references; the subclass finds the views in the inflated tree first.
   */
  protected ItemEduClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgEduClass,
      AppCompatTextView txtEduClassTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEduClass = imgEduClass;
    this.txtEduClassTitle = txtEduClassTitle;
  }

  public abstract void setCategory(@Nullable EducationCategory category);

  @Nullable
  public EducationCategory getCategory() {
    return mCategory;
  }

  /**
   * With attachToRoot false the card is not added to root; root only lends its layout parameters.
   */
  @NonNull
  public static ItemEduClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemEduClassBinding>inflateInternal(inflater, R.layout.item_edu_class, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a parent the card's root layout parameters are not resolved until it is added to a
   * container.
   */
  @NonNull
  public static ItemEduClassBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemEduClassBinding>inflateInternal(inflater, R.layout.item_edu_class, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from item_edu_class.
   */
  public static ItemEduClassBinding bind(@NonNull View view) {
    // Passes the same default binding component that the inflate methods use.
    return (ItemEduClassBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_edu_class);
  }
}
