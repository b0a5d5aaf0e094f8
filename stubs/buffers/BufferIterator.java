// Stand-in for the game service SDK's buffer iterator.
package buffers;

import java.util.Iterator;

import achievements.AchievementList;

public final class BufferIterator {
    public final Iterator<?> items;

    public BufferIterator(AchievementList list) {
        this.items = list.items.iterator();
    }

    public boolean hasNext() {
        return items.hasNext();
    }

    public Object next() {
        return items.next();
    }
}
