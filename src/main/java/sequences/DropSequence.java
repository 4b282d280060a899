/*
 * Lazily skips the first count elements of another sequence. Chained drops merge into one wrapper
 * over the original sequence while their sum fits in an int. Each iterator does its skipping on
 * its first hasNext or next call rather than when it is created.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class DropSequence<T>
  implements Sequence<T>, DropTakeSequence<T>
{
  public final int count;
  public final Sequence<T> sequence;
  
  public DropSequence(Sequence<? extends T> sequence, int count)
  {
    Intrinsics.checkNotNull(sequence, "sequence");
    this.sequence = (Sequence<T>) sequence;
    this.count = count;
    // A count of 0 is allowed and drops nothing, while a negative count throws.
    int nonNegative = 1;
    if (count < 0) {
      nonNegative = 0;
    }
    if (nonNegative != 0) {
      return;
    }
    StringBuilder message = new StringBuilder();
    message.append("count must be non-negative, but was ");
    message.append(count);
    message.append('.');
    throw new IllegalArgumentException(message.toString().toString());
  }
  
  @Override
  public Sequence<T> drop(int n)
  {
    // For example, dropping 2 then 3 gives one wrapper over the source with count 5. With count
    // Integer.MAX_VALUE and n 1, the sum wraps negative.
    int total = this.count + n;
    DropSequence<T> result;
    // On overflow, wrap this sequence instead of summing the counts
    if (total < 0) {
      result = new DropSequence<>(this, n);
    } else {
      result = new DropSequence<>(this.sequence, total);
    }
    return result;
  }
  
  @Override
  public Iterator<T> iterator()
  {
    return new Iterator<T>()
    {
      public final Iterator<T> source = DropSequence.this.sequence.iterator();
      // Each iterator has its own counter, so every new iteration skips from the start again.
      public int remaining = DropSequence.this.count;
      
      // Discards the leading elements that have not been skipped yet
      public final void skip()
      {
        // Once remaining reaches 0, this loop costs a single comparison. A source shorter than
        // count is simply exhausted, so hasNext then returns false.
        while (this.remaining > 0 && this.source.hasNext())
        {
          this.source.next();
          this.remaining--;
        }
      }
      
      @Override
      public boolean hasNext()
      {
        skip();
        return this.source.hasNext();
      }
      
      @Override
      public T next()
      {
        skip();
        return this.source.next();
      }
      
      @Override
      public void remove()
      {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
    };
  }
}
