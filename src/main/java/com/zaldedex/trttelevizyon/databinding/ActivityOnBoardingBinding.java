/*
 * Abstract base for the onboarding binding. It holds final references to seventeen views with ids
 * in activity_on_boarding: five channel images, three more images, several containers, and the
 * close, register and skip controls. The protected constructor stores each view once, already cast
 * by the subclass. Callers get an instance from the static inflate and bind methods. The forms
 * without a component pass DataBindingUtil's default component to the deprecated forms, which call
 * ViewDataBinding with activity_on_boarding and cast the result.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_on_boarding. It declares no variables and only exposes the views with ids.
 */
public abstract class ActivityOnBoardingBinding extends ViewDataBinding {
    /**
     * channel1 to channel5 are separate fields, not a list, so code that handles all five must
     * name each one.
     */
    @NonNull
    public final android.widget.ImageView channel1;
    @NonNull
    public final android.widget.ImageView channel2;
    @NonNull
    public final android.widget.ImageView channel3;
    @NonNull
    public final android.widget.ImageView channel4;
    @NonNull
    public final android.widget.ImageView channel5;
    @NonNull
    public final android.widget.LinearLayout channelLay;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.LinearLayout firstComponent;
    @NonNull
    public final android.widget.FrameLayout headerLay;
    @NonNull
    public final android.widget.ImageView iv1;
    @NonNull
    public final android.widget.ImageView iv2;
    @NonNull
    public final android.widget.ImageView iv3;
    @NonNull
    public final android.widget.Button registerButton;
    @NonNull
    public final android.widget.LinearLayout registerLay;
    @NonNull
    public final android.widget.LinearLayout rootLay;
    @NonNull
    public final android.widget.LinearLayout seriesLay;
    @NonNull
    public final android.widget.TextView skipButton;

    /**
     * Seventeen views arrive in this parameter order, and the subclass must match it when casting
     * its bindings array. A mismatch either fails at the cast or silently swaps two views of the
     * same type, such as two ImageViews.
     */
    protected ActivityOnBoardingBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView channel1
        , android.widget.ImageView channel2
        , android.widget.ImageView channel3
        , android.widget.ImageView channel4
        , android.widget.ImageView channel5
        , android.widget.LinearLayout channelLay
        , android.widget.ImageView closeButton
        , android.widget.LinearLayout firstComponent
        , android.widget.FrameLayout headerLay
        , android.widget.ImageView iv1
        , android.widget.ImageView iv2
        , android.widget.ImageView iv3
        , android.widget.Button registerButton
        , android.widget.LinearLayout registerLay
        , android.widget.LinearLayout rootLay
        , android.widget.LinearLayout seriesLay
        , android.widget.TextView skipButton
    ) {
        // This must run first, so ViewDataBinding records the component, root and observable field
        // count before the fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.channel1 = channel1;
        this.channel2 = channel2;
        this.channel3 = channel3;
        this.channel4 = channel4;
        this.channel5 = channel5;
        this.channelLay = channelLay;
        this.closeButton = closeButton;
        this.firstComponent = firstComponent;
        this.headerLay = headerLay;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.registerButton = registerButton;
        this.registerLay = registerLay;
        this.rootLay = rootLay;
        this.seriesLay = seriesLay;
        this.skipButton = skipButton;
    }

    @NonNull
    public static ActivityOnBoardingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOnBoardingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // inflateInternal goes through DataBindingUtil, which picks the binding class for
        // activity_on_boarding. The cast fails if another type comes back.
        return (ActivityOnBoardingBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_on_boarding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOnBoardingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // This delegates with no parent, so the result is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOnBoardingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Passing null and false gives a detached tree whose root layout parameters are not
        // resolved against a parent.
        return (ActivityOnBoardingBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_on_boarding, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityOnBoardingBinding bind(@NonNull android.view.View view) {
        // This attaches a binding to an already inflated activity_on_boarding tree, using the
        // default component for binding adapters.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOnBoardingBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of activity_on_boarding, or the cast fails.
        return (ActivityOnBoardingBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.activity_on_boarding);
    }
}
