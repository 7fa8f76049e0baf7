/*
 * List backed by an ArrayList that calls notifyChanged after every single-element add, remove or
 * set. Bulk operations lock the shared LockCounter, run the AbstractList implementation, and
 * unlock in a finally block. That implementation works one element at a time through the same
 * notifying methods. Listeners are ComboModel instances kept in a separate collection, and the
 * static helpers expose that collection and notify one listener at a time.
 */
package calmelio;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ObservableList extends AbstractList {
    private final Collection listeners = new ArrayList();
    private final List items;
    private ComboModel owner;
    /**
     * Field initializers run before the private constructor's body, so the addAll call there
     * already finds the helper set.
     */
    private final LockCounter changeHelper =
        new ObservableListRelease(this);

    public ObservableList() {
        this(null, 0, null);
    }

    public ObservableList(ComboModel aOwner) {
        this(aOwner, 0, null);
    }

    public ObservableList(Collection values) {
        this(null, 0, values);
    }

    private ObservableList(
        ComboModel aOwner,
        int initialCapacity,
        Collection values) {
        owner = aOwner;
        // Sizes the backing list to the copied collection. A count of 0 uses the default
        // ArrayList.
        if (values != null)
            initialCapacity = Math.max(0, values.size());
        items =
            initialCapacity <= 0
                ? (List) new ArrayList()
                : (List) new ArrayList(initialCapacity);
        if (values != null)
            addAll(values);
    }

    public void add(int index, Object element) {
        items.add(index, element);
        notifyChanged();
    }

    /**
     * AbstractList routes this to add(size(), object), so it also notifies.
     */
    public boolean add(Object object) {
        return super.add(object);
    }

    public Object remove(int index) {
        Object result = items.remove(index);
        notifyChanged();
        return result;
    }

    public boolean remove(Object object) {
        // AbstractList removes through the iterator and so through remove(int), which notifies.
        return super.remove(object);
    }

    public Object get(int index) {
        return items.get(index);
    }

    public Object set(int index, Object element) {
        Object result = items.set(index, element);
        notifyChanged();
        return result;
    }

    public int size() {
        return items.size();
    }

    public boolean addAll(Collection c) {
        changeHelper.lock();
        try {
            return super.addAll(c);
        } finally {
            // Unlocking in finally keeps lock and unlock paired even when an element operation
            // throws.
            changeHelper.unlock();
        }
    }

    public boolean addAll(int index, Collection c) {
        changeHelper.lock();
        try {
            return super.addAll(index, c);
        } finally {
            changeHelper.unlock();
        }
    }

    public boolean removeAll(Collection c) {
        changeHelper.lock();
        try {
            return super.removeAll(c);
        } finally {
            changeHelper.unlock();
        }
    }

    /**
     * AbstractList.clear calls this over the whole range, so clear also runs under the lock.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        changeHelper.lock();
        try {
            super.removeRange(fromIndex, toIndex);
        } finally {
            changeHelper.unlock();
        }
    }

    public boolean retainAll(Collection c) {
        changeHelper.lock();
        try {
            return super.retainAll(c);
        } finally {
            changeHelper.unlock();
        }
    }

    public ComboModel getOwner() {
        return owner;
    }

    public void addListener(ComboModel listener) {
        Preconditions.requireNonNull(listener);
        listeners.add(listener);
    }

    public void removeListener(ComboModel listener) {
        Preconditions.requireNonNull(listener);
        listeners.remove(listener);
    }

    public LockCounter getChangeHelper() {
        return changeHelper;
    }

    public void notifyChanged() {
        // Only calls tryLock on the helper. No listener is contacted directly here.
        changeHelper.tryLock();
    }

    static Collection getModels(ObservableList list) {
        return list.listeners;
    }

    static void notifyListener(ObservableList list, ComboModel listener) {
        // A null listener is skipped. An exception from a listener is logged instead of reaching
        // the caller.
        if (listener != null) {
            try {
                listener.notifyChanged();
            } catch (Exception e) {
                Preconditions.logError("Exception occurred", e);
            }
        }
    }
}
