/*
 * Walks a fixed array in order without changing it; removal is rejected.
 */
package app.reflect;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T> {
    public int index;

    public final T[] array;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        // The index moves before the read. An out-of-range read undoes that move, so index stays
        // at the array length and hasNext keeps returning false. For example, with length 2, a
        // third next reads [2], throws, and index goes back to 2.
        try {
            int i = this.index;
            this.index = i + 1;
            return this.array[i];
        } catch (ArrayIndexOutOfBoundsException exception) {
            --this.index;
            throw new NoSuchElementException(exception.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
