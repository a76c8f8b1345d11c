/*
 * List iterator over an ImmutableList, with a cursor between elements. The size is read once in
 * the constructor, and the cursor moves in both directions: next reads at the cursor and then
 * advances, and previous steps back and then reads.
 */
package app.detection;

import app.collect.IndexErrors;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends ArticleItemBindingBase {

	public int cursor;
	public final int size;
	public final ImmutableList list;

	public ImmutableListIterator(ImmutableList list, int index)
	{
		int count = list.size();
		// Allowed start positions are 0 through size inclusive. Example: for 3 elements, index 3
		// is allowed and means hasNext is false while previous returns element 2. An index of -1
		// or 4 throws IndexOutOfBoundsException.
		if (index >= 0) {
			if (index <= count) {
				this.size = count;
				this.cursor = index;
				this.list = list;
				return;
			}
		}
		throw new IndexOutOfBoundsException(IndexErrors.outOfRange(index, count, "index"));
	}

	@Override
	public final boolean hasNext()
	{
		if (this.cursor >= this.size) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public final boolean hasPrevious()
	{
		if (this.cursor <= 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public final Object next()
	{
		if (this.hasNext()) {
			ImmutableList source = this.list;
			int index = this.cursor;
			// The cursor advances before the read, so nextIndex now points past the returned
			// element.
			this.cursor = (index + 1);
			return source.get(index);
		} else {
			throw new NoSuchElementException();
		}
	}

	@Override
	public final int nextIndex()
	{
		return this.cursor;
	}

	@Override
	public final Object previous()
	{
		if (this.hasPrevious()) {
			this.cursor = (this.cursor + -1);
			return this.list.get(this.cursor);
		} else {
			throw new NoSuchElementException();
		}
	}

	@Override
	public final int previousIndex()
	{
		// At the start this is -1, because the cursor is 0.
		return (this.cursor + -1);
	}
}
