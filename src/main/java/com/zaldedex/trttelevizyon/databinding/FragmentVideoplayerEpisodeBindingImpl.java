/*
 * Concrete binding for the episode list layout. It maps the layout into 6 slots, passes them all
 * to the parent and calls invalidateAll. setVariable accepts one id and routes it to setVideo,
 * which stores the video. executeBindings only clears the dirty flags, so the stored video is
 * never written to any view.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentVideoplayerEpisodeBindingImpl extends FragmentVideoplayerEpisodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tvEpisodeTitle, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tvEpisodeInfo, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.closeButton, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvSeason, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvVideoPlayerEpisode, 5);
    }

    public FragmentVideoplayerEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 must be one more than the highest slot, which is 5 for rvVideoPlayerEpisode.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVideoplayerEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order; the root at slot 0 is passed
        // as rootLay.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-invalidate bit; the video bit 0x1 is left clear.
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
        // Only this id is routed to setVideo; any other id changes nothing and returns false.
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
        // Stores the reference only. It raises no dirty bit and requests no rebind.
        this.mVideo = Video;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass, whatever bits were set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): null
    flag mapping end*/
}
