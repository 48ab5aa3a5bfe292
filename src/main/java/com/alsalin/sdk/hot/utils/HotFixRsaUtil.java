package com.alsalin.sdk.hot.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Patches are encrypted with the patch server's RSA private key in blocks; this public key
 * decrypts them, so only patches from that server load.
 */
public final class HotFixRsaUtil {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlCYBhikiHQbuiy6OohqFt6PVu6JI2U7w6jIEttvTyZ89MFjQ0VMW"
            + "PmkabyZoJ87U8ZXpwZ/DnFTVdGjPt/wVw/3Xd77XcJxBpA30CMsqkzPLn/IVUp9C5hGIdbX9aqS6pBKiU4klMIwwyLVTrl70"
            + "uNUcn1llrHaDj43tLF6C2vIS4yQSlq88N5pvh/SJpiWiAMyAtyXwOwdqxrI7a2ToN0FFWUKiJt+Neg2MKi62rIZAo6Rjp10u"
            + "gXtsg/0RmKq15BrWeqGuYazmtCJxN0lREDMd6EJxIKMJdhbx+Gxja0gHIzzHsofGEAlD/cUodDBqIWSSX+z1OWTQ8oY0UYAI/QIDAQAB";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** Bytes of one encrypted block for a 2048-bit key. */
    private static final int BLOCK_SIZE = 256;

    public static byte[] decryptJar(byte[] encrypted) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += BLOCK_SIZE) {
            out.write(cipher.doFinal(encrypted, offset, Math.min(BLOCK_SIZE, encrypted.length - offset)));
        }
        return out.toByteArray();
    }
}
