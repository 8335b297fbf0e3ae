/*
 * Fills a channel row from a Channel each time its dirty bits call for it. setChannel and
 * invalidateAll set bits in mDirtyFlags under a lock and schedule a rebind. executeBindings then
 * takes and clears the bits, reads the logo URL and title, and writes them into the image and text
 * views. The constructor maps three views, clears their tags, attaches itself to the root and
 * forces one full bind.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds channel to its views. Dirty bits: 0x1 channel, 0x2 full invalidate.
 */
public class ItemChannelListBindingImpl extends ItemChannelListBinding {

    /**
     * No included layouts and no views found only by id, so all three views are located through
     * their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root layout at index 0; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemChannelListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of mapped views: 0 the row layout, 1 the logo and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChannelListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0), so onFieldChange never reports a change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to find the views during mapping and are cleared once the
        // references are held.
        this.mboundView0.setTag(null);
        this.imgChannel.setTag(null);
        this.txtChannelTitle.setTag(null);
        // Lets the binding be found later from the root view.
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes both views even if no channel is ever
        // set, with nulls in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones initial value and any pending 0x1; 0x2 alone is
                // enough to pass the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the initial ones included, means executeBindings has not yet consumed a
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is handled; any other leaves the state unchanged and returns
        // false.
        if (5 == variableId) {
            setChannel((com.zaldedex.trttelevizyon.network.models.livestream.Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannel(@Nullable com.zaldedex.trttelevizyon.network.models.livestream.Channel Channel) {
        // The field is assigned outside the lock; only the dirty bit is set under it.
        this.mChannel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with the same id setVariable accepts, then requests
        // the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setChannel after this point sets a new
            // bit and causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read keeps logo and title coming from the same Channel even if a setter runs
        // concurrently.
        com.zaldedex.trttelevizyon.network.models.livestream.Channel channel = mChannel;
        java.lang.String channelLivestreamLogoUrl = null;
        java.lang.String channelTitle = null;

        // 0x3 matches either bit: setChannel leaves 0x1 (0x1 & 0x3 = 1) and invalidateAll leaves
        // 0x2 (0x2 & 0x3 = 2), and both lead to the reads.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null channel both values stay null, and the adapters receive those nulls.
                if (channel != null) {
                    // read channel.livestreamLogoUrl
                    channelLivestreamLogoUrl = channel.getLivestreamLogoUrl();
                    // read channel.title
                    channelTitle = channel.getTitle();
                }
        }
        // Uses the read step's mask, so the views are written only when the values were read.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.setChannelImageUrl(this.imgChannel, channelLivestreamLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtChannelTitle, channelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
