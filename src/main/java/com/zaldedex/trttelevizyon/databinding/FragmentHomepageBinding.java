/*
 * Declares the abstract binding type for the homepage layout and holds its progress include,
 * pull-to-refresh container and list as final public fields. Every static inflate and bind helper
 * ends in ViewDataBinding with R.layout.fragment_homepage, using either the default component or
 * one the caller supplies, and casts the result to this type.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_homepage. It declares no variables and only exposes the views with ids
 * and the included progress layout.
 */
public abstract class FragmentHomepageBinding extends ViewDataBinding {
    @NonNull
    public final com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefreshLayout;
    @NonNull
    public final com.zaldedex.trttelevizyon.custom.ExoRecyclerView rvHomepage;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks;
     * FragmentHomepageBindingImpl passes 1 for the progress include.
     */
    protected FragmentHomepageBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefreshLayout
        , com.zaldedex.trttelevizyon.custom.ExoRecyclerView rvHomepage
    ) {
        // The base class is set up first; each view field is final and assigned exactly once
        // below.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressLayout = progressLayout;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.rvHomepage = rvHomepage;
    }

    @NonNull
    public static FragmentHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component from DataBindingUtil, which can be null when none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned root view itself.
        return (FragmentHomepageBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_homepage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, passing the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // With no parent, the inflated root gets no layout parameters from a container.
        return (FragmentHomepageBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_homepage, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentHomepageBinding bind(@NonNull android.view.View view) {
        // Wraps a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomepageBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of fragment_homepage, or the cast fails.
        return (FragmentHomepageBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_homepage);
    }
}
