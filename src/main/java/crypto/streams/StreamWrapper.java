package crypto.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * Wraps ciphertext streams with an additional implementation.
 */
public interface StreamWrapper {

  /**
   * Wrap output stream with any additional implementation.
   *
   * @param ciphertextDestination is the original OutputStream without any of your wrappings
   * @param associatedData is the associated data
   * @return the same stream with any of your additional modifications.
   * @throws IOException if the stream cannot be wrapped
   * @throws GeneralSecurityException if the stream cannot be wrapped
   */
  OutputStream wrapOutput(
          OutputStream ciphertextDestination, byte[] associatedData)
          throws IOException, GeneralSecurityException;

  /**
   * Wrap input stream with any additional implementation.
   *
   * @param ciphertextSource is the original InputStream without any of your wrappings
   * @param associatedData the associated data
   * @return the same stream with any of your additional modifications.
   */
  InputStream wrapInput(
          InputStream ciphertextSource, byte[] associatedData);

}
