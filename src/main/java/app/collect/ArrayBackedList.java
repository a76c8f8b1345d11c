/*
 * Presents an Object array as a read-only list whose length is the separate count, so the array
 * may have more slots than the list uses. Every read is bounds-checked against count, not against
 * the array length. The backing range it reports always starts at 0 and ends at count.
 */
package app.collect;

import checks.Preconditions;
import java.util.Objects;

public final class ArrayBackedList<E> extends ImmutableList<E> {
  /**
   * Shared empty list with a zero-length array and count 0, returned by ImmutableList for empty
   * slices and used under the shared empty iterator.
   */
  public static final ImmutableList<Object> EMPTY2 = new ArrayBackedList<>(new Object[0], 0);

  public final transient Object[] elements;
  public final transient int count;

  /**
   * Keeps the caller's array, not a copy; numElements must not exceed its length, or get and
   * copyIntoArray fail on the slots past the array's end.
   */
  public ArrayBackedList(Object[] elements, int numElements) {
    this.elements = elements;
    this.count = numElements;
  }

  @Override
  public final int copyIntoArray(Object[] arrobject, int n) {
    int n2 = this.count;
    // Copies only the first count slots, starting at the given offset of the destination.
    System.arraycopy(this.elements, 0, arrobject, n, n2);
    // With count 3 and offset 4, slots 4 to 6 are filled and 7, the next free slot, is returned.
    n += this.count;
    return n;
  }

  @Override
  public final int getEndOffset() {
    return this.count;
  }

  @Override
  public final int getStartOffset() {
    return 0;
  }

  @Override
  public final E get(int n) {
    Preconditions.checkIndex(n, this.count, "index");
    Object object = this.elements[n];
    // A null slot below count throws NullPointerException rather than being returned.
    Objects.requireNonNull(object);
    return (E)object;
  }

  @Override
  public final Object[] internalArray() {
    return this.elements;
  }

  @Override
  public final int size() {
    return this.count;
  }
}
