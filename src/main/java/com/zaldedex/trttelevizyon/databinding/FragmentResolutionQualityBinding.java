/*
 * Exposes the views of the resolution and quality layout as public final fields and supplies
 * static inflate and bind factories that return this type. The protected constructor sets each
 * field once from views a subclass has already looked up. The class declares no variables, so
 * callers only read views. The non-deprecated overloads add DataBindingUtil's default component
 * and delegate to the deprecated ones. Those pass the layout id to ViewDataBinding's
 * inflateInternal or bind and cast the result.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the bound views of the layout fragment_resolution_quality.xml.
 */
public abstract class FragmentResolutionQualityBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.LinearLayout buttonLay;
    @NonNull
    public final android.widget.ImageView checkItemIv;
    @NonNull
    public final android.widget.TextView closeTv;
    @NonNull
    public final android.widget.RelativeLayout headerLay;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View headerSeparator;
    @NonNull
    public final android.widget.TextView headerTv;
    /**
     * mainLay and mainLayout are distinct views. The subclass passes the root at slot 0 as
     * mainLayout and an inner layout at slot 3 as mainLay.
     */
    @NonNull
    public final android.widget.LinearLayout mainLay;
    @NonNull
    public final android.widget.LinearLayout mainLayout;
    @NonNull
    public final android.widget.RelativeLayout qualityLay;
    @NonNull
    public final android.widget.TextView qualityText1;
    @NonNull
    public final android.widget.TextView qualityText2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resolutionQualityRv;
    @NonNull
    public final android.widget.RelativeLayout rootLay;
    @NonNull
    public final android.widget.ImageView separator;
    @NonNull
    public final android.widget.RelativeLayout speedLay;
    @NonNull
    public final android.widget.TextView speedText1;
    @NonNull
    public final android.widget.TextView speedText2;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the subclass shown passes 0. Views are
     * matched to fields by position, so reordering these parameters requires the same reordering
     * at every call site.
     */
    protected FragmentResolutionQualityBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout buttonLay
        , android.widget.ImageView checkItemIv
        , android.widget.TextView closeTv
        , android.widget.RelativeLayout headerLay
        , android.view.View headerSeparator
        , android.widget.TextView headerTv
        , android.widget.LinearLayout mainLay
        , android.widget.LinearLayout mainLayout
        , android.widget.RelativeLayout qualityLay
        , android.widget.TextView qualityText1
        , android.widget.TextView qualityText2
        , androidx.recyclerview.widget.RecyclerView resolutionQualityRv
        , android.widget.RelativeLayout rootLay
        , android.widget.ImageView separator
        , android.widget.RelativeLayout speedLay
        , android.widget.TextView speedText1
        , android.widget.TextView speedText2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLay = buttonLay;
        this.checkItemIv = checkItemIv;
        this.closeTv = closeTv;
        this.headerLay = headerLay;
        this.headerSeparator = headerSeparator;
        this.headerTv = headerTv;
        this.mainLay = mainLay;
        this.mainLayout = mainLayout;
        this.qualityLay = qualityLay;
        this.qualityText1 = qualityText1;
        this.qualityText2 = qualityText2;
        this.resolutionQualityRv = resolutionQualityRv;
        this.rootLay = rootLay;
        this.separator = separator;
        this.speedLay = speedLay;
        this.speedText1 = speedText1;
        this.speedText2 = speedText2;
    }

    @NonNull
    public static FragmentResolutionQualityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentResolutionQualityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast holds only if the binding built for this layout id is a subclass of this type.
        return (FragmentResolutionQualityBinding)ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_resolution_quality, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentResolutionQualityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root view is not attached anywhere and gets no layout
        // parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentResolutionQualityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (FragmentResolutionQualityBinding)ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_resolution_quality, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentResolutionQualityBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentResolutionQualityBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The layout id tells the shared bind which layout the view belongs to, and the result is
        // cast back to this type.
        return (FragmentResolutionQualityBinding)bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_resolution_quality);
    }
}
