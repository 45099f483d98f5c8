/*
 * Holds an arithmetic progression of ints from first toward last by step, with last moved in the
 * constructor so that stepping from first lands on it exactly. IntRange is a subclass; iterator
 * hands the stored, adjusted bounds to IntProgressionIterator.
 */
package math.range;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class IntProgression implements Iterable, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = first;
            // Move last onto the nearest value reachable from first by step
            if (step > 0) {
                if (first < last) {
                    // Remainders are normalised into 0..step-1 because Java's % keeps the
                    // dividend's sign. For first=0, last=10, step=3 they are 1 and 0, so last
                    // drops by 1 to 9, giving 0, 3, 6, 9.
                    int lastMod = last % step;
                    lastMod = lastMod < 0 ? lastMod + step : lastMod;
                    int firstMod = first % step;
                    firstMod = firstMod < 0 ? firstMod + step : firstMod;
                    int difference = (lastMod - firstMod) % step;
                    difference = difference < 0 ? difference + step : difference;
                    last -= difference;
                }
            } else if (step < 0) {
                if (first > last) {
                    // For first=10, last=0, step=-3 the remainders modulo 3 are 1 and 0, so last
                    // rises by 1 to 1, giving 10, 7, 4, 1; an empty progression keeps last
                    // unchanged.
                    int negatedStep = -step;
                    int firstMod = first % negatedStep;
                    firstMod = firstMod < 0 ? firstMod + negatedStep : firstMod;
                    int lastMod = last % negatedStep;
                    lastMod = lastMod < 0 ? lastMod + negatedStep : lastMod;
                    int difference = (firstMod - lastMod) % negatedStep;
                    difference = difference < 0 ? difference + negatedStep : difference;
                    last += difference;
                }
            } else {
                throw new IllegalArgumentException("Step is zero.");
            }

            this.last = last;
            this.step = step;
        }
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
