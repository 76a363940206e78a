/*
 * Wires the back, delete, share and save buttons of the photo viewer to a PhotoActivityViewModel
 * through one shared dispatch method. Each button gets an OnClickListener that carries a fixed
 * source id and points back at this object. A tap calls _internalCallbackOnClick with that id,
 * which reads the current view model and status at that moment and forwards to the matching
 * method. Listeners are attached only when executeBindings sees the 0x4 dirty bit, which
 * invalidateAll sets from the constructor. Setting the status or view model marks bit 0x1 or 0x2
 * and requests a rebind, but no view depends on either bit.
 */
package mirora.statussaver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mirora.statussaver.R;

public class ActivityPhotoViewV2BindingImpl extends ActivityPhotoViewV2Binding implements mirora.statussaver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots for views found by id rather than by binding tag. Slots 0 to 4
        // are the root and the four buttons with click expressions, cleared of tags below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageLocation, 5);
        sViewsWithIds.put(R.id.parent_buttons, 6);
        sViewsWithIds.put(R.id.saveToGalleryButton, 7);
        sViewsWithIds.put(R.id.photoView_adView, 8);
    }

    public ActivityPhotoViewV2BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: 0 root, 1 back, 2 delete, 3 share, 4 save, then the four id-only
        // views at 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoViewV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The casts pick slots out of argument order; for example,
        // saveButton is slot 4 while shareButton is slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.gms.ads.AdView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            );
        this.backButton.setTag(null);
        this.constLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.saveButton.setTag(null);
        this.shareButton.setTag(null);
        // Stores this binding on the root so that the binding can later be found again from the
        // view.
        setRootTag(root);
        // listeners
        mCallback5 = new mirora.statussaver.generated.callback.OnClickListener(this, 4);
        // The second argument is the source id matched by the switch in _internalCallbackOnClick:
        // 4 save, 2 delete, 3 share, 1 back.
        mCallback3 = new mirora.statussaver.generated.callback.OnClickListener(this, 2);
        mCallback4 = new mirora.statussaver.generated.callback.OnClickListener(this, 3);
        mCallback2 = new mirora.statussaver.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending status or view model bits are replaced
                // by the listener bit alone.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so after setStatus this stays true until the next pass, even
            // though that bit changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setStatus((mirora.statussaver.database.Status) variable);
        }
        else if (1 == variableId) {
            setViewModel((mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatus(@Nullable mirora.statussaver.database.Status Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Guarded by this object's lock because executeBindings reads and clears the flags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 3, then schedules a binding pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setViewModel(@Nullable mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mirora.statussaver.database.Status status = mStatus;
        mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel viewModel = mViewModel;
        // Only the bit from invalidateAll attaches listeners. Status and view model changes need
        // no rebind here because the click handler reads both fields at tap time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backButton.setOnClickListener(mCallback2);
            this.deleteButton.setOnClickListener(mCallback3);
            this.saveButton.setOnClickListener(mCallback5);
            this.shareButton.setOnClickListener(mCallback4);
        }
    }
    /**
     * Receives the source id from the listener that fired. For example, a tap on deleteButton
     * arrives as id 2 and calls onDelete with the current status.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.onBack()
                boolean viewModelJavaLangObjectNull = false;
                mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel viewModel = mViewModel;



                // A null view model turns the tap into a no-op; no other check is made.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBack();
                }
                break;
            }
            // Both fields are read at tap time, so the status set most recently is the one passed,
            // null included.
            case 2: {
                // viewModel.onDelete(status)
                mirora.statussaver.database.Status status = mStatus;
                boolean viewModelJavaLangObjectNull = false;
                mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDelete(status);
                }
                break;
            }
            case 3: {
                // viewModel.onShare(status)
                mirora.statussaver.database.Status status = mStatus;
                boolean viewModelJavaLangObjectNull = false;
                mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShare(status);
                }
                break;
            }
            case 4: {
                // viewModel.onSave(status)
                mirora.statussaver.database.Status status = mStatus;
                boolean viewModelJavaLangObjectNull = false;
                mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSave(status);
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback5;
    /**
     * These fields are named by creation order rather than source id: mCallback5 is save (4),
     * mCallback3 delete (2), mCallback4 share (3), mCallback2 back (1).
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
