/*
 * Cursor over an ImmutableList that reads elements by index through get. The list's size is
 * captured once at construction and bounds hasNext. index marks the gap before the element next()
 * would return, moving up on next and down on previous.
 */
package app.collect;

import checks.Preconditions;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends ListIteratorBase {
  public final int size;
  public int index;
  public final ImmutableList list;

  public ImmutableListIterator(ImmutableList immutableList, int n) {
    int n2 = immutableList.size();
    // The start may equal the size, placing the cursor after the last element.
    if (n < 0 || n > n2) {
      throw new IndexOutOfBoundsException(Preconditions.formatIndex(n, n2, "index"));
    }
    this.size = n2;
    this.index = n;
    this.list = immutableList;
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.size;
  }

  @Override
  public final boolean hasPrevious() {
    return this.index > 0;
  }

  @Override
  public final Object next() {
    if (!this.hasNext()) {
      throw new NoSuchElementException();
    }
    ImmutableList immutableList = this.list;
    int n = this.index;
    // The cursor moves before the element is fetched; at index 3 of size 3 hasNext is false, so
    // NoSuchElementException is thrown instead.
    this.index = n + 1;
    Object object = immutableList.get(n);
    return (Object)object;
  }

  @Override
  public final int nextIndex() {
    return this.index;
  }

  @Override
  public final Object previous() {
    if (!this.hasPrevious()) {
      throw new NoSuchElementException();
    }
    ImmutableList immutableList = this.list;
    // From index 3, previous moves to 2 and returns get(2); previousIndex then reports 1.
    int n = this.index - 1;
    this.index = n;
    Object object = immutableList.get(n);
    return (Object)object;
  }

  @Override
  public final int previousIndex() {
    return this.index - 1;
  }
}
