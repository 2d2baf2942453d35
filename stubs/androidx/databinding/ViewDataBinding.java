// Stand-in for the data-binding runtime's binding base: root view, pending rebinds and observed fields.
package androidx.databinding;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.appbase.R;

public abstract class ViewDataBinding extends BaseObservable {
    private final View mRoot;
    private final SparseArray<Observable> mObserved = new SparseArray<>();
    private final SparseArray<Observable.OnPropertyChangedCallback> mListeners = new SparseArray<>();

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // bindingComponent and localFieldCount are ignored.
        mRoot = root;
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(R.id.dataBinding);
    }

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void executePendingBindings() {
        // Unlike the library, this has no reentry guard and no rebind callbacks.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Rebinds at once: everything here runs on the main thread. */
    protected void requestRebind() {
        // The library schedules rebinding for the next frame instead of running it here.
        executePendingBindings();
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = mObserved.get(localFieldId);
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(mListeners.get(localFieldId));
        }
        mObserved.put(localFieldId, observable);
        if (observable != null) {
            Observable.OnPropertyChangedCallback listener = mListeners.get(localFieldId);
            if (listener == null) {
                // A strong callback, whereas the library registers weak listeners that hold the
                // binding weakly.
                listener = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if (onFieldChange(localFieldId, sender, propertyId)) {
                            requestRebind();
                        }
                    }
                };
                mListeners.put(localFieldId, listener);
            }
            observable.addOnPropertyChangedCallback(listener);
        }
        return true;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }
}
