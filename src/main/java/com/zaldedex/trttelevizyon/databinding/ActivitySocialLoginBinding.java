/*
 * Exposes the social login screen's views as public fields, plus the included progress binding,
 * and binds no data variables. Every inflate and bind overload ends in the framework's
 * inflateInternal or bind for R.layout.activity_social_login. A concrete subclass fills the fields
 * through the protected constructor.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

public abstract class ActivitySocialLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageView btnInfo;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnRegister;
    /**
     * A nested binding for the included progress layout, so its views are reached through that
     * binding's own fields.
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;
    @NonNull
    public final TextView txtDesc2;
    @NonNull
    public final TextView txtSkip;

    /**
     * The views arrive already cast by the subclass from the framework's bindings array;
     * _localFieldCount counts the observed child fields.
     */
    protected ActivitySocialLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose,
                                         ImageView btnInfo, Button btnLogin, Button btnRegister, LayoutProgressBinding progressLayout,
                                         TextView txtDesc2, TextView txtSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnInfo = btnInfo;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.progressLayout = progressLayout;
        this.txtDesc2 = txtDesc2;
        this.txtSkip = txtSkip;
    }

    /**
     * Uses the default binding component. attachToRoot decides whether the new hierarchy is added
     * to root or root only supplies layout parameters.
     */
    @NonNull
    public static ActivitySocialLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but with an explicit component passed through to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ActivitySocialLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySocialLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_social_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySocialLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, so the layout's root parameters are not resolved
     * against a container.
     */
    @Deprecated
    @NonNull
    public static ActivitySocialLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivitySocialLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_social_login, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_social_login, using the default component.
     */
    public static ActivitySocialLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySocialLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySocialLoginBinding) bind(component, view, R.layout.activity_social_login);
    }
}
