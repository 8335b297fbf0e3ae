/*
 * Holds typed references to the views of the show detail layout, plus the two values its
 * expressions read: a Show and a count. Callers get an instance through the inflate or bind
 * overloads, and each one ends in the framework's inflateInternal or bind for
 * R.layout.activity_show_detail. A concrete subclass passes the view objects to the protected
 * constructor and implements setShow and setCount. Screen code then reads the public view fields
 * directly and pushes data in through the setters, while getShow and getCount return what the
 * setters last stored.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.custom.HorizontalEpisodeListComponent;
import com.zaldedex.trttelevizyon.network.models.show.Show;

/**
 * Abstract so that the subclass owns the dirty-flag tracking and the code that writes bound values
 * into the views.
 */
public abstract class ActivityShowDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout addListBtn;
    @NonNull
    public final AppCompatImageView addListImage;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final FrameLayout btnClose;
    @NonNull
    public final AppCompatImageView btnPlayImage;
    @NonNull
    public final AppCompatTextView btnPlayText;
    @NonNull
    public final AppCompatImageView btnShareImage;
    @NonNull
    public final AppCompatTextView btnShareText;
    @NonNull
    public final AppCompatTextView castTv;
    @NonNull
    public final AppCompatTextView directorTv;
    @NonNull
    public final AppCompatImageView imgShow;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final FrameLayout logoHolder;
    @NonNull
    public final AppBarLayout lyAppBar;
    @NonNull
    public final CollapsingToolbarLayout lyCollapsing;
    @NonNull
    public final NestedScrollView mainLayout;
    @NonNull
    public final LinearLayout playButton;
    @NonNull
    public final ProgressBar prgVideo;
    /**
     * A nested binding for the included progress layout rather than a plain view, so its inner
     * views are reached through that binding's own fields.
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;
    @NonNull
    public final LinearLayout relatedShows;
    @NonNull
    public final RecyclerView rvShows;
    @NonNull
    public final AppCompatTextView scenaristTv;
    /**
     * Typed as a plain View because nothing here needs more than its position and visibility.
     */
    @NonNull
    public final View scrimLayout;
    @NonNull
    public final HorizontalEpisodeListComponent seasonEpisodeList;
    @NonNull
    public final LinearLayout shareButton;
    @NonNull
    public final LinearLayout teamLay;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView txtHeadlineSummary;
    /**
     * Null until a subclass setter stores a show; getShow returns this field as is.
     */
    @Bindable
    protected Show mShow;
    /**
     * Null until set; getCount returns it unchanged.
     */
    @Bindable
    protected Integer mCount;

    /**
     * Stores each view handed over by the subclass, which casts them out of the array the
     * framework fills from the layout. _localFieldCount tells the base class how many observed
     * child fields it tracks.
     */
    protected ActivityShowDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout addListBtn,
                                        AppCompatImageView addListImage, AppCompatImageView backButton, FrameLayout btnClose,
                                        AppCompatImageView btnPlayImage, AppCompatTextView btnPlayText, AppCompatImageView btnShareImage,
                                        AppCompatTextView btnShareText, AppCompatTextView castTv, AppCompatTextView directorTv,
                                        AppCompatImageView imgShow, AppCompatImageView logo, FrameLayout logoHolder,
                                        AppBarLayout lyAppBar, CollapsingToolbarLayout lyCollapsing, NestedScrollView mainLayout,
                                        LinearLayout playButton, ProgressBar prgVideo, LayoutProgressBinding progressLayout,
                                        LinearLayout relatedShows, RecyclerView rvShows, AppCompatTextView scenaristTv, View scrimLayout,
                                        HorizontalEpisodeListComponent seasonEpisodeList, LinearLayout shareButton, LinearLayout teamLay,
                                        Toolbar toolbar, AppCompatTextView txtHeadlineSummary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addListBtn = addListBtn;
        this.addListImage = addListImage;
        this.backButton = backButton;
        this.btnClose = btnClose;
        this.btnPlayImage = btnPlayImage;
        this.btnPlayText = btnPlayText;
        this.btnShareImage = btnShareImage;
        this.btnShareText = btnShareText;
        this.castTv = castTv;
        this.directorTv = directorTv;
        this.imgShow = imgShow;
        this.logo = logo;
        this.logoHolder = logoHolder;
        this.lyAppBar = lyAppBar;
        this.lyCollapsing = lyCollapsing;
        this.mainLayout = mainLayout;
        this.playButton = playButton;
        this.prgVideo = prgVideo;
        this.progressLayout = progressLayout;
        this.relatedShows = relatedShows;
        this.rvShows = rvShows;
        this.scenaristTv = scenaristTv;
        this.scrimLayout = scrimLayout;
        this.seasonEpisodeList = seasonEpisodeList;
        this.shareButton = shareButton;
        this.teamLay = teamLay;
        this.toolbar = toolbar;
        this.txtHeadlineSummary = txtHeadlineSummary;
    }

    /**
     * The subclass implementation stores the show and schedules a rebind that refreshes the title,
     * description, both images and the play button label.
     */
    public abstract void setShow(@Nullable Show show);

    @Nullable
    public Show getShow() {
        return mShow;
    }

    /**
     * Implemented by the subclass, which stores the value in mCount.
     */
    public abstract void setCount(@Nullable Integer count);

    @Nullable
    public Integer getCount() {
        return mCount;
    }

    /**
     * Uses the process-wide default binding component. With attachToRoot true, the new hierarchy
     * is added to root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityShowDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but with an explicit binding component passed through to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ActivityShowDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityShowDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_show_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the layout's root parameters are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityShowDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityShowDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityShowDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_show_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_show_detail instead of inflating a new one,
     * using the default component.
     */
    public static ActivityShowDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityShowDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityShowDetailBinding) bind(component, view, R.layout.activity_show_detail);
    }
}
