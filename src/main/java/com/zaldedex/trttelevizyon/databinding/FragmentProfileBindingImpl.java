/*
 * Binds a user profile object to the profile screen. setUser stores the object, raises dirty bit
 * 0x1 and schedules a rebind. A later executeBindings pass reads the name and thumbnail and writes
 * them to the username text and the round-cropped thumbnail image. The constructor maps the layout
 * into 11 slots, passes ten views to the parent, keeps slot 1 itself and calls invalidateAll so
 * the first pass runs before any user is set. Every method here reads or writes mDirtyFlags only
 * inside synchronized(this).
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives ids their slots 3 to 10. Slots 0 to 2 (root layout, thumbnail image, username text)
     * have no entry here, and they are the only views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.view1, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.myFavourites, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.line, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.myListText, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.continueWatching, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.profileRecyclerViews, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.logout, 9);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.deleteUser, 10);
    }
    // views
    @NonNull
    private final android.widget.ImageView thumbnailImage;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 must exceed the highest slot used, which is 10 for deleteUser; otherwise
        // the casts below would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slot 7,
        // mapped to continueWatching, goes first, and the root at slot 0 is passed as rootLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.thumbnailImage = (android.widget.ImageView) bindings[1];
        this.thumbnailImage.setTag(null);
        this.rootLayout.setTag(null);
        this.usernameText.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first pass writes the views even if setUser is never
        // called. That pass shows the text Profil and gives the image loader a null thumbnail.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L replaces any pending bits rather than adding to them, and it lies inside
                // the 0x3 mask that executeBindings tests.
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
        // Only this id is routed to setUser; any other id changes nothing and returns false.
        if (18 == variableId) {
            setUser((com.zaldedex.trttelevizyon.network.models.profile.UserResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.zaldedex.trttelevizyon.network.models.profile.UserResponse User) {
        // The user is stored before the bit is raised under the lock, so a pass that sees bit 0x1
        // reads the new user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a setUser call arriving during this
        // pass raises a fresh bit and is handled by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.profile.UserResponse User = mUser;
        java.lang.String userThumbnail = null;
        java.lang.String usernameTextValue = null;
        java.lang.String userName = null;
        java.lang.Boolean userNameIsNull = null;

        // Either the user bit 0x1 or the full-invalidate bit 0x2 recomputes both the text and the
        // thumbnail.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves both name and thumbnail null, so the text falls back to
                // Profil and the loader receives null.
                if (User != null) {
                    // read User.name
                    userName = User.getName();
                    // read User.thumbnail
                    userThumbnail = User.getThumbnail();
                }


                // read User.name == null
                userNameIsNull = (userName) == (null);
            // Records which side of the name check applies, 0x8 for a null name and 0x4 otherwise,
            // in the local copy only; mDirtyFlags is not changed.
            if((dirtyFlags & 0x3L) != 0) {
                if(userNameIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // fall back to "Profil" when the user has no name
                usernameTextValue = ((userNameIsNull) ? ("Profil") : (userName));
        }

        // Example: a user named Guest shows Guest and hands its thumbnail string to the
        // circle-crop loader. A user with a null name shows Profil but still passes its thumbnail.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.loadProfileImageWCircleCrop(this.thumbnailImage, userThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, usernameTextValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.name != null
        flag 3 (0x8L): user.name == null
    flag mapping end*/
}
