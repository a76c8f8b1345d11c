package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Transforms a whole buffer in one call; the mode argument selects the direction and is passed by
 * the caller for each call.
 */
public interface BlockCipher {
    /**
     * Transforms an input buffer.
     *
     * @param inBuffer the input buffer
     * @return the transformed buffer
     * @throws InvalidAlgorithmParameterException if a cipher algorithm parameter is invalid
     * @throws InvalidKeyException if a cipher key is invalid
     * @throws NoSuchAlgorithmException if the cipher algorithm is not found
     * @throws BadPaddingException if cipher padding is invalid
     * @throws IllegalBlockSizeException if the length of the input buffer is invalid
     * @throws NoSuchPaddingException if the cipher padding is not found
     */
    byte[] transform(byte[] inBuffer, int mode)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException;
}
