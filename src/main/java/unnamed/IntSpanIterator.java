/*
 * Walks an IntSpan; hasMore stays true until the last value has been handed out.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields first, then first plus step each call, and ends right after handing out the value equal
 * to last.
 */
public final class IntSpanIterator implements Iterator<Integer> {
    public final int last;
    public final int step;
    public boolean hasMore;
    public int next;

    public IntSpanIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        // A positive step needs first <= last, any other step first >= last; IntSpan.EMPTY's (1,
        // 0, 1) starts with nothing.
        this.hasMore = step > 0 ? first <= last : first >= last;
        this.next = first;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        if (!hasMore) throw new NoSuchElementException();
        int value = next;
        // Stopping at last without adding step keeps next from overflowing when last is near
        // Integer.MAX_VALUE; 1 to 3 by 1 yields 1, 2, 3.
        if (value == last) {
            hasMore = false;
        } else {
            next += step;
        }
        return value;
    }
}
