// Stand-in for multitype v3's adapter: a RecyclerView adapter that hands each item to the binder registered for it.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike multitype v3, this stub does not forward getItemId or the recycle and attach callbacks to
 * the binders.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> mBinders = new ArrayList<>();
    /** null for a one-to-one registration. */
    private final List<ClassLinker<?>> mLinkers = new ArrayList<>();
    private List<?> mItems = Collections.emptyList();

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        add(clazz, binder, null);
    }

    /** One item class, several binders; the ClassLinker given last picks one per item. */
    public <T> OneToManyFlow<T> register(Class<? extends T> clazz) {
        return binders -> linker -> {
            for (ItemViewBinder<T, ?> binder : binders) {
                add(clazz, binder, linker);
            }
        };
    }

    /**
     * Registering a class again only appends here, so lookups find the earliest entry, whereas
     * multitype v3 first removes the class's earlier registrations.
     */
    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, ClassLinker<?> linker) {
        mClasses.add(clazz);
        mBinders.add(binder);
        mLinkers.add(linker);
    }

    public void setItems(List<?> items) {
        mItems = items;
    }

    public List<?> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = mItems.get(position);
        int first = mClasses.indexOf(item.getClass());
        for (int i = 0; first < 0 && i < mClasses.size(); i++) {
            if (mClasses.get(i).isAssignableFrom(item.getClass())) {
                first = i;
            }
        }
        if (first < 0) {
            // This stub throws IllegalStateException, whereas multitype v3 throws its own
            // BinderNotFoundException.
            throw new IllegalStateException("No binder registered for " + item.getClass());
        }
        ClassLinker<Object> linker = (ClassLinker<Object>) mLinkers.get(first);
        if (linker == null) {
            return first;
        }
        Class<?> binderClass = linker.index(position, item);
        for (int i = first; i < mClasses.size() && mClasses.get(i) == mClasses.get(first); i++) {
            if (mBinders.get(i).getClass() == binderClass) {
                return i;
            }
        }
        throw new IllegalStateException(binderClass + " is not among the binders of " + mClasses.get(first));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mBinders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemViewBinder<Object, RecyclerView.ViewHolder>) mBinders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, mItems.get(position), payloads);
    }
}
