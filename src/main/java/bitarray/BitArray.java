package bitarray;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

  /**
   * Bit i lives in bits[i / 32] at position i & 0x1F, so index 0 is the lowest bit of the first
   * int.
   */
  public int[] bits;
  public int size;

  public BitArray() {
    this.size = 0;
    this.bits = new int[1];
  }

  public BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }

  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      // A false bit writes nothing, so this relies on every position at or above size being zero.
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  /**
   * Appends the least-significant bits, from value, in order from most-significant to
   * least-significant. For example, appending 6 bits from 0x000001E will append the bits
   * 0, 1, 1, 1, 1, 0 in that order.
   *
   * @param value {@code int} containing bits to append
   * @param numBits bits from value to append
   */
  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    // Reserving room once here keeps the per-bit appendBit calls below from growing the array.
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      // Bits are taken from the highest requested position down: appending 3 bits of 6 gives 1, 1,
      // 0.
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public void appendBitArray(BitArray other) {
    int otherSize = other.size;
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(other.getBit(i));
    }
  }

  public boolean getBit(int i) {
    return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  public int getSizeInBytes() {
    // Rounds up to whole bytes: 9 bits report 2 bytes.
    return (size + 7) / 8;
  }
  
  public void ensureCapacity(int size) {
    if (size > bits.length * 32) {
      // The old ints are copied over, so existing bits keep their positions.
      int[] newBits = new int[(size + 31) / 32]; // ceiling(size / 32)
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public Object clone() {
    return new BitArray(bits.clone(), size);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size / 8 + size + 1);
    for (int i = 0; i < size; i++) {
      // A space goes before every group of eight bits, so non-empty output starts with a space.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }
}
