// Stand-in for the app server's IM user-signature service: the server signs each user id with the IM secret key;
// the IM stand-in (com.tencent.imsdk.v2.V2TIMManager) checks the signature at login.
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

    /** The user sig the server hands out for userId: HMAC-SHA256 over the id, URL-safe Base64. */
    public static String issue(String userId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            byte[] h = mac.doFinal(userId.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True only for the sig issue(userId) gives. */
    public static boolean verify(String userId, String sig) {
        if (userId == null || userId.isEmpty() || sig == null) return false;
        return MessageDigest.isEqual(issue(userId).getBytes(StandardCharsets.UTF_8),
                sig.getBytes(StandardCharsets.UTF_8));
    }
}
