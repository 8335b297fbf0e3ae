/*
 * Gives typed access to the title, description and two buttons of layout_custom_dialog. It can
 * inflate that layout or wrap a view already inflated from it. Each plain factory forwards to a
 * deprecated overload with DataBindingUtil.getDefaultComponent(), so every path meets in
 * inflateInternal or bind. No bindable variable exists, so text and click handlers are set on the
 * exposed views directly.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_custom_dialog. It declares no variables and only exposes the views with ids.
 */
public abstract class LayoutCustomDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnNo;
    @NonNull
    public final android.widget.Button btnYes;
    @NonNull
    public final android.widget.TextView tvDesc;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Parameter order is btnNo, btnYes, tvDesc, tvTitle. The subclass passes its slots in this
     * exact order, so changing it means changing the casts there too.
     */
    protected LayoutCustomDialogBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnNo
        , android.widget.Button btnYes
        , android.widget.TextView tvDesc
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayoutCustomDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, so the deprecated
        // form holds the one real inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCustomDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // bindingComponent is passed through unchanged and may be null. With attachToRoot false,
        // root only provides layout parameters.
        return (LayoutCustomDialogBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.layout_custom_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCustomDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same delegation as above, for the case with no parent: root is null and attachToRoot is
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCustomDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (LayoutCustomDialogBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.layout_custom_dialog, null, false, bindingComponent);
    }

    @NonNull
    public static LayoutCustomDialogBinding bind(@NonNull android.view.View view) {
        // Uses the default component, then the deprecated overload below does the cast.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCustomDialogBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of layout_custom_dialog, or the cast fails.
        return (LayoutCustomDialogBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.layout_custom_dialog);
    }
}
