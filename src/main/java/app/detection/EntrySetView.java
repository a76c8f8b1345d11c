/*
 * Entry-set view over the owner's map, backed by the owner's multimap for removal. contains checks
 * owner.map; remove clears the matching key in multimap.map and keeps multimap.totalSize in step;
 * iteration goes through a CollectionContext on the owner.
 */
package app.detection;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends GridViewModelBinding {

	public final BaseItemHeaderBinding owner;

	public EntrySetView(BaseItemHeaderBinding owner)
	{
		this.owner = owner;
		return;
	}

	@Override
	public final boolean contains(Object o)
	{
		boolean found = false;
		Collection entries = this.owner.map.entrySet();
		Objects.requireNonNull(entries);
		// A lookup that throws ClassCastException or NullPointerException for an unsuitable
		// argument is reported as not contained.
		try {
			found = entries.contains(o);
		} catch (ClassCastException | NullPointerException e) {
			found = false;
		}
		return found;
	}

	@Override
	public final Iterator<Map.Entry> iterator()
	{
		return new CollectionContext(this.owner);
	}

	@Override
	public final boolean remove(Object o)
	{
		if (this.contains(o)) {
			Map.Entry entry = ((Map.Entry) o);
			MultimapBase multimap = this.owner.multimap;
			Object key = entry.getKey();
			Map map = multimap.map;
			Objects.requireNonNull(map);
			Object removed = null;
			try {
				removed = map.remove(key);
			} catch (ClassCastException | NullPointerException e) {
			}
			// The removed value is the key's collection of values. Example: a key holding 3 values
			// clears that collection and lowers totalSize by 3. A null result skips the size
			// update, but the method still returns true.
			Collection collection = ((Collection) removed);
			if (collection != null) {
				int count = collection.size();
				collection.clear();
				multimap.totalSize = (multimap.totalSize - count);
			}
			return true;
		} else {
			return false;
		}
	}
}
