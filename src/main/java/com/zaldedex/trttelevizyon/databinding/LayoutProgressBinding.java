/*
 * Declares the binding for layout_progress, which exposes one FrameLayout and declares no
 * variables. Each non-deprecated inflate and bind overload passes the default binding component to
 * a deprecated overload that takes the component explicitly. All paths then reach inflateInternal
 * or bind with the same layout id.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_progress. It declares no variables and only exposes the views with ids.
 */
public abstract class LayoutProgressBinding extends ViewDataBinding {
    /**
     * This is the layout's root view itself, held in slot 0 by the implementation.
     */
    @NonNull
    public final android.widget.FrameLayout progressLayout;

    protected LayoutProgressBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout progressLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressLayout = progressLayout;
    }

    @NonNull
    public static LayoutProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so it matches calling the deprecated overload
        // below with that value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // Both inflate routes end here or at the parentless version, and both pass the layout id.
        return (LayoutProgressBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.layout_progress, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutProgressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Supplies no parent and no attach, so the caller must add the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (LayoutProgressBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.layout_progress, null, false, bindingComponent);
    }

    @NonNull
    public static LayoutProgressBinding bind(@NonNull android.view.View view) {
        // Uses the default component, like the inflate overloads above.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProgressBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of layout_progress, or the cast fails.
        return (LayoutProgressBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.layout_progress);
    }
}
