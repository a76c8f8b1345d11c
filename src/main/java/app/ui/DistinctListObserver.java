/*
 * Republishes incoming channel lists to a MediatorLiveData, skipping a list whose elements all
 * match the last forwarded list by isEqual at the same index.
 */
package app.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.article.BasicChannel;

import java.util.List;

/* Forwards a list only when it differs from the previously forwarded one. */
public final class DistinctListObserver implements Observer {
    public final MediatorLiveData<List<BasicChannel>> liveData;
    public List<? extends BasicChannel> previousList;
    /**
     * The first list is always forwarded, since there is nothing to compare it with yet.
     */
    public boolean initialized = false;

    public DistinctListObserver(MediatorLiveData<List<BasicChannel>> liveData) {
        this.liveData = liveData;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object o) {
        List list = (List) o;
        if (!this.initialized) {
            this.initialized = true;
        } else {
            List<? extends BasicChannel> previous = this.previousList;
            // A change in size forwards the list at once; otherwise the first index whose elements
            // differ forwards the new list.
            if (list.size() == previous.size()) {
                int i = 0;
                for (Object item : list) {
                    int next = i + 1;
                    BasicChannel basicChannel = (BasicChannel) item;
                    List<? extends BasicChannel> current = this.previousList;
                    if (!basicChannel.isEqual(current.get(i))) {
                        this.previousList = list;
                        this.liveData.setValue(list);
                        return;
                    }
                    i = next;
                }
                // Example: last [a, b], new [a2, b2] with a.isEqual(a2) and b.isEqual(b2) both
                // true: nothing is set, and previousList keeps the older instance.
                return;
            }
        }
        this.previousList = list;
        this.liveData.setValue(list);
    }
}
