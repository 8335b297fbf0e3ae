/*
 * Implements the show detail binding by locating every view of the layout, recording changes as
 * dirty bits, and on each rebind copying the current Show's title, description, image URLs and
 * watching state into the views. Control runs from setShow or invalidateAll, which set bits and
 * request a rebind, to executeBindings, which snapshots and clears the bits under the object's
 * lock and then writes the views. The included progress layout is a child binding. Invalidation,
 * pending checks, the lifecycle owner and execution are forwarded to it, and its changes come back
 * through onFieldChange.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

public class ActivityShowDetailBindingImpl extends ActivityShowDetailBinding {

    /**
     * Slot 6 of the 30-slot bindings array receives the progress layout included under the root
     * view at slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, new String[] {"layout_progress"}, new int[] {6}, new int[] {R.layout.layout_progress});
        // Assigns slots 7 to 29 to views found by id. Slots 1 to 5 hold the views that carry bound
        // values and are located by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362332, 7);
        sViewsWithIds.put(R.id.lyCollapsing, 8);
        sViewsWithIds.put(R.id.prgVideo, 9);
        sViewsWithIds.put(R.id.logoHolder, 10);
        sViewsWithIds.put(R.id.play_button, 11);
        sViewsWithIds.put(R.id.btnPlayImage, 12);
        sViewsWithIds.put(R.id.shareButton, 13);
        sViewsWithIds.put(R.id.btnShareImage, 14);
        sViewsWithIds.put(R.id.btnShareText, 15);
        sViewsWithIds.put(R.id.addListBtn, 16);
        sViewsWithIds.put(R.id.addListImage, 17);
        sViewsWithIds.put(R.id.scrimLayout, 18);
        sViewsWithIds.put(com.bitmovin.player.R.id.toolbar, 19);
        sViewsWithIds.put(R.id.backButton, 20);
        sViewsWithIds.put(R.id.mainLayout, 21);
        sViewsWithIds.put(R.id.season_episode_list, 22);
        sViewsWithIds.put(R.id.teamLay, 23);
        sViewsWithIds.put(R.id.directorTv, 24);
        sViewsWithIds.put(R.id.scenaristTv, 25);
        sViewsWithIds.put(R.id.castTv, 26);
        sViewsWithIds.put(R.id.related_shows, 27);
        sViewsWithIds.put(R.id.rv_shows, 28);
        sViewsWithIds.put(R.id.btn_close, 29);
    }
    /**
     * Root CoordinatorLayout at slot 0, kept here because no public field exposes it.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Title text view at slot 4, written in executeBindings but not exposed to callers.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    /**
     * mapBindings walks the inflated tree once and returns a 30-entry array indexed by the slots
     * listed above.
     */
    public ActivityShowDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the local field count because the progress binding is observed as local field 0.
     */
    private ActivityShowDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[9]
            , (com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.view.View) bindings[18]
            , (com.zaldedex.trttelevizyon.custom.HorizontalEpisodeListComponent) bindings[22]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Removes the tags mapBindings used to find the bound views, now that direct references
        // are held.
        this.btnPlayText.setTag(null);
        this.imgShow.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        // Registers the progress binding as a child so its changes reach onFieldChange with local
        // field id 0.
        setContainedBinding(this.progressLayout);
        this.txtHeadlineSummary.setTag(null);
        // Associates this binding with the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even before any show is set.
        // With no show, the play label reads start_watching and the other bound views receive
        // null.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing them, using bit 0x8, which executeBindings treats
     * like a show change through its 0xc mask. The call then cascades to the child.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        progressLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are nonzero or the child has any; the lock
     * guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes generic variable ids to the typed setters: 8 goes to setCount and 16 to setShow. Any
     * other id changes nothing and returns false. A value of the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setShow((com.zaldedex.trttelevizyon.network.models.show.Show) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.mCount = Count;
    }

    /**
     * Stores the show, sets bit 0x4 under the lock, notifies listeners of property 16, then
     * schedules a rebind. The views change only when executeBindings runs later, not inside this
     * call.
     */
    @Override
    public void setShow(@Nullable com.zaldedex.trttelevizyon.network.models.show.Show Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Forwards the owner so the child binding follows the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the progress binding, is observed; returning true tells the base class
     * that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1. executeBindings does not test that bit, so such a change reruns
     * only the child binding.
     */
    private boolean onChangeProgressLayout(com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags inside the lock, so a setShow arriving while the views are
     * being written sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String showDescription = null;
        java.lang.String btnPlayTextAndroidStringStartWatchingBtnPlayTextAndroidStringResume = null;
        java.lang.String showLogoUrl = null;
        java.lang.String showImageUrl = null;
        // Reads mShow once into a local so every value below comes from the same show, even if
        // setShow replaces it during the pass.
        com.zaldedex.trttelevizyon.network.models.show.Show show = mShow;
        java.lang.String showTitle = null;
        int showUserLastEpisode = 0;

        // Bits 0x4 (show set) and 0x8 (invalidateAll) both require the show's fields to be read
        // again; a progress-only change skips this block.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null show leaves every string null and the episode number at 0.
                if (show != null) {
                    // read show.description
                    showDescription = show.getDescription();
                    // read show.userLastEpisode
                    showUserLastEpisode = show.getUserLastEpisode();
                    // read show.logoUrl
                    showLogoUrl = show.getLogoUrl();
                    // read show.title
                    showTitle = show.getTitle();
                    // read show.mobileImageUrl
                    showImageUrl = show.getMobileImageUrl();
                }
                // read (show.getUserLastEpisode() == 0)
                boolean showGetUserLastEpisode0 = (showUserLastEpisode == 0);
            if((dirtyFlags & 0xcL) != 0) {
                // Example: a show whose userLastEpisode is 0, or no show at all, gets the
                // start_watching label; a value such as 3 gets resume.
                if(showGetUserLastEpisode0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (show.getUserLastEpisode() == 0) ? @string/start_watching : @string/resume
                btnPlayTextAndroidStringStartWatchingBtnPlayTextAndroidStringResume = ((showGetUserLastEpisode0) ? (btnPlayText.getResources().getString(R.string.start_watching)) : (btnPlayText.getResources().getString(R.string.resume)));
        }

        // Same mask as above, so the views are written only when the show values were just
        // recomputed.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPlayText, btnPlayTextAndroidStringStartWatchingBtnPlayTextAndroidStringResume);
            // Both images go through the app's own binding adapters; either URL is null when no
            // show is set.
            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.setImageUrlV(this.imgShow, showImageUrl);
            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.setImageUrlWOPlaceholder(this.logo, showLogoUrl);
            // The title fills the text view at slot 4 and also becomes the main image's content
            // description just below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, showTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHeadlineSummary, showDescription);
            if (getBuildSdkInt() >= 4) { this.imgShow.setContentDescription(showTitle);
            }
        }
        // The child binding runs at the end of every pass, whether or not any show bits were set.
        executeBindingsOn(progressLayout);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
