/*
 * Gives typed access to the views of the channel list layout: a close button, the root container,
 * and three title-and-list pairs. The inflate and bind overloads are thin wrappers that pass this
 * layout's resource id to the library and cast the result. The concrete subclass supplies each
 * view through the protected constructor, which stores them in final fields. Nothing here binds
 * data, so the binding's only job is finding views.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_channels. It declares no variables and only exposes the views with ids.
 */
public abstract class FragmentChannelsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout closeButton;
    /**
     * This is the layout's root view itself, so it is the same object the binding treats as its
     * root.
     */
    @NonNull
    public final android.widget.LinearLayout rootLay;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEducationChannels;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRadioChannels;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTvChannels;
    @NonNull
    public final android.widget.TextView txtEducationTitle;
    @NonNull
    public final android.widget.TextView txtRadioTitle;
    @NonNull
    public final android.widget.TextView txtTvTitle;

    /**
     * Takes views already looked up by the subclass, in declaration order. _localFieldCount is
     * passed straight to the base class, and the subclass uses zero because nothing is observed.
     */
    protected FragmentChannelsBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout closeButton
        , android.widget.LinearLayout rootLay
        , androidx.recyclerview.widget.RecyclerView rvEducationChannels
        , androidx.recyclerview.widget.RecyclerView rvRadioChannels
        , androidx.recyclerview.widget.RecyclerView rvTvChannels
        , android.widget.TextView txtEducationTitle
        , android.widget.TextView txtRadioTitle
        , android.widget.TextView txtTvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.rootLay = rootLay;
        this.rvEducationChannels = rvEducationChannels;
        this.rvRadioChannels = rvRadioChannels;
        this.rvTvChannels = rvTvChannels;
        this.txtEducationTitle = txtEducationTitle;
        this.txtRadioTitle = txtRadioTitle;
        this.txtTvTitle = txtTvTitle;
    }

    /**
     * Fills in the default component. When attachToRoot is true, LayoutInflater adds the new tree
     * to root, and the binding still wraps the inflated layout.
     */
    @NonNull
    public static FragmentChannelsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The binding component parameter is typed as Object and forwarded unchanged. The cast
        // relies on the library producing this layout's binding type for this id.
        return (FragmentChannelsBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_channels, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates detached with no parent, so root layout parameters from the XML are not applied
     * against any container until the caller attaches the view.
     */
    @NonNull
    public static FragmentChannelsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (FragmentChannelsBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_channels, null, false, bindingComponent);
    }

    /**
     * Wraps a tree that already exists instead of inflating a new one; it uses the default
     * component.
     */
    @NonNull
    public static FragmentChannelsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelsBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of fragment_channels, or the cast fails.
        return (FragmentChannelsBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_channels);
    }
}
