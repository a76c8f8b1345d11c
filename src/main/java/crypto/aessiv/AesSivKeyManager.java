/*
 * Handles AES-SIV keys for the key registry. The constructor's factory turns a stored key's raw
 * bytes into an AesSivCipher exposed as a BytesCipher. parseKey and validateKey read serialized
 * keys and accept only 64-byte key values. keyFactory parses and checks key formats, and makes new
 * keys filled with random bytes and version 0. keyMaterialType reports the keys as symmetric.
 */
package crypto.aessiv;

import app.kv.AesSivKey;
import app.kv.AesSivKeyFormat;
import app.kv.KeyDataInfo;

import proto.ByteString;
import proto.ExtensionRegistry;
import proto.Message;
import proto.MessageBase;

import crypto.streams.BytesCipher;
import crypto.streams.KeyManager;

import primitives.AesSivCipher;
import primitives.KeyValidator;
import primitives.RandomBytes;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
* Manages an AesSivKey.
*/
public final class AesSivKeyManager extends KeyManager {

  public AesSivKeyManager() {
    super(AesSivKey.class, new KeyManager.PrimitiveFactory(BytesCipher.class) {
      @Override
      public Object create(Object keyObject) throws InvalidAlgorithmParameterException,
          InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
          IllegalBlockSizeException, NoSuchPaddingException {
        AesSivKey key = (AesSivKey) keyObject;
        // The cipher is built from the key bytes alone; no other key field is used.
        return new AesSivCipher(key.getKeyValue().toByteArray());
      }
    });
  }

  @Override
  public String getKeyType() {
    // This identifier is returned as the type of keys this manager handles.
    return "type.googleapis.com/google.crypto.tink.AesSivKey";
  }

  @Override
  public Message parseKey(ByteString byteString) {
    // Parses with an empty extension registry, so no extensions are recognised.
    return AesSivKey.parseFrom(byteString, ExtensionRegistry.getEmptyRegistry());
  }

  @Override
  public void validateKey(Message message) throws GeneralSecurityException {
    AesSivKey key = (AesSivKey) message;
    KeyValidator.validateVersion(key.getVersion(), 0);
    // The size must be exactly 64. A 32-byte key, for example, fails with "invalid key size: 32.
    // Valid keys must have 64 bytes."
    if (key.getKeyValue().size() != 64) {
      throw new InvalidKeyException("invalid key size: " + key.getKeyValue().size()
          + ". Valid keys must have 64 bytes.");
    }
  }

  @Override
  public KeyManager.KeyFactory<AesSivKeyFormat, AesSivKey> keyFactory() {
    return new KeyManager.KeyFactory(AesSivKeyFormat.class) {
      @Override
      public Object createKey(Message message) {
        AesSivKeyFormat format = (AesSivKeyFormat) message;
        MessageBase.Builder builder = AesSivKey.newBuilder();
        // The byte count comes straight from the format; createKey does not check it itself.
        byte[] keyValue = RandomBytes.generate(format.getKeySize());
        ByteString keyBytes = ByteString.copyFrom(keyValue, 0, keyValue.length);
        // Fields are written straight into the builder's message instance.
        builder.copyOnWrite();
        AesSivKey.setKeyValue((AesSivKey) builder.instance, keyBytes);
        builder.copyOnWrite();
        // Version 0 is the same value validateKey passes to validateVersion.
        AesSivKey.setVersion((AesSivKey) builder.instance, 0);
        return (AesSivKey) builder.build();
      }

      @Override
      public Message parseKeyFormat(ByteString byteString) {
        return AesSivKeyFormat.parseFrom(byteString, ExtensionRegistry.getEmptyRegistry());
      }

      @Override
      public void validateKeyFormat(Message message) throws InvalidAlgorithmParameterException {
        AesSivKeyFormat format = (AesSivKeyFormat) message;
        // A format asking for any size other than 64 is rejected before a key is made from it.
        if (format.getKeySize() != 64) {
          throw new InvalidAlgorithmParameterException("invalid key size: " + format.getKeySize()
              + ". Valid keys must have 64 bytes.");
        }
      }
    };
  }

  @Override
  public KeyDataInfo.KeyMaterialType keyMaterialType() {
    return KeyDataInfo.KeyMaterialType.SYMMETRIC;
  }
}
