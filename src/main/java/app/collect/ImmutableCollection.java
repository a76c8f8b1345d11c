package app.collect;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean add(E e2) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        // Passing the shared zero-length array means a non-empty collection gets a newly allocated
        // Object array. An empty one returns EMPTY_ARRAY itself.
        return toArray(EMPTY_ARRAY);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final <T> T[] toArray(T[] array) {
        Objects.requireNonNull(array);
        int size = size();
        int length = array.length;
        // When the given array is too small, elements are copied from the backing range if one
        // exists. Otherwise a new array of the same component type is allocated at exactly size,
        // so size 3 with a length-1 array yields a new length-3 array.
        if (length < size) {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                return (T[]) Arrays.copyOfRange(backingArray, getStartIndex(), getEndIndex(), array.getClass());
            }
            array = (T[]) ((Object[]) Array.newInstance(array.getClass().getComponentType(), size));
        } else if (length > size) {
            // When the array is too large, the slot just after the last element is nulled, so size
            // 2 in a length-5 array clears index 2.
            array[size] = null;
        }
        copyInto(array, 0);
        return array;
    }

    /**
     * Writes the elements starting at the given offset; toArray relies on it filling indices 0 to
     * size-1.
     */
    abstract int copyInto(Object[] objArr, int i2);

    abstract int getEndIndex();

    abstract Object[] getBackingArray();

    abstract int getStartIndex();
}
