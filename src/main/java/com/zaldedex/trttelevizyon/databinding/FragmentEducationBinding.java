/*
 * Gives typed access to the education screen's views: a toolbar with a back button and title, a
 * list, and an included progress layout. That included layout is exposed as its own nested binding
 * rather than as a view. The inflate and bind overloads pass this layout's resource id to the
 * library and cast the result. The concrete subclass hands every view and the nested binding to
 * the protected constructor.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_education. It declares no variables and only exposes the views with ids
 * and the included progress layout.
 */
public abstract class FragmentEducationBinding extends ViewDataBinding {
    /**
     * All fields are final and set once in the constructor from the subclass's lookups.
     */
    @NonNull
    public final android.widget.ImageView backButton;
    /**
     * A child binding for the included progress layout, not a view. Its root sits inside this
     * binding's tree, and the subclass forwards invalidation, pending checks and rebinds to it.
     */
    @NonNull
    public final com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEducation;
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView toolbarTitle;

    /**
     * _localFieldCount comes from the subclass, which passes 1 so the base class can observe
     * progressLayout as local field 0.
     */
    protected FragmentEducationBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView backButton
        , com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout
        , androidx.recyclerview.widget.RecyclerView rvEducation
        , android.widget.LinearLayout toolbar
        , androidx.appcompat.widget.AppCompatTextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.progressLayout = progressLayout;
        this.rvEducation = rvEducation;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Uses the default component. If attachToRoot is false, root only shapes layout parameters and
     * the caller must add the view itself.
     */
    @NonNull
    public static FragmentEducationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEducationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast relies on the library returning this layout's binding type for this layout id.
        return (FragmentEducationBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_education, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the returned tree is detached and its root layout parameters are
     * unresolved.
     */
    @NonNull
    public static FragmentEducationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEducationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (FragmentEducationBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_education, null, false, bindingComponent);
    }

    /**
     * Binds an already-inflated tree instead of creating one, using the default component.
     */
    @NonNull
    public static FragmentEducationBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEducationBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of fragment_education, or the cast fails.
        return (FragmentEducationBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_education);
    }
}
