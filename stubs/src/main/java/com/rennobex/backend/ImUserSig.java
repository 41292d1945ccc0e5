// Stand-in for the app server's IM user-signature service: the server signs each user id with the IM secret key;
// the IM stand-in (com.tencent.imsdk.v2.V2TIMManager) checks the signature and its expiry.
package com.rennobex.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ImUserSig {
    /** The IM secret key; only the server side (this class) knows it. */
    private static final byte[] SECRET = "rennobex-im-secret-key-7f3c9a51".getBytes(StandardCharsets.UTF_8);

    private ImUserSig() {
    }

    /** The user sig the server hands out for userId, valid for 180 days. */
    public static String issue(String userId) {
        return issue(userId, 180L * 24 * 3600);
    }

    /** A user sig valid for the given seconds: "expiry (epoch seconds).HMAC-SHA256 over id and expiry" (URL-safe Base64). */
    public static String issue(String userId, long seconds) {
        long expiry = System.currentTimeMillis() / 1000 + seconds;
        return expiry + "." + mac(userId + "\n" + expiry);
    }

    private static String mac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            byte[] h = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True only for a sig issue(userId, ...) gave, whether expired or not. */
    public static boolean verify(String userId, String sig) {
        if (userId == null || userId.isEmpty() || sig == null || sig.indexOf('.') < 0) return false;
        return MessageDigest.isEqual(mac(userId + "\n" + sig.substring(0, sig.indexOf('.'))).getBytes(StandardCharsets.UTF_8),
                sig.substring(sig.indexOf('.') + 1).getBytes(StandardCharsets.UTF_8));
    }

    /** When a verified sig expires, in epoch milliseconds. */
    public static long expiresAt(String sig) {
        return Long.parseLong(sig.substring(0, sig.indexOf('.'))) * 1000;
    }
}
