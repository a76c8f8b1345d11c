/*
 * Growable bit list packed into ints, least significant bit first: bit i lives in word i/32 at
 * position i&31, and size counts the bits appended so far.
 */
package bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitArray implements Cloneable {

  public int[] bits;
  public int size;


  public final void ensureCapacity(int newSize) {
    final int[] bits = this.bits;
    // Grows only past the current capacity of 32 bits per int, rounding up to whole ints: newSize
    // 33 gives 2 ints, with the old words copied over.
    if (newSize > bits.length << 5) {
      final int[] newArray = new int[(newSize + 31) / 32];
      System.arraycopy(bits, 0, newArray, 0, bits.length);
      this.bits = newArray;
    }
  }


  public BitArray() {
    size = 0;
    bits = new int[1];
  }


  public BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }


  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    ensureCapacity(size + numBits);
    // Appends the low numBits of value from the highest bit down: value 5 with numBits 3 adds 1,
    // 0, 1, and numBits 0 adds nothing.
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public void appendBitArray(BitArray other) {
    int otherSize = other.size;
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(other.get(i));
    }
  }

  public boolean get(int i) {
    return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  public int getSizeInBytes() {
    // Rounds up to whole bytes, so 9 bits need 2.
    return (size + 7) / 8;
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
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size);
    for (int i = 0; i < size; i++) {
      // A space starts each group of 8 bits, including the first.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(get(i) ? 'X' : '.');
    }
    return result.toString();
  }

  @Override
  public Object clone() {
    return new BitArray(bits.clone(), size);
  }
}
