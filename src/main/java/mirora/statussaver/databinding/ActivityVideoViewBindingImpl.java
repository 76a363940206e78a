/*
 * Connects the back, delete, share and save buttons of the video viewer to a
 * VideoActivityViewModel. Four OnClickListener objects carry source ids 1 to 4 and all call back
 * into _internalCallbackOnClick. That method reads mViewModel and mStatus at tap time and calls
 * onBack, onDelete, onShare or onSave. A dirty mask records changes: setStatus sets 0x1,
 * setViewModel 0x2 and invalidateAll 0x4, and each of these requests a rebind. executeBindings
 * clears the mask and acts only on 0x4, attaching the listeners, so the buttons respond once the
 * first pass after construction has run.
 */
package mirora.statussaver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mirora.statussaver.R;

public class ActivityVideoViewBindingImpl extends ActivityVideoViewBinding implements mirora.statussaver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views take slots 5 to 8, after the root and four buttons at 0 to 4.
        // saveToGalleryButton is among them and gets no listener here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 5);
        sViewsWithIds.put(R.id.actions, 6);
        sViewsWithIds.put(R.id.saveToGalleryButton, 7);
        sViewsWithIds.put(R.id.showVideo_adView, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings fills 9 slots. Slot 0 is the root CoordinatorLayout, which has no public field
     * and is held in mboundView0 instead.
     */
    public ActivityVideoViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityVideoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order; for example, actions comes first
        // from slot 6 and videoView last from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.gms.ads.AdView) bindings[8]
            , (android.widget.VideoView) bindings[5]
            );
        this.backButton.setTag(null);
        this.deleteButton.setTag(null);
        // The root gets its own typed field here because the parent class declares none for it.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveButton.setTag(null);
        this.shareButton.setTag(null);
        // Marks the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback9 = new mirora.statussaver.generated.callback.OnClickListener(this, 4);
        // Source ids match the switch in _internalCallbackOnClick: mCallback9 save (4), mCallback7
        // delete (2), mCallback8 share (3), mCallback6 back (1).
        mCallback7 = new mirora.statussaver.generated.callback.OnClickListener(this, 2);
        mCallback8 = new mirora.statussaver.generated.callback.OnClickListener(this, 3);
        mCallback6 = new mirora.statussaver.generated.callback.OnClickListener(this, 1);
        // Queues the first pass with bit 0x4 so that the listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of ORing, dropping any pending 0x1 or 0x2 bits, which
                // no pass acts on.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the status and view model bits that change no views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A variable of the wrong type fails with ClassCastException in
        // the cast.
        if (3 == variableId) {
            setStatus((mirora.statussaver.database.Status) variable);
        }
        else if (1 == variableId) {
            setViewModel((mirora.statussaver.ui.viewer.video.VideoActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatus(@Nullable mirora.statussaver.database.Status Status) {
        this.mStatus = Status;
        // Uses the same lock as executeBindings, so the bit set here is either seen by the current
        // pass or left for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setViewModel(@Nullable mirora.statussaver.ui.viewer.video.VideoActivityViewModel ViewModel) {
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
        synchronized(this) {
            // Copies and clears the mask under the lock, so a change made during the pass is kept
            // for the following one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mirora.statussaver.database.Status status = mStatus;
        mirora.statussaver.ui.viewer.video.VideoActivityViewModel viewModel = mViewModel;
        // For example, after the constructor the mask is 0x4, so the first pass attaches all four
        // listeners; a later setStatus leaves 0x1, and that pass changes nothing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backButton.setOnClickListener(mCallback6);
            this.deleteButton.setOnClickListener(mCallback7);
            this.saveButton.setOnClickListener(mCallback9);
            this.shareButton.setOnClickListener(mCallback8);
        }
    }
    /**
     * callbackArg_0 is the tapped view; the branch taken depends only on sourceId.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.onBack()
                boolean viewModelJavaLangObjectNull = false;
                mirora.statussaver.ui.viewer.video.VideoActivityViewModel viewModel = mViewModel;



                // Without a view model, the tap does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBack();
                }
                break;
            }
            // Status is fetched at tap time, so null is passed on when none has been set.
            case 2: {
                // viewModel.onDelete(status)
                mirora.statussaver.database.Status status = mStatus;
                boolean viewModelJavaLangObjectNull = false;
                mirora.statussaver.ui.viewer.video.VideoActivityViewModel viewModel = mViewModel;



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
                mirora.statussaver.ui.viewer.video.VideoActivityViewModel viewModel = mViewModel;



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
                mirora.statussaver.ui.viewer.video.VideoActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSave(status);
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
