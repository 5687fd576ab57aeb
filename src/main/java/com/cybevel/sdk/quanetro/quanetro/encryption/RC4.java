/*
 * Wraps a symmetric RC4 key for encrypting and decrypting byte arrays, plus a second byte array
 * kept alongside it. Because it is Serializable, a whole instance can be stored and read back, as
 * EncryptionManager does. Each encrypt or decrypt call creates a fresh Cipher, so every message is
 * processed from the start of the keystream and decrypt(encrypt(x)) returns x.
 */
package com.cybevel.sdk.quanetro.quanetro.encryption;

import android.util.Base64;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RC4  implements Serializable {
    /**
     * Changing this makes previously stored instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private SecretKeySpec secretKey;
    private byte[] codeKey;

    public RC4(String key, byte []codeKey) throws NullPointerException {
        this(Base64.decode(key, android.util.Base64.DEFAULT),codeKey);
    }

   private void setCodeKey(byte []codeKey){
        // Stores the caller's array itself, not a copy.
        this.codeKey = codeKey;
    }
    public RC4(byte[] key, byte []codeKey) throws NullPointerException {
        this.secretKey = new SecretKeySpec(key, "RC4");
        setCodeKey(codeKey);
    }

    /**
     * Returns null when the cipher throws, after logging at SEVERE; encrypt does the same.
     */
    public byte[] decrypt(byte[] data) {
        byte[] cleartext = null;
        try {
            Cipher c = Cipher.getInstance("RC4");
            c.init(Cipher.DECRYPT_MODE, this.secretKey, c.getParameters());
            cleartext = c.doFinal(data);
        } catch (Exception ex) {
            Logger.getLogger(RC4.class.getName()).log(Level.SEVERE, null, ex);
        }
        return cleartext;
    }

    public byte[] encrypt(byte[] data) {
        byte[] ciphertext = null;
        try {
            Cipher c = Cipher.getInstance("RC4");
            c.init(Cipher.ENCRYPT_MODE, this.secretKey);
            ciphertext = c.doFinal(data);
        } catch (Exception ex) {
            Logger.getLogger(RC4.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ciphertext;
    }

    public byte[] getCodeKey(){
        return this.codeKey;
    }
    public byte[] getSecretKey(){
        byte[] key = null;
        if(this.secretKey != null) {
            key = this.secretKey.getEncoded();
        }
        return key;
    }
}
