/*
 * A RecyclerView adapter that is also a java.util.List over an internal ArrayList. Each mutating
 * List call changes the list and sends the matching item notification, so the RecyclerView stays
 * in step without notifyDataSetChanged. Subclasses supply view creation and binding, and read
 * items through get. Writes take a private lock, but reads and iterators go to the list without
 * it. replaceWith changes the contents to a target list using the narrowest set of remove, insert,
 * change and move notifications.
 */
package com.lorletec.ddbase.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ArrayRecyclerAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements List<E> {
    /**
     * Lock for mutation plus notification. Read methods and the returned iterators and sublists do
     * not use it.
     */
    private final Object lock = new Object();
    /**
     * Items in display order. Each adapter position equals its index here.
     */
    protected final List<E> list;

    public ArrayRecyclerAdapter() {
        list = new ArrayList<>();
    }

    public ArrayRecyclerAdapter(int initialSize) {
        list = new ArrayList<>(initialSize);
    }

    public ArrayRecyclerAdapter(Collection<? extends E> collection) {
        list = new ArrayList<>(collection);
    }

    @Override public int getItemCount() {
        return size();
    }

    @Override public void add(int location, E object) {
        synchronized (lock) {
            list.add(location, object);
            // After the insert, every row from location to the end has shifted by one. For
            // example, inserting at 2 in a list of 5 gives 6 items, so rows 2..5 (4 rows) are also
            // marked changed.
            notifyItemInserted(location);
            notifyItemRangeChanged(location, list.size() - location);
        }
    }

    @Override public boolean add(E object) {
        synchronized (lock) {
            // The size is captured before the append, so it is the index the new item lands at.
            final int position = list.size();
            if (list.add(object)) {
                notifyItemInserted(position);
                return true;
            }
            return false;
        }
    }

    @Override public boolean addAll(int location, Collection<? extends E> collection) {
        synchronized (lock) {
            if (list.addAll(location, collection)) {
                // The inserted count is taken from the argument collection, and positions start at
                // location.
                notifyItemRangeInserted(location, collection.size());
                return true;
            }
            return false;
        }
    }

    @Override public boolean addAll(Collection<? extends E> collection) {
        synchronized (lock) {
            final int position = list.size();

            if (list.addAll(collection)) {
                notifyItemRangeInserted(position, collection.size());
                return true;
            }
            return false;
        }
    }

    @Override public void clear() {
        synchronized (lock) {
            final int size = list.size();
            // An empty list sends no notification.
            if (size > 0) {
                list.clear();
                notifyItemRangeRemoved(0, size);
            }
        }
    }

    @Override public boolean contains(Object object) {
        return list.contains(object);
    }

    @Override public boolean containsAll(@NonNull Collection<?> collection) {
        return list.containsAll(collection);
    }

    /**
     * Reads skip the lock, so a read during a write on another thread can see the list mid-change.
     */
    @Override public E get(int location) {
        return list.get(location);
    }

    @Override public int indexOf(Object object) {
        return list.indexOf(object);
    }

    @Override public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override @NonNull public Iterator<E> iterator() {
        return list.iterator();
    }

    @Override public int lastIndexOf(Object object) {
        return list.lastIndexOf(object);
    }

    @Override @NonNull public ListIterator<E> listIterator() {
        return list.listIterator();
    }

    @Override @NonNull public ListIterator<E> listIterator(int location) {
        return list.listIterator(location);
    }

    @Override public E remove(int location) {
        synchronized (lock) {
            E result = list.remove(location);
            notifyItemRemoved(location);
            return result;
        }
    }

    @Override public boolean remove(Object object) {
        synchronized (lock) {
            // The index is looked up before removal because the item is gone afterwards. If the
            // object is absent, list.remove returns false and the -1 is never used.
            final int position = indexOf(object);

            if (list.remove(object)) {
                notifyItemRemoved(position);

                return true;
            }
            return false;
        }
    }

    @Override public boolean removeAll(@NonNull Collection<?> collection) {
        boolean result = false;
        // The lock is taken per element, not around the whole loop. Each match is reported as its
        // own removal at its index at that moment, so later positions stay correct as the list
        // shrinks.
        for (Iterator<E> iter = list.iterator(); iter.hasNext(); ) {
            E o = iter.next();
            if (collection.contains(o)) {
                synchronized (lock) {
                    final int position = indexOf(o);
                    iter.remove();
                    notifyItemRemoved(position);
                    result = true;
                }
            }
        }
        return result;
    }

    @Override public boolean retainAll(@NonNull Collection<?> collection) {
        boolean result = false;
        // Mirror of removeAll: elements not found in the collection are removed one by one, each
        // with its own removal notification.
        for (Iterator<E> iter = list.iterator(); iter.hasNext(); ) {
            E o = iter.next();
            if (!collection.contains(o)) {
                synchronized (lock) {
                    final int position = indexOf(o);
                    iter.remove();
                    notifyItemRemoved(position);
                    result = true;
                }
            }
        }
        return result;
    }

    @Override public E set(int location, E object) {
        synchronized (lock) {
            E result = list.set(location, object);
            // Replacing an item counts as a change at the same position, so that row is re-bound.
            notifyItemChanged(location);
            return result;
        }
    }

    @Override public int size() {
        return list.size();
    }

    @Override @NonNull public List<E> subList(int start, int end) {
        return list.subList(start, end);
    }

    @Override @NonNull public Object[] toArray() {
        return list.toArray();
    }

    @Override @NonNull public <T> T[] toArray(@NonNull T[] array) {
        return list.toArray(array);
    }

    @Override public boolean equals(Object object) {
        // Equality is with any List holding equal elements in the same order. An adapter compared
        // with a non-List is never equal.
        return (object instanceof List) && list.equals(object);
    }

    /**
     * Makes the list equal to target. Example: list [A,B,C] and target [C,A,D]. retainAll drops B,
     * leaving [A,C]. At i=0, C is found at 1 and moved to 0, giving [C,A]. At i=1, A is already at
     * 1 and is set. At i=2, D is missing and is inserted, giving [C,A,D].
     */
    public void replaceWith(List<E> target) {
        if (list.isEmpty() && target.isEmpty()) {
            return;
        } else if (list.isEmpty()) {
            addAll(target);
        } else if (target.isEmpty()) {
            clear();
        } else {
            // Remove items missing from the target
            retainAll(target);

            // If nothing is shared, retainAll emptied the list, so the target is simply appended.
            if (list.isEmpty()) {
                addAll(target);
            } else {
                // Add and move
                for (int i = 0; i < target.size(); i++) {
                    E item = target.get(i);
                    // After the earlier steps, indexes 0..i-1 already match the target, so a found
                    // item sits at i or beyond.
                    final int newLocation = indexOf(item);

                    if (newLocation == -1) {
                        add(i, item);
                    } else if (newLocation == i) {
                        set(i, item);
                    } else {
                        // The backing list is edited directly so that one move notification is
                        // sent instead of a separate removal and insertion.
                        list.remove(newLocation);
                        list.add(i, item);
                        notifyItemMoved(newLocation, i);
                    }
                }
            }
        }
    }
}
