/*
 * Turns a PrimitiveSet of BytesCipher into one BytesCipher. Encryption always uses the primary
 * entry and puts its prefix before the ciphertext. Decryption first tries every entry whose prefix
 * matches the first five bytes, then every raw entry. It returns the first plaintext that succeeds
 * and throws only after all attempts fail.
 */
package crypto.aessiv;

import common.CommonUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

import crypto.streams.BytesCipher;
import crypto.streams.PrimitiveSet;
import crypto.streams.PrimitiveWrapper;

/**
* This primitive wrapper calls {@code BytesCipher.encrypt(plaintext, associatedData)} on the primary
* primitive of the primitive set. The ciphertext returned is the concatenation of the
* primitive's identifier and the ciphertext returned by the primary primitive.
*/
public class AesSivPrimitiveWrapper implements PrimitiveWrapper {
  /**
   * Logs only failures of prefix-matched entries; failures of raw entries are not logged.
   */
  public static final Logger logger =
      Logger.getLogger(AesSivPrimitiveWrapper.class.getName());

  @Override
  public Object getPrimitive(
      PrimitiveSet primitives) {
    // Each call wraps the given set by reference, with no copy made.
    return new PrefixedCipher(primitives);
  }

  @Override
  public Class<BytesCipher> getPrimitiveClass() {
    return BytesCipher.class;
  }

  @Override
  public Class<BytesCipher> getKeyClass() {
    return BytesCipher.class;
  }

  public static class PrefixedCipher implements BytesCipher {
    public PrimitiveSet<BytesCipher> primitiveSet;

    public PrefixedCipher(PrimitiveSet<BytesCipher> primitiveSet) {
      this.primitiveSet = primitiveSet;
    }

    @Override
    public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
        throws GeneralSecurityException {
      // Output is the primary's prefix followed by the inner ciphertext.
      return CommonUtils.concatenate(primitiveSet.primary.getPrefix(),
          primitiveSet.primary.primitive.encrypt(plaintext, associatedData));
    }

    @Override
    public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
        throws GeneralSecurityException {
      // try non-raw keys (5-byte prefix)
      if (ciphertext.length > 5) {
        // Example: a 20-byte input splits into bytes 0–4 as the prefix and 15 bytes for the inner
        // cipher. Inputs of 5 bytes or fewer skip this step and go straight to the raw keys.
        byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
        byte[] ciphertextNoPrefix =
            Arrays.copyOfRange(
                ciphertext, 5, ciphertext.length);
        for (PrimitiveSet.Entry<BytesCipher> entry : primitiveSet.getEntries(prefix)) {
          try {
            return entry.primitive.decrypt(ciphertextNoPrefix, associatedData);
          } catch (GeneralSecurityException e) {
            // A failed match does not end decryption: later matching entries, and then the raw
            // entries, are still tried.
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
            continue;
          }
        }
      }
      // try raw keys
      for (PrimitiveSet.Entry<BytesCipher> entry : primitiveSet.getRawEntries()) {
        try {
          // Raw entries receive the whole input, including the five bytes that were treated as a
          // prefix above.
          return entry.primitive.decrypt(ciphertext, associatedData);
        } catch (GeneralSecurityException e) {
          continue;
        }
      }
      throw new GeneralSecurityException("decryption failed");
    }
  }
}
