/*
 * Abstract base for the main screen binding. It holds final references to the bottom navigation
 * view, two frame layouts and the included progress binding from activity_main. The inflate and
 * bind factories all end in ViewDataBinding with activity_main and cast the result. The forms
 * without a component pass DataBindingUtil's default component.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_main. It declares no variables and only exposes the views with ids
 * and the included progress layout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;
    @NonNull
    public final android.widget.FrameLayout controllerContainer;
    @NonNull
    public final android.widget.FrameLayout layoutSplash;
    /**
     * This is a nested binding rather than a view; its views come from the included
     * layout_progress.
     */
    @NonNull
    public final com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout;

    /**
     * The subclass supplies each view cast to its type. _localFieldCount tells ViewDataBinding how
     * many observable fields it watches.
     */
    protected ActivityMainBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation
        , android.widget.FrameLayout controllerContainer
        , android.widget.FrameLayout layoutSplash
        , com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.controllerContainer = controllerContainer;
        this.layoutSplash = layoutSplash;
        this.progressLayout = progressLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root. With false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // This inflates with no parent, so the view is detached for the caller to attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_main, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view) {
        // This binds an existing view tree, which must have been inflated from activity_main.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of activity_main, or the cast fails.
        return (ActivityMainBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.activity_main);
    }
}
