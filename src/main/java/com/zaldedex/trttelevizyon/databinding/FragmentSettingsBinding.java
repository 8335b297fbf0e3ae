/*
 * Exposes the views of the settings layout as public final fields and supplies static inflate and
 * bind factories that return this type. The protected constructor sets each field once from views
 * a subclass has already looked up. The class declares no variables. The non-deprecated overloads
 * add DataBindingUtil's default component and delegate to the deprecated ones, which pass the
 * layout id to ViewDataBinding's inflateInternal or bind and cast the result.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the bound views of the layout fragment_settings.xml.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.LinearLayout buttons;
    @NonNull
    public final android.widget.LinearLayout lyContactUs;
    @NonNull
    public final android.widget.LinearLayout lyCookiePolicy;
    @NonNull
    public final android.widget.LinearLayout lyEditProfile;
    @NonNull
    public final android.widget.LinearLayout lyPrivacyPolicy;
    @NonNull
    public final android.widget.LinearLayout lySignOut;
    @NonNull
    public final android.widget.LinearLayout lyTermsOfUse;
    @NonNull
    public final android.widget.FrameLayout topLayout;

    /**
     * Views are matched to fields by position. Reordering these parameters requires the same
     * reordering in the subclass constructor.
     */
    protected FragmentSettingsBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView backButton
        , android.widget.LinearLayout buttons
        , android.widget.LinearLayout lyContactUs
        , android.widget.LinearLayout lyCookiePolicy
        , android.widget.LinearLayout lyEditProfile
        , android.widget.LinearLayout lyPrivacyPolicy
        , android.widget.LinearLayout lySignOut
        , android.widget.LinearLayout lyTermsOfUse
        , android.widget.FrameLayout topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.buttons = buttons;
        this.lyContactUs = lyContactUs;
        this.lyCookiePolicy = lyCookiePolicy;
        this.lyEditProfile = lyEditProfile;
        this.lyPrivacyPolicy = lyPrivacyPolicy;
        this.lySignOut = lySignOut;
        this.lyTermsOfUse = lyTermsOfUse;
        this.topLayout = topLayout;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller attaches
        // the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast holds only if the binding built for this layout id is a subclass of this type.
        return (FragmentSettingsBinding)ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates with no parent, so the root view is detached and gets no container layout
        // parameters.
        return (FragmentSettingsBinding)ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_settings, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull android.view.View view) {
        // Works on a view already inflated from this layout instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        return (FragmentSettingsBinding)bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_settings);
    }
}
