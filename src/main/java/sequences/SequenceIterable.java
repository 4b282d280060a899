/*
 * Wraps a Kotlin sequence as an Iterable so it can drive for-each loops, and each iterator() call
 * asks the sequence for a fresh iterator.
 */
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class SequenceIterable
  implements Iterable<Object>
{
  public final Sequence sequence;
  
  public SequenceIterable(Sequence sequence)
  {
    this.sequence = sequence;
  }
  
  @Override
  public Iterator<Object> iterator()
  {
    return this.sequence.iterator();
  }
}
