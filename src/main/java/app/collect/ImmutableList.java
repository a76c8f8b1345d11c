/*
 * Base for read-only random-access lists: subclasses supply size and get, and the searches,
 * equality, hashing, iteration and bulk copy here are all built on those two calls. add, addAll,
 * remove and set by index throw UnsupportedOperationException. Iteration goes through
 * listIterator, which hands every empty list one shared iterator, and subList returns this list,
 * the shared empty list or a SubList view over it.
 */
package app.collect;

import checks.Preconditions;
import core.extensions.CoreUtils;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList<E> extends ImmutableCollectionBase<E> implements List<E>, RandomAccess {
  /**
   * Sits over the empty ArrayBackedList at position 0; next and previous throw on it, so its
   * position never changes and one instance serves every empty list.
   */
  public static final ListIteratorBase<Object> EMPTY = new ImmutableListIterator(ArrayBackedList.EMPTY2, 0);

  @Override
  public final ListIteratorBase<E> listIterator(int n) {
    int n2 = this.size();
    // A position equal to size is allowed: it puts the cursor after the last element, ready for
    // previous().
    if (n < 0 || n > n2) {
      IndexOutOfBoundsException throwable = new IndexOutOfBoundsException(Preconditions.formatIndex(n, n2, "index"));
      throw throwable;
    }
    // Runs after the range test, so listIterator(1) on an empty list still throws
    // IndexOutOfBoundsException.
    if (this.isEmpty()) {
      ListIteratorBase<Object> listIterator = EMPTY;
      return (ListIteratorBase)listIterator;
    }
    ImmutableListIterator immutableListIterator = new ImmutableListIterator(this, n);
    return immutableListIterator;
  }

  @Override
  @Deprecated
  public final void add(int n, Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final boolean addAll(int n, Collection collection) {
    UnsupportedOperationException throwable = new UnsupportedOperationException();
    throw throwable;
  }

  /**
   * Generic copy through get, one element at a time; the destination needs size free slots from n
   * on, and the index just past the last slot written is returned.
   */
  @Override
  public int copyIntoArray(Object[] arrobject, int n) {
    int n2 = this.size();
    int n3 = 0;
    // Elements are written starting at the given offset.
    while (n3 < n2) {
      arrobject[n + n3] = this.get(n3);
      ++n3;
    }
    return n + n2;
  }

  @Override
  public final boolean contains(Object object) {
    return this.indexOf(object) >= 0;
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Any List may compare equal, not only another ImmutableList; a size mismatch returns false
    // before any element is read.
    if (object instanceof List) {
      List list = (List)object;
      int n = this.size();
      if (n == list.size()) {
        // Random-access lists are compared by index; any other list is walked with two iterators
        // in step.
        if (list instanceof RandomAccess) {
          for (int n2 = 0; n2 < n; n2++) {
            if (!CoreUtils.objectsEqual(this.get(n2), list.get(n2))) {
              return false;
            }
          }
          return true;
        }
        Iterator iterator = this.iterator();
        Iterator iterator2 = list.iterator();
        while (iterator.hasNext()) {
          if (!iterator2.hasNext() || !CoreUtils.objectsEqual(iterator.next(), iterator2.next())) {
            return false;
          }
        }
        // Also false when the other list's iterator still has elements left after this one ends.
        return !iterator2.hasNext();
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Follows the List hashCode formula, h = 31*h + element hash starting at 1: elements hashing
    // to 3 and 5 give 31+3 = 34, then 34*31+5 = 1059. A null element would throw here.
    int n = this.size();
    int n2 = 1;
    int n3 = 0;
    while (n3 < n) {
      int n4 = n2 * 31;
      Object object = this.get(n3);
      int n5 = object.hashCode();
      n2 = n4 + n5;
      ++n3;
    }
    return n2;
  }

  @Override
  public final int indexOf(Object object) {
    int n;
    // A null argument gives -1 without scanning; otherwise the argument's equals is called on each
    // element from index 0 and the first match wins.
    if (object == null) {
      return -1;
    }
    int n2 = this.size();
    int n3 = 0;
    while (true) {
      if (n3 >= n2) {
        n = -1;
        break;
      }
      Object object2 = this.get(n3);
      boolean bl = object.equals(object2);
      if (bl) {
        n = n3;
        break;
      }
      ++n3;
    }
    return n;
  }

  @Override
  public final Iterator iterator() {
    // Starts at index 0, so an empty list gets the shared EMPTY iterator.
    return this.listIterator(0);
  }

  @Override
  public ImmutableList subList(int n, int n2) {
    int n3 = this.size();
    Preconditions.checkRange(n, n2, n3);
    int n4 = n2 - n;
    n3 = this.size();
    // A span as long as the whole list returns this list, an empty span the shared empty list, and
    // anything else a SubList: subList(2, 5) on ten elements becomes offset 2, length 3.
    if (n4 == n3) {
      return this;
    }
    if (n4 == 0) {
      ImmutableList<Object> emptyList = ArrayBackedList.EMPTY2;
      return emptyList;
    }
    ImmutableList immutableList = new SubList(this, n, n4);
    return immutableList;
  }

  @Override
  public final int lastIndexOf(Object object) {
    int n;
    if (object == null) {
      return -1;
    }
    // Scans from the end, so with duplicates the highest matching index is returned; null gives -1
    // as in indexOf.
    int n2 = this.size() - 1;
    while (true) {
      if (n2 < 0) {
        n = -1;
        break;
      }
      Object object2 = this.get(n2);
      boolean bl = object.equals(object2);
      if (bl) {
        n = n2;
        break;
      }
      --n2;
    }
    return n;
  }

  @Override
  public final ListIterator listIterator() {
    return this.listIterator(0);
  }

  @Override
  @Deprecated
  public final E remove(int n) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final E set(int n, Object object) {
    throw new UnsupportedOperationException();
  }
}
