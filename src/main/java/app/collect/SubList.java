/*
 * Read-only view of a slice of a parent list, holding only the parent, a start offset and a
 * length. Reads are bounds-checked against the length, then shifted by offset into the parent.
 * Offsets and the backing array come from the parent, and slicing again is handed back to the
 * parent.
 */
package app.collect;

import checks.Preconditions;

public final class SubList extends ImmutableList {
  public final ImmutableList parentList;
  public final transient int offset;
  public final transient int length;

  public SubList(ImmutableList immutableList, int n, int n2) {
    this.parentList = immutableList;
    this.offset = n;
    this.length = n2;
  }

  @Override
  public final int getEndOffset() {
    // Offsets are absolute in the backing storage: a slice at offset 2, length 3 of an
    // ArrayBackedList spans 2 to 5.
    return this.parentList.getStartOffset() + this.offset + this.length;
  }

  @Override
  public final int getStartOffset() {
    return this.parentList.getStartOffset() + this.offset;
  }

  @Override
  public final Object get(int n) {
    // The index is checked against this slice's length, so reading past the slice fails even when
    // the parent has more elements.
    Preconditions.checkIndex(n, this.length, "index");
    Object object = this.parentList.get(n + this.offset);
    return (Object)object;
  }

  @Override
  public final Object[] internalArray() {
    return this.parentList.internalArray();
  }

  @Override
  public final ImmutableList subList(int n, int n2) {
    Preconditions.checkRange(n, n2, this.length);
    // Re-slices the parent, so views never nest: at offset 2, subList(1, 3) asks the parent for 3
    // to 5.
    return this.parentList.subList(n + this.offset, n2 + this.offset);
  }

  @Override
  public final int size() {
    return this.length;
  }
}
