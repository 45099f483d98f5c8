/*
 * An inclusive int range with a step, whose equality and hash depend only on first and last.
 */
package math.range;

public final class IntRange extends IntProgression {
    @Override
    public final boolean equals(Object other) {

        if (other instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds, so 5..3 equals 9..1; step is never
            // compared.
            if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
                IntProgression otherProgression = (IntRange) other;

                if (this.first != otherProgression.first) {
                    return false;
                }

                if (this.last != otherProgression.last) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, matching equals, which treats all of them as equal;
        // otherwise 1..4 hashes to 1 * 31 + 4 = 35.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    static {
        new IntRange(1, 0, 1);
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
