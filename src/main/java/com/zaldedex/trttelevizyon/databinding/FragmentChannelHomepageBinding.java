/*
 * Gives typed access to the views of the channel homepage layout. Every static factory ends in the
 * library's inflateInternal or bind call with this layout's resource id and casts the result to
 * this type. The concrete subclass finds each view and hands it to the protected constructor. The
 * public fields are final, so the set of views is fixed once the binding exists. No data variables
 * are declared and no objects are observed, so the binding only locates views.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_channel_homepage. It declares no variables and only exposes the views with ids.
 */
public abstract class FragmentChannelHomepageBinding extends ViewDataBinding {
    /**
     * Each field is set once in the constructor from the slot the subclass found for that id, and
     * keeps the same view object for the life of the binding.
     */
    @NonNull
    public final android.widget.LinearLayout channelHeader;
    @NonNull
    public final android.widget.ImageView channelLogo;
    @NonNull
    public final android.widget.FrameLayout channelRootLay;
    @NonNull
    public final android.widget.FrameLayout closeButton;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefreshLayout;
    @NonNull
    public final com.zaldedex.trttelevizyon.custom.ExoRecyclerView rvChannelHomepage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvStream;
    @NonNull
    public final android.widget.TextView secondTitle;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Receives views the subclass has already located, in this fixed parameter order.
     * _localFieldCount tells the base class how many observable fields to track, and the subclass
     * passes zero for this layout.
     */
    protected FragmentChannelHomepageBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout channelHeader
        , android.widget.ImageView channelLogo
        , android.widget.FrameLayout channelRootLay
        , android.widget.FrameLayout closeButton
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefreshLayout
        , com.zaldedex.trttelevizyon.custom.ExoRecyclerView rvChannelHomepage
        , androidx.recyclerview.widget.RecyclerView rvStream
        , android.widget.TextView secondTitle
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelHeader = channelHeader;
        this.channelLogo = channelLogo;
        this.channelRootLay = channelRootLay;
        this.closeButton = closeButton;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.rvChannelHomepage = rvChannelHomepage;
        this.rvStream = rvStream;
        this.secondTitle = secondTitle;
        this.title = title;
    }

    /**
     * Supplies the default binding component so callers need not pass one. When attachToRoot is
     * false, LayoutInflater uses root only to build layout parameters, and the caller must add the
     * returned view itself.
     */
    @NonNull
    public static FragmentChannelHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast depends on the library returning this layout's binding type for this layout id,
        // so the id here must stay this layout.
        return (FragmentChannelHomepageBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_channel_homepage, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so layout parameters declared on the root element are not resolved
     * against a container and the returned view is detached.
     */
    @NonNull
    public static FragmentChannelHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelHomepageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (FragmentChannelHomepageBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_channel_homepage, null, false, bindingComponent);
    }

    /**
     * For a view tree that was inflated without this binding, such as by a plain LayoutInflater;
     * it delegates using the default component.
     */
    @NonNull
    public static FragmentChannelHomepageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChannelHomepageBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of fragment_channel_homepage, or the cast fails.
        return (FragmentChannelHomepageBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_channel_homepage);
    }
}
