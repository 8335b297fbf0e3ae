/*
 * Declares the binding type for edu_button_layout, exposing its root frame btnEdu and its text
 * view txtEduButton. The inflate methods always pass DataBindingUtil.getDefaultComponent() and let
 * ViewDataBinding.inflateInternal build the binding, while bind wraps a view that is already
 * inflated.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for edu_button_layout: one education button: its frame and label.
 */
@SuppressWarnings("unchecked")
public abstract class EduButtonLayoutBinding extends ViewDataBinding {
  /**
   * The layout's root view; EduButtonLayoutBindingImpl fills it from slot 0.
   */
  @NonNull
  public final FrameLayout btnEdu;

  @NonNull
  public final AppCompatTextView txtEduButton;

  protected EduButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnEdu,
      AppCompatTextView txtEduButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdu = btnEdu;
    this.txtEduButton = txtEduButton;
  }

  @NonNull
  public static EduButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return ViewDataBinding.<EduButtonLayoutBinding>inflateInternal(inflater, R.layout.edu_button_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EduButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root itself.
    return ViewDataBinding.<EduButtonLayoutBinding>inflateInternal(inflater, R.layout.edu_button_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from edu_button_layout.
   */
  public static EduButtonLayoutBinding bind(@NonNull View view) {
    return (EduButtonLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edu_button_layout);
  }
}
