/*
 * Declares a transform over two byte arrays that may throw GeneralSecurityException.
 */
package ads;

import java.security.GeneralSecurityException;

public interface BytesCipher {
    byte[] transform(byte[] bytes, byte[] bytes2) throws GeneralSecurityException;
}
