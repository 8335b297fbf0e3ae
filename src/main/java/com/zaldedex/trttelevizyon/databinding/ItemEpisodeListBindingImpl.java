/*
 * Fills an episode row from a Video when its dirty bits require it. setVideo and invalidateAll set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings then takes and clears the
 * bits, reads the main image URL, title and description, and writes them to three views. The
 * progress bar is found by id but never written here. The constructor maps five views, clears the
 * bound tags, registers on the root and forces one full bind.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds video to its views. Dirty bits: 0x1 video, 0x2 full invalidate.
 */
public class ItemEpisodeListBindingImpl extends ItemEpisodeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The progress bar has no binding expression, so it has no binding tag; this map lets
        // mapBindings place it at index 4 by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.episodePrgBar, 4);
    }
    /**
     * Root layout at index 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemEpisodeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 mapped views: 0 the row, 1 the image, 2 the title, 3 the description, 4 the progress
        // bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEpisodeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 is the progress bar, 1 the image, 3 the description and 2 the title, which
        // matches the superclass parameter order; swapping 2 and 3 would exchange title and
        // description.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the three tagged views and the root are cleared; the progress bar was found by id
        // and has no binding tag.
        this.imgEpisode.setTag(null);
        this.txtEpisodeTitle.setTag(null);
        this.txtEpisodeDesc.setTag(null);
        // Stores this binding on the root so it can be found from that view.
        setRootTag(root);
        // Marks 0x2 so the first executeBindings fills the row even with no video, writing nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value and any pending 0x1 bit; 0x2 alone passes
                // the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, initial ones included, means the row still has a change to bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is handled; any other returns false and changes nothing.
        if (19 == variableId) {
            setVideo((com.zaldedex.trttelevizyon.network.models.homepage.Video) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.zaldedex.trttelevizyon.network.models.homepage.Video Video) {
        // The field is set outside the lock; only the dirty bit is set under it.
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with the same id setVariable accepts before the rebind is requested.
        notifyPropertyChanged(19);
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means a setVideo after this point sets a new
            // bit and causes another rebind.
            mDirtyFlags = 0;
        }
        // A single read keeps image, title and description from the same Video even if a setter
        // runs concurrently.
        com.zaldedex.trttelevizyon.network.models.homepage.Video video = mVideo;
        java.lang.String videoMainImageUrl = null;
        java.lang.String videoTitle = null;
        java.lang.String videoDescription = null;

        // Either bit passes: setVideo leaves 0x1 (0x1 & 0x3 = 1) and invalidateAll leaves 0x2 (0x2
        // & 0x3 = 2).
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null video all three values stay null, and those nulls are passed to the
                // adapters.
                if (video != null) {
                    // read video.mainImageUrl
                    videoMainImageUrl = video.getMainImageUrl();
                    // read video.title
                    videoTitle = video.getTitle();
                    // read video.description
                    videoDescription = video.getDescription();
                }
        }
        // Same mask as the read step; the progress bar is not written here, so changing the video
        // does not reset it.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.XsetImageUrlH(this.imgEpisode, videoMainImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEpisodeTitle, videoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEpisodeDesc, videoDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
