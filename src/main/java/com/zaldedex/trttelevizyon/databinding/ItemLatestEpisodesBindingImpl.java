/*
 * Binds item_latest_episodes by tracking which inputs changed in the bit mask mDirtyFlags and
 * recomputing only the views those inputs feed. setVideo ORs in 0x2, setIsContinueWatching 0x4 and
 * setShow 0x20, and each then calls requestRebind. invalidateAll sets 0x40, which forces every
 * update. executeBindings copies and clears the mask under the object lock, then writes the video
 * description into txtEpisodeDesc. It also picks either the show's logo image or the video's main
 * image for imgEpisode. The other three Boolean setters only store their value.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

public class ItemLatestEpisodesBindingImpl extends ItemLatestEpisodesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that no expression writes to their slots, 3 through 9, in the bindings
     * array. Slots 0 to 2 (root, imgEpisode, txtEpisodeDesc) are found through the layout's
     * binding tags, which the constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrowIcon, 8);
        sViewsWithIds.put(R.id.cvLatest, 3);
        sViewsWithIds.put(R.id.episodePrgBar, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.txtShowTitle, 6);
        sViewsWithIds.put(R.id.arrowIconFL, 7);
        sViewsWithIds.put(R.id.txtSeasonEpisodeNumber, 9);
    }

    public ItemLatestEpisodesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, one slot per indexed view from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemLatestEpisodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked. Each cast depends on
        // its slot number matching that view's type, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the marker tags that mapBindings used to find the three views that expressions
        // write.
        this.imgEpisode.setTag(null);
        this.rootLatest.setTag(null);
        this.txtEpisodeDesc.setTag(null);
        // Stores this binding on root, so a later bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Runs after mDirtyFlags gets its all-ones initializer and replaces it with 0x40, so the
        // first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the mask instead of ORing into it. 0x40 lies inside both masks tested in
                // executeBindings, 0x42 and 0x66, so both the text and the image are recomputed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any bit is set, that is, from a setter call until the executeBindings pass
        // that zeroes the mask.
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
        if (14 == variableId) {
            setIsMovie((java.lang.Boolean) variable);
        }
        else if (19 == variableId) {
            setVideo((com.zaldedex.trttelevizyon.network.models.homepage.Video) variable);
        }
        else if (12 == variableId) {
            setIsContinueWatching((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setIsLatestShowVisible((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setIsVideoPlayerEpisode((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setShow((com.zaldedex.trttelevizyon.network.models.show.Show) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. No dirty bit is set and executeBindings never reads mIsMovie, so
     * changing it alone updates no view. setIsLatestShowVisible and setIsVideoPlayerEpisode below
     * behave the same way.
     */
    @Override
    public void setIsMovie(@Nullable java.lang.Boolean IsMovie) {
        this.mIsMovie = IsMovie;
    }

    @Override
    public void setVideo(@Nullable com.zaldedex.trttelevizyon.network.models.homepage.Video Video) {
        this.mVideo = Video;
        synchronized(this) {
            // 0x2 lies in both 0x42 and 0x66, so a new video refreshes the description and the
            // image.
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs listeners on this property. requestRebind then schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setIsContinueWatching(@Nullable java.lang.Boolean IsContinueWatching) {
        this.mIsContinueWatching = IsContinueWatching;
        synchronized(this) {
            // 0x4 lies only in 0x66 because the flag affects the image choice and not the
            // description.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setIsLatestShowVisible(@Nullable java.lang.Boolean IsLatestShowVisible) {
        this.mIsLatestShowVisible = IsLatestShowVisible;
    }
    @Override
    public void setIsVideoPlayerEpisode(@Nullable java.lang.Boolean IsVideoPlayerEpisode) {
        this.mIsVideoPlayerEpisode = IsVideoPlayerEpisode;
    }
    @Override
    public void setShow(@Nullable com.zaldedex.trttelevizyon.network.models.show.Show Show) {
        this.mShow = Show;
        synchronized(this) {
            // 0x20 lies only in 0x66, since show feeds the image alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask together under the lock means a setter either lands before
        // the copy or sets fresh bits for the next pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once, so the whole pass uses one consistent set of inputs even if a
        // setter runs meanwhile.
        com.zaldedex.trttelevizyon.network.models.homepage.Video video = mVideo;
        java.lang.String videoDescription = null;
        java.lang.Boolean isContinueWatching = mIsContinueWatching;
        com.zaldedex.trttelevizyon.network.models.show.Show show = mShow;

        boolean javaLangBooleanIsContinueWatching = false;
        java.lang.String videoMainImageUrl = null;
        java.lang.String episodeImageUrl = null;
        java.lang.String showMainImageUrlWithLogo = null;

        // When video is null, videoDescription stays null, and that null is what reaches
        // txtEpisodeDesc.
        if ((dirtyFlags & 0x42L) != 0) {



                if (video != null) {
                    // read video.description
                    videoDescription = video.getDescription();
                }
        }
        // safeUnbox turns a null flag into false. The result is then recorded in the local copy as
        // 0x100 for true or 0x80 for false, so only the chosen branch's getter is called.
        if ((dirtyFlags & 0x66L) != 0) {



                // read ViewDataBinding.safeUnbox(isContinueWatching)
                javaLangBooleanIsContinueWatching = androidx.databinding.ViewDataBinding.safeUnbox(isContinueWatching);
            if((dirtyFlags & 0x66L) != 0) {
                if(javaLangBooleanIsContinueWatching) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Example: with isContinueWatching true and a non-null show, 0x100 is set and the logo URL
        // is read, while the video's image is never read.
        if ((dirtyFlags & 0x100L) != 0) {



                if (show != null) {
                    // read show.mainImageWithLogoUrl
                    showMainImageUrlWithLogo = show.getMainImageWithLogoUrl();
                }
        }
        // Used for false or null flags. A null video leaves videoMainImageUrl null.
        if ((dirtyFlags & 0x80L) != 0) {



                if (video != null) {
                    // read video.mainImageUrl
                    videoMainImageUrl = video.getMainImageUrl();
                }
        }
        // One of the two URLs is always still null here, because only the branch flagged above
        // read its value.
        if ((dirtyFlags & 0x66L) != 0) {

                // read isContinueWatching ? show.mainImageWithLogoUrl : video.mainImageUrl
                episodeImageUrl = ((javaLangBooleanIsContinueWatching) ? (showMainImageUrlWithLogo) : (videoMainImageUrl));
        }

        if ((dirtyFlags & 0x66L) != 0) {

                    // XsetImageUrlH receives null whenever the chosen source object or its URL is
                    // null.
                    com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.XsetImageUrlH(this.imgEpisode, episodeImageUrl);
        }
        // Runs only under 0x42, so changing show or isContinueWatching leaves the description
        // untouched.
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEpisodeDesc, videoDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
