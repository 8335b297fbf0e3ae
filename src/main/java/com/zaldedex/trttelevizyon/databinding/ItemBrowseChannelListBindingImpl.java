/*
 * Shows one Channel as a logo image. setBrowseChannel stores the channel, sets bit 0x1 and
 * requests a rebind; executeBindings later reads the logo URL and title and pushes them to
 * imgChannel. With no includes and no observed fields, the setter and invalidateAll are the only
 * sources of work.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds browseChannel to its views. Dirty bits: 0x1 browseChannel, 0x2 full invalidate.
 */
public class ItemBrowseChannelListBindingImpl extends ItemBrowseChannelListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no views found only by id: both views are located through their binding
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemBrowseChannelListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root FrameLayout and 1 for imgChannel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBrowseChannelListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: properties inside a Channel are not observed, so a change to one
        // shows only after the channel is set again or the binding is invalidated.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgChannel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the one routed to setBrowseChannel; any other id returns false, so the caller
        // knows this layout has no such variable.
        if (2 == variableId) {
            setBrowseChannel((com.zaldedex.trttelevizyon.network.models.livestream.Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBrowseChannel(@Nullable com.zaldedex.trttelevizyon.network.models.livestream.Channel BrowseChannel) {
        this.mBrowseChannel = BrowseChannel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that property 2, browseChannel, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter running at the same time adds
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.livestream.Channel browseChannel = mBrowseChannel;
        java.lang.String browseChannelLivestreamLogoUrl = null;
        java.lang.String browseChannelTitle = null;

        // Mask 0x3 covers both bits: after setBrowseChannel only 0x1 is set and after
        // invalidateAll only 0x2, and either one leads to the reads below.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null channel leaves both strings null, so setChannelImageUrl gets a null URL
                // and the content description is set to null.
                if (browseChannel != null) {
                    // read browseChannel.livestreamLogoUrl
                    browseChannelLivestreamLogoUrl = browseChannel.getLivestreamLogoUrl();
                    // read browseChannel.title
                    browseChannelTitle = browseChannel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.setChannelImageUrl(this.imgChannel, browseChannelLivestreamLogoUrl);
            // setContentDescription runs only when the build SDK level is 4 or higher.
            if(getBuildSdkInt() >= 4) {
                this.imgChannel.setContentDescription(browseChannelTitle);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
