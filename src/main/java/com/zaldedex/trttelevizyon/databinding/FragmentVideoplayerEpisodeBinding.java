/*
 * Exposes the views of the episode list layout as public final fields and holds a nullable video
 * variable in mVideo. Subclasses define setVideo; getVideo returns whatever was stored. The
 * protected constructor sets each view field once from views a subclass has already looked up. The
 * non-deprecated inflate and bind overloads add DataBindingUtil's default component and delegate
 * to the deprecated ones, which pass the layout id to ViewDataBinding and cast the result.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the bound views and the video variable of the layout fragment_videoplayer_episode.xml.
 */
public abstract class FragmentVideoplayerEpisodeBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.FrameLayout closeButton;
    @NonNull
    public final android.widget.LinearLayout rootLay;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSeason;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvVideoPlayerEpisode;
    @NonNull
    public final android.widget.TextView tvEpisodeInfo;
    @NonNull
    public final android.widget.TextView tvEpisodeTitle;
    // variables
    @Bindable
    @Nullable
    protected com.zaldedex.trttelevizyon.network.models.homepage.Video mVideo;

    /**
     * Views are matched to fields by position, so reordering these parameters requires the same
     * reordering in the subclass constructor.
     */
    protected FragmentVideoplayerEpisodeBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout closeButton
        , android.widget.LinearLayout rootLay
        , androidx.recyclerview.widget.RecyclerView rvSeason
        , androidx.recyclerview.widget.RecyclerView rvVideoPlayerEpisode
        , android.widget.TextView tvEpisodeInfo
        , android.widget.TextView tvEpisodeTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.rootLay = rootLay;
        this.rvSeason = rvSeason;
        this.rvVideoPlayerEpisode = rvVideoPlayerEpisode;
        this.tvEpisodeInfo = tvEpisodeInfo;
        this.tvEpisodeTitle = tvEpisodeTitle;
    }

    /**
     * Abstract so the subclass decides whether storing the video also raises dirty bits or
     * requests a rebind.
     */
    public abstract void setVideo(@Nullable com.zaldedex.trttelevizyon.network.models.homepage.Video Video);
    @Nullable
    public com.zaldedex.trttelevizyon.network.models.homepage.Video getVideo() {
        // Returns the stored reference, which is null until a video is set.
        return mVideo;
    }

    @NonNull
    public static FragmentVideoplayerEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller attaches
        // the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentVideoplayerEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        return (FragmentVideoplayerEpisodeBinding)ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_videoplayer_episode, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVideoplayerEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentVideoplayerEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates with no parent, so the root view is detached and gets no container layout
        // parameters.
        return (FragmentVideoplayerEpisodeBinding)ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_videoplayer_episode, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentVideoplayerEpisodeBinding bind(@NonNull android.view.View view) {
        // Works on a view already inflated from this layout instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentVideoplayerEpisodeBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        return (FragmentVideoplayerEpisodeBinding)bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_videoplayer_episode);
    }
}
