package com.torlanix.data.aes;

/**
 * The app's AES key material: the key, the salt and the shared secret.
 */
public class AesCipher {

    private final byte[] key;
    private final byte[] salt;
    private final byte[] secret;

    public AesCipher(byte[] key, byte[] salt, byte[] secret) {
        this.key = key;
        this.salt = salt;
        this.secret = secret;
    }
}
