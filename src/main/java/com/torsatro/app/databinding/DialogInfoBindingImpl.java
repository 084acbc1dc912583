/*
 * Binds an InfoDialogViewModel to a dialog layout. Twelve ObservableField values on the model set
 * the text and visibility of a title row, a heading, a sub-heading, a logo image and yes/no
 * buttons, and the model's click handlers are wired to the two buttons. Each observed field owns
 * one bit in mDirtyFlags, and a change notification sets that bit through onFieldChange.
 * requestRebind then leads the base class to call executeBindings, which takes and clears the
 * flags, re-reads only the fields whose bits are set, and writes the results into the matching
 * views. setViewModel and invalidateAll set broader bits that make every field be re-read and
 * re-registered.
 */
package com.torsatro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsatro.app.R;

public class DialogInfoBindingImpl extends DialogInfoBinding  {

    /**
     * No included layouts are used, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the MiddleBox view is located by id, and it is placed at index 9 of the bindings
        // array that the constructor passes to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.MiddleBox, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;
    @NonNull
    private final android.widget.LinearLayout titleLayout;
    @NonNull
    private final android.widget.TextView blackHeadingTitle;
    @NonNull
    private final android.widget.TextView plainTitle;
    @NonNull
    private final android.widget.TextView heading;
    @NonNull
    private final android.widget.TextView subHeading;
    @NonNull
    private final com.google.android.material.button.MaterialButton noButton;
    @NonNull
    private final com.google.android.material.button.MaterialButton yesButton;
    /**
     * Both listener objects are created once and reused on every rebind; executeBindings only
     * points them at the current view model.
     */
    private com.torsatro.app.databinding.DialogInfoBindingImpl.OnClickListenerImpl1 mYesButtonListener;
    private com.torsatro.app.databinding.DialogInfoBindingImpl.OnClickListenerImpl mNoButtonListener;

    // one bit per observed field (0x1..0x800), 0x1000 for the view model itself
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and collects 10 views into an array at fixed indices, which the
     * private constructor then unpacks into fields.
     */
    public DialogInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 tells the base class how many observable slots to track, matching local field ids 0
        // to 11 in onFieldChange; bindings[9] (MiddleBox) and bindings[4] (tickimage) are handed
        // to the base class rather than kept here.
        super(bindingComponent, root, 12
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Each view's tag is cleared once mapBindings has used it to locate the view.
        this.rootScrollView.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.blackHeadingTitle = (android.widget.TextView) bindings[2];
        this.blackHeadingTitle.setTag(null);
        this.plainTitle = (android.widget.TextView) bindings[3];
        this.plainTitle.setTag(null);
        this.heading = (android.widget.TextView) bindings[5];
        this.heading.setTag(null);
        this.subHeading = (android.widget.TextView) bindings[6];
        this.subHeading.setTag(null);
        this.noButton = (com.google.android.material.button.MaterialButton) bindings[7];
        this.noButton.setTag(null);
        this.yesButton = (com.google.android.material.button.MaterialButton) bindings[8];
        this.yesButton.setTag(null);
        this.tickimage.setTag(null);
        // setRootTag links this binding to root, and invalidateAll then replaces the initial
        // all-ones flags with the full-invalidate bit and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x2000, the full-invalidate bit. Every read and write mask
     * in executeBindings includes 0x2000, so the next pass re-reads, re-registers and re-applies
     * every field as well as both click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Only schedules executeBindings; the views are not touched here.
        requestRebind();
    }

    /**
     * True while any bit is waiting, including the view-model bit 0x1000 and the full-invalidate
     * bit 0x2000.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the only id handled here; any other id leaves the binding unchanged and
     * returns false, so the caller can see the value was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x1000, which every mask in executeBindings contains, so the
     * next pass rebinds all twelve fields against the new model. Passing null is allowed: texts
     * become null, most views go GONE (plainTitle shows instead), and both buttons lose their
     * listeners.
     */
    @Override
    public void setViewModel(@Nullable com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number that executeBindings passed to updateRegistration for that
     * observable, so these cases must stay in step with those calls. A true return tells the base
     * class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowSubHading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLogo((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowBlackHeading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHeading((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelShowTitle((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelShowNo((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelShowHeading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelNoText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelYesText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSubHeading((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelShowYes((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an ObservableField reports on set(), marks bit 0x1.
     * Any other property id is ignored and returns false, so no rebind is requested. The handlers
     * below follow the same pattern, one bit each.
     */
    private boolean onChangeViewModelShowSubHading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowSubHading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * showLogo owns bit 0x2, which the 0x3002 masks use to drive the tick image.
     */
    private boolean onChangeViewModelShowLogo(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * showBlackHeading owns bit 0x4; one change updates both title views, because this field
     * decides which of the two is visible.
     */
    private boolean onChangeViewModelShowBlackHeading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowBlackHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * heading owns bit 0x8 and controls only the heading text.
     */
    private boolean onChangeViewModelHeading(androidx.databinding.ObservableField<java.lang.String> ViewModelHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * title owns bit 0x10; its value is written to both title text views.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * showTitle owns bit 0x20 and hides or shows the whole titleLayout.
     */
    private boolean onChangeViewModelShowTitle(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * showNo owns bit 0x40 and controls the no button's visibility.
     */
    private boolean onChangeViewModelShowNo(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * showHeading owns bit 0x80 and controls the heading's visibility.
     */
    private boolean onChangeViewModelShowHeading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * noText owns bit 0x100 and sets the no button's label.
     */
    private boolean onChangeViewModelNoText(androidx.databinding.ObservableField<java.lang.String> ViewModelNoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * yesText owns bit 0x200 and sets the yes button's label.
     */
    private boolean onChangeViewModelYesText(androidx.databinding.ObservableField<java.lang.String> ViewModelYesText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * subHeading owns bit 0x400 and sets the sub-heading text.
     */
    private boolean onChangeViewModelSubHeading(androidx.databinding.ObservableField<java.lang.String> ViewModelSubHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * showYes owns bit 0x800, the highest field bit; the next bit up, 0x1000, belongs to the view
     * model.
     */
    private boolean onChangeViewModelShowYes(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowYes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads each field whose mask matches, then writes each view
     * whose mask matches, so views unaffected by a change keep their state. Each mask is the
     * field's own bit plus 0x1000 and 0x2000. For example, showLogo.set() sets 0x2, so only the
     * 0x3002 blocks run, and only tickimage's visibility changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives while the views
        // are being written sets a new bit and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowSubHading = null;
        int viewModelShowSubHadingViewVISIBLEViewGONE = 0;
        int viewModelShowTitleViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelShowSubHadingGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLogo = null;
        java.lang.Boolean viewModelShowTitleGet = null;
        int viewModelShowBlackHeadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowBlackHeading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHeading = null;
        int viewModelShowBlackHeadingViewGONEViewVISIBLE = 0;
        int viewModelShowLogoViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelYesTextGet = null;
        java.lang.String viewModelNoTextGet = null;
        java.lang.String viewModelHeadingGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowTitle = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowNo = null;
        java.lang.Boolean viewModelShowNoGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowHeading = null;
        java.lang.Boolean viewModelShowBlackHeadingGet = null;
        java.lang.String viewModelSubHeadingGet = null;
        java.lang.Boolean viewModelShowLogoGet = null;
        int viewModelShowNoVISIBLEGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelNoText = null;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelYesText = null;
        android.view.View.OnClickListener viewModelOnNoButtonClickedAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelShowYesGet = null;
        java.lang.Boolean viewModelShowHeadingGet = null;
        int viewModelShowHeadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubHeading = null;
        android.view.View.OnClickListener viewModelOnYesButtonClickedAndroidViewViewOnClickListener = null;
        // The model is read once, so the whole pass uses a single model; a setViewModel call
        // during the pass sets 0x1000 and is handled in the next pass.
        com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowYes = null;
        int viewModelShowYesViewVISIBLEViewGONE = 0;

        // 0x3fff covers the twelve field bits plus 0x1000 and 0x2000; if none is set, nothing is
        // read here and no write block below runs either.
        if ((dirtyFlags & 0x3fffL) != 0) {


            if ((dirtyFlags & 0x3001L) != 0) {

                    // With a null model the field stays null, and updateRegistration(0, null) then
                    // drops the listener on the previous model's field.
                    if (viewModel != null) {
                        // read viewModel.showSubHading
                        viewModelShowSubHading = viewModel.showSubHading;
                    }
                    // Registers showSubHading under slot 0 so that its set() reaches onFieldChange
                    // case 0; registering again on every read keeps the listener attached to the
                    // current model's field.
                    updateRegistration(0, viewModelShowSubHading);


                    if (viewModelShowSubHading != null) {
                        // read viewModel.showSubHading.get()
                        viewModelShowSubHadingGet = viewModelShowSubHading.get();
                    }


                    // safeUnbox turns a null Boolean, from a missing model or an unset field, into
                    // false, so the ternary below hides the view instead of throwing on unboxing.
                    viewModelShowSubHadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSubHadingGet);
                if((dirtyFlags & 0x3001L) != 0) {
                    if(viewModelShowSubHadingGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                    // read ViewModel.showSubHading.get() ? View.VISIBLE : View.GONE
                    viewModelShowSubHadingViewVISIBLEViewGONE = ((viewModelShowSubHadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showLogo decides the visibility of tickimage, the image view held by the base class.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLogo
                        viewModelShowLogo = viewModel.showLogo;
                    }
                    updateRegistration(1, viewModelShowLogo);


                    if (viewModelShowLogo != null) {
                        // read viewModel.showLogo.get()
                        viewModelShowLogoGet = viewModelShowLogo.get();
                    }


                    viewModelShowLogoGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLogoGet);
                if((dirtyFlags & 0x3002L) != 0) {
                    if(viewModelShowLogoGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // read ViewModel.showLogo.get() ? View.VISIBLE : View.GONE
                    viewModelShowLogoViewVISIBLEViewGONE = ((viewModelShowLogoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One flag produces two opposite visibilities, so exactly one of blackHeadingTitle and
            // plainTitle is shown: true shows the black one, while false or null shows the plain
            // one.
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showBlackHeading
                        viewModelShowBlackHeading = viewModel.showBlackHeading;
                    }
                    updateRegistration(2, viewModelShowBlackHeading);


                    if (viewModelShowBlackHeading != null) {
                        // read viewModel.showBlackHeading.get()
                        viewModelShowBlackHeadingGet = viewModelShowBlackHeading.get();
                    }


                    viewModelShowBlackHeadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowBlackHeadingGet);
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewModelShowBlackHeadingGet) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }

                    // read ViewModel.showBlackHeading.get() ? View.VISIBLE : View.GONE
                    viewModelShowBlackHeadingViewVISIBLEViewGONE = ((viewModelShowBlackHeadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.showBlackHeading.get() ? View.GONE : View.VISIBLE
                    viewModelShowBlackHeadingViewGONEViewVISIBLE = ((viewModelShowBlackHeadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Text fields are not unboxed; a null model or unset value reaches setText as null.
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.heading
                        viewModelHeading = viewModel.heading;
                    }
                    updateRegistration(3, viewModelHeading);


                    if (viewModelHeading != null) {
                        // read viewModel.heading.get()
                        viewModelHeadingGet = viewModelHeading.get();
                    }
            }
            // The title is read once and written to both title views in the write phase.
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // showTitle decides the visibility of the whole titleLayout, not of the individual
            // title texts.
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTitle
                        viewModelShowTitle = viewModel.showTitle;
                    }
                    updateRegistration(5, viewModelShowTitle);


                    if (viewModelShowTitle != null) {
                        // read viewModel.showTitle.get()
                        viewModelShowTitleGet = viewModelShowTitle.get();
                    }


                    viewModelShowTitleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTitleGet);
                if((dirtyFlags & 0x3020L) != 0) {
                    if(viewModelShowTitleGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // read ViewModel.showTitle.get() ? View.VISIBLE : View.GONE
                    viewModelShowTitleViewVISIBLEViewGONE = ((viewModelShowTitleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showNo decides the no button's visibility; its label comes separately from noText.
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showNo
                        viewModelShowNo = viewModel.showNo;
                    }
                    updateRegistration(6, viewModelShowNo);


                    if (viewModelShowNo != null) {
                        // read viewModel.showNo.get()
                        viewModelShowNoGet = viewModelShowNo.get();
                    }


                    viewModelShowNoGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowNoGet);
                if((dirtyFlags & 0x3040L) != 0) {
                    if(viewModelShowNoGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                    // read ViewModel.showNo.get() ? View.VISIBLE : View.GONE
                    viewModelShowNoVISIBLEGONE = ((viewModelShowNoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showHeading decides the heading's visibility; its text comes separately from
            // heading.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showHeading
                        viewModelShowHeading = viewModel.showHeading;
                    }
                    updateRegistration(7, viewModelShowHeading);


                    if (viewModelShowHeading != null) {
                        // read viewModel.showHeading.get()
                        viewModelShowHeadingGet = viewModelShowHeading.get();
                    }


                    viewModelShowHeadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowHeadingGet);
                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewModelShowHeadingGet) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                    // read ViewModel.showHeading.get() ? View.VISIBLE : View.GONE
                    viewModelShowHeadingViewVISIBLEViewGONE = ((viewModelShowHeadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // noText becomes the no button's label.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noText
                        viewModelNoText = viewModel.noText;
                    }
                    updateRegistration(8, viewModelNoText);


                    if (viewModelNoText != null) {
                        // read viewModel.noText.get()
                        viewModelNoTextGet = viewModelNoText.get();
                    }
            }
            // yesText becomes the yes button's label.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.yesText
                        viewModelYesText = viewModel.yesText;
                    }
                    updateRegistration(9, viewModelYesText);


                    if (viewModelYesText != null) {
                        // read viewModel.yesText.get()
                        viewModelYesTextGet = viewModelYesText.get();
                    }
            }
            // Listeners depend only on the model, so they are refreshed only for bits 0x1000 or
            // 0x2000. With a null model this block is skipped and both locals stay null, so the
            // write phase removes the buttons' listeners.
            if ((dirtyFlags & 0x3000L) != 0 && viewModel != null) {



                    // read ViewModel::onNoButtonClicked
                    viewModelOnNoButtonClickedAndroidViewViewOnClickListener = (((mNoButtonListener == null) ? (mNoButtonListener = new com.torsatro.app.databinding.DialogInfoBindingImpl.OnClickListenerImpl()) : mNoButtonListener).setValue(viewModel));
                    // read ViewModel::onYesButtonClicked
                    viewModelOnYesButtonClickedAndroidViewViewOnClickListener = (((mYesButtonListener == null) ? (mYesButtonListener = new com.torsatro.app.databinding.DialogInfoBindingImpl.OnClickListenerImpl1()) : mYesButtonListener).setValue(viewModel));
            }
            // subHeading becomes the sub-heading text; its visibility comes separately from
            // showSubHading.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subHeading
                        viewModelSubHeading = viewModel.subHeading;
                    }
                    updateRegistration(10, viewModelSubHeading);


                    if (viewModelSubHeading != null) {
                        // read viewModel.subHeading.get()
                        viewModelSubHeadingGet = viewModelSubHeading.get();
                    }
            }
            // showYes decides the yes button's visibility.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showYes
                        viewModelShowYes = viewModel.showYes;
                    }
                    updateRegistration(11, viewModelShowYes);


                    if (viewModelShowYes != null) {
                        // read viewModel.showYes.get()
                        viewModelShowYesGet = viewModelShowYes.get();
                    }


                    viewModelShowYesGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowYesGet);
                if((dirtyFlags & 0x3800L) != 0) {
                    if(viewModelShowYesGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read ViewModel.showYes.get() ? View.VISIBLE : View.GONE
                    viewModelShowYesViewVISIBLEViewGONE = ((viewModelShowYesGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write block uses the same mask as its read block, so a view is updated only when
        // its inputs were re-read in this pass; with 0x1000 or 0x2000 set, every block runs.
        if ((dirtyFlags & 0x3020L) != 0) {

            this.titleLayout.setVisibility(viewModelShowTitleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            this.blackHeadingTitle.setVisibility(viewModelShowBlackHeadingViewVISIBLEViewGONE);
            this.plainTitle.setVisibility(viewModelShowBlackHeadingViewGONEViewVISIBLE);
        }
        // Both title views receive the same text, and showBlackHeading decides which one is
        // visible.
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blackHeadingTitle, viewModelTitleGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plainTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            this.heading.setVisibility(viewModelShowHeadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heading, viewModelHeadingGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            this.subHeading.setVisibility(viewModelShowSubHadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subHeading, viewModelSubHeadingGet);
        }
        // Runs only for the view-model or full-invalidate bits; a null local clears the button's
        // click listener.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.noButton.setOnClickListener(viewModelOnNoButtonClickedAndroidViewViewOnClickListener);
            this.yesButton.setOnClickListener(viewModelOnYesButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            this.noButton.setVisibility(viewModelShowNoVISIBLEGONE);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noButton, viewModelNoTextGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            this.yesButton.setVisibility(viewModelShowYesViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yesButton, viewModelYesTextGet);
        }
        // tickimage is reached through the base class field that the constructor supplied from
        // bindings[4].
        if ((dirtyFlags & 0x3002L) != 0) {

            this.tickimage.setVisibility(viewModelShowLogoViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; setValue replaces it on every rebind with a
         * non-null model.
         */
        private com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel value;
        /**
         * Returns null for a null model, so the button receives no listener; otherwise it returns
         * this same cached instance.
         */
        public OnClickListenerImpl setValue(com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel value) {
            this.value = value;
            return value  == null ? null : this;
        }
        /**
         * Passes the clicked view to the model's onNoButtonClicked; the binding installs this
         * listener only after a non-null setValue.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNoButtonClicked(arg0); 
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, cached in mYesButtonListener, but forwards clicks to
     * onYesButtonClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel value;
        /**
         * Returns null for a null model so no listener is installed; otherwise it returns this
         * same instance.
         */
        public OnClickListenerImpl1 setValue(com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel value) {
            this.value = value;
            return value  == null ? null : this;
        }
        /**
         * Passes the clicked view to the model's onYesButtonClicked.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onYesButtonClicked(arg0); 
        }
    }

}
