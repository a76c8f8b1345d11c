/*
 * Loading this class registers an AesSivKeyManager and an AesSivPrimitiveWrapper with Registry. A
 * GeneralSecurityException during registration becomes an ExceptionInInitializerError, so the
 * class fails to load.
 */
package crypto.aessiv;

import app.kv.KeyFieldNumbers;

import java.security.GeneralSecurityException;

import crypto.streams.Registry;

public final class AesSivRegistration {
  public final static int defaultVersion;

  static {
    defaultVersion = 0;
    new AesSivKeyManager();
    int configNameField = KeyFieldNumbers.CONFIG_NAME_FIELD_NUMBER;
    try {
      Registry.registerKeyManager(new AesSivKeyManager(), true);
      Registry.registerPrimitiveWrapper(new AesSivPrimitiveWrapper());
    } catch (GeneralSecurityException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
