/*
 * Computes an HMAC-SHA1 of a text under the key given at construction and returns it as 40
 * lower-case hex characters.
 */
package tools;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of a text under a secret key, as lower-case hex.
 */
public class KeyedDigester {
    private final String key;

    public KeyedDigester(String key) {
        this.key = key;
    }

    public String digest(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // Both the key and the text are encoded as UTF-8.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits, and a negative byte prints as its unsigned
                // value, so -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA1, so failing here is treated as impossible.
            throw new AssertionError("HmacSHA1 not available", e);
        }
    }
}
