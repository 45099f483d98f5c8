/*
 * Walks first, first+step, and so on until it returns last, relying on last lying exactly on the
 * step grid as IntProgression's constructor ensures. hasMore records whether a value remains and
 * next holds it.
 */
package math.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int last;
    public boolean hasMore;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements;
        if (step > 0) {
            if (first <= last) {
                hasElements = true;
            } else {
                hasElements = false;
            }
        } else {

            if (first >= last) {
                hasElements = true;
            } else {
                hasElements = false;
            }
        }

        // For an empty progression next is set to last, so the first next() call sees value ==
        // last with hasMore false and throws.
        this.hasMore = hasElements;
        if (!this.hasMore) {
            first = last;
        }

        this.next = first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        int value = this.next;
        // Stopping on equality with last means next is never advanced past last, so value + step
        // cannot overflow; 0, 9, 3 yields 0, 3, 6, 9 and then hasMore is false.
        if (value == this.last) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }

            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }

        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
