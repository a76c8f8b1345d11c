/*
 * Growable array builder for ImmutableList. Elements are appended through ensureCapacity, which
 * grows the array or copies it when copyOnWrite is set. build passes the current array to a
 * RegularImmutableList and sets copyOnWrite, so a later add writes to a fresh array instead of the
 * one already handed out.
 */
package app.detection;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import support.BuilderBase;

public final class ImmutableListBuilder extends BuilderBase {

	public boolean copyOnWrite;
	public Object[] elements;
	public int size;

	public ImmutableListBuilder()
	{
		super(1);
		this.elements = new Object[4];
		this.size = 0;
		return;
	}

	private ImmutableListBuilder addInternal(Object element)
	{
		// Nulls are rejected here with a NullPointerException before any state changes.
		Objects.requireNonNull(element);
		this.ensureCapacity((this.size + 1));
		Object[] array = this.elements;
		int index = this.size;
		this.size = (index + 1);
		array[index] = element;
		return this;
	}

	private BuilderBase addAllInternal(Iterable iterable)
	{
		// Collections reserve room once for their full size; a BaseTopBarStyle then copies
		// straight into the array and returns the new size. Any other iterable is added element by
		// element.
		if ((iterable instanceof Collection)) {
			this.ensureCapacity((this.size + ((Collection) iterable).size()));
			if ((iterable instanceof BaseTopBarStyle)) {
				this.size = ((BaseTopBarStyle) iterable).copyIntoArray(this.elements, this.size);
				return this;
			}
		}
		java.util.Iterator iterator = iterable.iterator();
		while (iterator.hasNext()) {
			this.addInternal(iterator.next());
		}
		return this;
	}

	public final void ensureCapacity(int minCapacity)
	{
		Object[] array = this.elements;
		int length = array.length;
		if (length < minCapacity) {
			// Grows by about half plus one. Example: length 4 needing 5 gives 4 + 2 + 1 = 7. If
			// that is still short, the capacity jumps to twice the highest power of two below
			// minCapacity: needing 20 gives highestOneBit(19) = 16, so 32.
			int newCapacity = (length + (length >> 1)) + 1;
			if (newCapacity < minCapacity) {
				int highestBit = Integer.highestOneBit((minCapacity + -1));
				newCapacity = (highestBit << 1);
			}
			// int overflow makes the capacity negative, so it is capped at Integer.MAX_VALUE.
			if (newCapacity < 0) {
				newCapacity = 2147483647;
			}
			this.elements = Arrays.copyOf(array, newCapacity);
		} else {
			// Capacity is enough, but the array was passed to a built list, so it is cloned before
			// writing.
			if (this.copyOnWrite) {
				this.elements = ((Object[]) array.clone());
			}
		}
		this.copyOnWrite = false;
		return;
	}

	public final ImmutableListBuilder add(Object element)
	{
		this.addInternal(element);
		return this;
	}

	public final ImmutableListBuilder addAll(Iterable iterable)
	{
		this.addAllInternal(iterable);
		return this;
	}

	public final ImmutableList build()
	{
		this.copyOnWrite = true;
		ArticleItemBindingBase<Object> emptyIterator = ImmutableList.EMPTY_ITERATOR;
		int count = this.size;
		// An empty builder returns the shared EMPTY list and does not wrap the array.
		if (count == 0) {
			return RegularImmutableList.EMPTY;
		} else {
			return new RegularImmutableList<>(this.elements, count);
		}
	}
}
