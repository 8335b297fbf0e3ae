/*
 * Gives typed access to the Sso screen's three parts: a close button container, the included
 * progress binding and a WebView. Every inflate and bind overload ends in the framework's
 * inflateInternal or bind for R.layout.activity_sso. A concrete subclass supplies the views
 * through the protected constructor.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

public abstract class ActivitySsoBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout btnClose;
    /**
     * A nested binding for the included progress layout rather than a plain view.
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;
    @NonNull
    public final WebView webView;

    protected ActivitySsoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout btnClose,
                                 LayoutProgressBinding progressLayout, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.progressLayout = progressLayout;
        this.webView = webView;
    }

    /**
     * Uses the default component. attachToRoot decides whether the hierarchy is added to root or
     * root only supplies layout parameters.
     */
    @NonNull
    public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but with an explicit component passed through to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySsoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sso, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, so the root layout parameters are not resolved
     * against a container.
     */
    @Deprecated
    @NonNull
    public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivitySsoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sso, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_sso, using the default component.
     */
    public static ActivitySsoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySsoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySsoBinding) bind(component, view, R.layout.activity_sso);
    }
}
