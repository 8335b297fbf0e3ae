/*
 * Exposes fragment_category_detail as four typed fields: a LinearLayout toolbar, a back ImageView,
 * a title text and a RecyclerView. Static inflate and bind factories create the binding through
 * ViewDataBinding. It holds no data, so screen code fills the list and sets the title through
 * these fields.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_category_detail. It declares no variables and only exposes the views with ids.
 */
public abstract class FragmentCategoryDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backButton;
    /**
     * The only list on this screen; the subclass fills it from slot 4.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCategoryShowList;
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView toolbarTitle;

    /**
     * Parameters are in alphabetical field order. The subclass must pass them in this order even
     * though its bindings slots differ.
     */
    protected FragmentCategoryDetailBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView backButton
        , androidx.recyclerview.widget.RecyclerView rvCategoryShowList
        , android.widget.LinearLayout toolbar
        , androidx.appcompat.widget.AppCompatTextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.rvCategoryShowList = rvCategoryShowList;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static FragmentCategoryDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoryDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // A non-null root lends layout params, and attachToRoot decides whether the view is added
        // to it.
        return (FragmentCategoryDetailBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_category_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCategoryDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and no attach; the caller adds getRoot() to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoryDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (FragmentCategoryDetailBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_category_detail, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentCategoryDetailBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from fragment_category_detail, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoryDetailBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of fragment_category_detail, or the cast fails.
        return (FragmentCategoryDetailBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_category_detail);
    }
}
