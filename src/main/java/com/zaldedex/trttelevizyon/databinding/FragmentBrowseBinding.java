/*
 * Exposes the nineteen views with ids in fragment_browse as public final fields. They are an
 * AppBarLayout, a search AppCompatEditText with two icon views, a NestedScrollView, four
 * LinearLayout sections, seven RecyclerViews and four title texts. Static inflate and bind
 * factories build an instance through ViewDataBinding, either from a LayoutInflater or from a view
 * already inflated from this layout. The binding carries no data, so screen code reads these
 * fields and attaches adapters and listeners to them.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_browse. It declares no variables and only exposes the views with ids.
 */
public abstract class FragmentBrowseBinding extends ViewDataBinding {
    /**
     * Like every field here, set once in the constructor and never reassigned, so it stays tied to
     * the inflated view for the life of the binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etSearch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgCloseIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgSearchIcon;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout lyAppBar;
    @NonNull
    public final android.widget.LinearLayout lyCategories;
    @NonNull
    public final android.widget.LinearLayout lyOldSearch;
    @NonNull
    public final android.widget.LinearLayout lySearchResults;
    /**
     * The only NestedScrollView; in the subclass it comes from slot 5 of the bindings array.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView nsvCategory;
    /**
     * Seven RecyclerView fields follow in alphabetical order. That is also their order in the
     * constructor, but not their order in the bindings array.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCategories;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChannels;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGenres;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOldSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchChannelResult;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchEpisodeResult;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchShowResult;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtChannelSearchTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtEpisodeSearchTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtSearchResult;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtShowSearchTitle;

    /**
     * Parameters follow the fields' alphabetical order, not the slot order. A subclass passing
     * views by position must keep this order. With seven RecyclerView parameters of the same type,
     * a swap would compile and silently put lists in the wrong fields.
     */
    protected FragmentBrowseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatEditText etSearch
        , androidx.appcompat.widget.AppCompatImageView imgCloseIcon
        , androidx.appcompat.widget.AppCompatImageView imgSearchIcon
        , com.google.android.material.appbar.AppBarLayout lyAppBar
        , android.widget.LinearLayout lyCategories
        , android.widget.LinearLayout lyOldSearch
        , android.widget.LinearLayout lySearchResults
        , androidx.core.widget.NestedScrollView nsvCategory
        , androidx.recyclerview.widget.RecyclerView rvCategories
        , androidx.recyclerview.widget.RecyclerView rvChannels
        , androidx.recyclerview.widget.RecyclerView rvGenres
        , androidx.recyclerview.widget.RecyclerView rvOldSearch
        , androidx.recyclerview.widget.RecyclerView rvSearchChannelResult
        , androidx.recyclerview.widget.RecyclerView rvSearchEpisodeResult
        , androidx.recyclerview.widget.RecyclerView rvSearchShowResult
        , androidx.appcompat.widget.AppCompatTextView txtChannelSearchTitle
        , androidx.appcompat.widget.AppCompatTextView txtEpisodeSearchTitle
        , androidx.appcompat.widget.AppCompatTextView txtSearchResult
        , androidx.appcompat.widget.AppCompatTextView txtShowSearchTitle
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.imgCloseIcon = imgCloseIcon;
        this.imgSearchIcon = imgSearchIcon;
        this.lyAppBar = lyAppBar;
        this.lyCategories = lyCategories;
        this.lyOldSearch = lyOldSearch;
        this.lySearchResults = lySearchResults;
        this.nsvCategory = nsvCategory;
        this.rvCategories = rvCategories;
        this.rvChannels = rvChannels;
        this.rvGenres = rvGenres;
        this.rvOldSearch = rvOldSearch;
        this.rvSearchChannelResult = rvSearchChannelResult;
        this.rvSearchEpisodeResult = rvSearchEpisodeResult;
        this.rvSearchShowResult = rvSearchShowResult;
        this.txtChannelSearchTitle = txtChannelSearchTitle;
        this.txtEpisodeSearchTitle = txtEpisodeSearchTitle;
        this.txtSearchResult = txtSearchResult;
        this.txtShowSearchTitle = txtShowSearchTitle;
    }

    @NonNull
    public static FragmentBrowseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with DataBindingUtil's default component, which is
        // null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBrowseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // A non-null root lends its layout params, and attachToRoot decides whether the view is
        // added to it. The cast assumes this layout maps to a FragmentBrowseBinding subclass.
        return (FragmentBrowseBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_browse, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBrowseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBrowseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates detached, so the caller must add getRoot() to a container.
        return (FragmentBrowseBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_browse, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentBrowseBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from fragment_browse without data binding, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBrowseBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of fragment_browse, or the cast fails.
        return (FragmentBrowseBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_browse);
    }
}
