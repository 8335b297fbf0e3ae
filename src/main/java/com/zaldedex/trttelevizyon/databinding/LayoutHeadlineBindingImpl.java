/*
 * Binds one show into a headline page: the main image and its content description, the logo image,
 * and a title text. It also keeps the included episode button binding in step. setShow and
 * invalidateAll set bits and request a rebind. executeBindings snapshots and clears the bits,
 * writes the show views when the show or invalidate bit is set, and always lets the included
 * binding run its own pending work. A change reported by the include sets only its own bit, which
 * affects none of the show views.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds show to its views. Dirty bits: 0x1 episodeButtons, 0x2 show, 0x4 full invalidate.
 */
public class LayoutHeadlineBindingImpl extends LayoutHeadlineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots: root, main image, logo image, title text, the include, and three
        // id-only views. The include is declared under the root, slot 0, and is stored in slot 4
        // as a binding rather than a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"episode_button_layout"}, new int[] {4}, new int[] {R.layout.episode_button_layout});
        sViewsWithIds = new SparseIntArray();
        // These three have ids but no expressions, so they need this explicit mapping to slots 5,
        // 6 and 7, the same slots the constructor casts from.
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.liveLogo, 6);
        sViewsWithIds.put(R.id.livestreamInfoLayout, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public LayoutHeadlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutHeadlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves local field 0 for episodeButtons, which is the id
        // onFieldChange checks.
        super(bindingComponent, root, 1
            , (com.zaldedex.trttelevizyon.databinding.EpisodeButtonLayoutBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgHeadline.setTag(null);
        this.headlineLogo.setTag(null);
        // The title text has no public field. It is kept privately so executeBindings can write
        // the show title into it.
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Registers the include as a child binding, so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.episodeButtons);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the include too means a full refresh redraws the buttons as well as the
        // show views.
        episodeButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so a caller waiting on this binding
        // also waits for the buttons.
        if (episodeButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setShow((com.zaldedex.trttelevizyon.network.models.show.Show) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShow(@Nullable com.zaldedex.trttelevizyon.network.models.show.Show Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included binding observes the same lifecycle owner as this one.
        episodeButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the include; there are no other local fields, so every other id
                // falls through to false.
                return onChangeEpisodeButtons((com.zaldedex.trttelevizyon.databinding.EpisodeButtonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEpisodeButtons(com.zaldedex.trttelevizyon.databinding.EpisodeButtonLayoutBinding EpisodeButtons, int fieldId) {
        // Only a whole-binding change from the include is accepted. Any specific property id is
        // ignored and returns false.
        if (fieldId == com.zaldedex.trttelevizyon.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.show.Show show = mShow;
        java.lang.String showMobileImageUrl = null;
        java.lang.String showTitle = null;
        java.lang.String showLogoUrl = null;

        // 0x6 is the show bit 0x2 plus the invalidate bit 0x4, and leaves out 0x1. A change
        // reported only by the include gives 0x1 & 0x6 = 0, so the show views keep their values.
        if ((dirtyFlags & 0x6L) != 0) {

                if (show != null) {
                    // read show.mobileImageUrl
                    showMobileImageUrl = show.getMobileImageUrl();
                    // read show.title
                    showTitle = show.getTitle();
                    // read show.logoUrl
                    showLogoUrl = show.getLogoUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All four writes use the values read above, which are all null when the show is null.
            // The adapters and setText therefore receive null in that case.
            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.setHeadlineImage(this.imgHeadline, showMobileImageUrl);
            if(getBuildSdkInt() >= 4) {
                this.imgHeadline.setContentDescription(showTitle);
            }
            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.setImageUrlWOPlaceholder(this.headlineLogo, showLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, showTitle);
        }
        // This runs even when no show bit is set, so the include's own pending changes are applied
        // in the same pass.
        executeBindingsOn(episodeButtons);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
