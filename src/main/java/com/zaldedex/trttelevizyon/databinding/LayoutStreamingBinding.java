/*
 * Exposes the title view and RecyclerView of the streaming layout so callers can fill them by
 * hand; no variable or expression is declared. The inflate and bind factories use the default
 * DataBindingComponent and return the concrete binding for this layout, which only locates these
 * views.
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
 * Binding for layout_streaming: a programme-guide row: title and list.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutStreamingBinding extends ViewDataBinding {
  /**
   * Nothing in the binding sets this list; the caller must give it a layout manager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView rvStream;

  /**
   * No expression writes this view, so its text comes only from the caller.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  protected LayoutStreamingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvStream,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvStream = rvStream;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static LayoutStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<LayoutStreamingBinding>inflateInternal(inflater, R.layout.layout_streaming, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no parent layout params until it is added to a
    // container.
    return ViewDataBinding.<LayoutStreamingBinding>inflateInternal(inflater, R.layout.layout_streaming, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_streaming.
   */
  public static LayoutStreamingBinding bind(@NonNull View view) {
    return (LayoutStreamingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_streaming);
  }
}
