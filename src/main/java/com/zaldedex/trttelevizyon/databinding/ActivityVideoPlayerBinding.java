/*
 * Declares the video player screen's binding type, with typed, non-null references to the player
 * frame, retry and progress views, skip-intro and next-episode controls, and the root frame. The
 * inflate methods turn activity_video_player into views through ViewDataBinding.inflateInternal,
 * and bind wraps a tree that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms. ActivityVideoPlayerBindingImpl
 * supplies every view through the protected constructor in the order of its parameters.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_video_player. It declares no variables and only exposes the views with ids.
 */
public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout btnSkipIntro;
    @NonNull
    public final android.widget.ImageView closeNextEpisode;
    @NonNull
    public final android.widget.LinearLayout controllerBottomButtons;
    @NonNull
    public final android.widget.LinearLayout controllerNextEpisode;
    @NonNull
    public final android.widget.LinearLayout layoutRetry;
    @NonNull
    public final android.widget.ProgressBar nextEpisodeProgressBar;
    @NonNull
    public final android.widget.FrameLayout nextEpisodeProgressBarLayout;
    @NonNull
    public final android.widget.FrameLayout playerLayout;
    /**
     * Refers to the layout's root view itself, not a child; ActivityVideoPlayerBindingImpl fills
     * it from slot 0.
     */
    @NonNull
    public final android.widget.FrameLayout rootLay;
    @NonNull
    public final android.widget.TextView showAll;
    @NonNull
    public final android.widget.ProgressBar topProgress;

    /**
     * Parameters run in field-name order, so the subclass must pass its slots in this order, not
     * in the order of the ids; _localFieldCount is 0 in the subclass.
     */
    protected ActivityVideoPlayerBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout btnSkipIntro
        , android.widget.ImageView closeNextEpisode
        , android.widget.LinearLayout controllerBottomButtons
        , android.widget.LinearLayout controllerNextEpisode
        , android.widget.LinearLayout layoutRetry
        , android.widget.ProgressBar nextEpisodeProgressBar
        , android.widget.FrameLayout nextEpisodeProgressBarLayout
        , android.widget.FrameLayout playerLayout
        , android.widget.FrameLayout rootLay
        , android.widget.TextView showAll
        , android.widget.ProgressBar topProgress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSkipIntro = btnSkipIntro;
        this.closeNextEpisode = closeNextEpisode;
        this.controllerBottomButtons = controllerBottomButtons;
        this.controllerNextEpisode = controllerNextEpisode;
        this.layoutRetry = layoutRetry;
        this.nextEpisodeProgressBar = nextEpisodeProgressBar;
        this.nextEpisodeProgressBarLayout = nextEpisodeProgressBarLayout;
        this.playerLayout = playerLayout;
        this.rootLay = rootLay;
        this.showAll = showAll;
        this.topProgress = topProgress;
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so a component set through DataBindingUtil applies here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters for the new root.
        return (ActivityVideoPlayerBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_video_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates to the overload that inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // No parent and no attaching, so the root's layout parameters are not resolved against a
        // parent and the caller adds the view itself.
        return (ActivityVideoPlayerBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_video_player, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull android.view.View view) {
        // Uses the default component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoPlayerBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of activity_video_player, or the cast fails.
        return (ActivityVideoPlayerBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.activity_video_player);
    }
}
