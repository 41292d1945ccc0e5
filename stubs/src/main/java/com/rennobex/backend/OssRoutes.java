package com.rennobex.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the OSS token service and for Aliyun OSS itself, which can't be had here.
 * {@code GET v1/oss/token} (signed-in users) hands out temporary credentials valid for an hour, the two bucket
 * names and, as endpoint, this server's own loopback base URL. The Aliyun OSS SDK addresses an IP endpoint
 * path-style, so its object requests arrive as {@code PUT|GET /<bucket>/<key>}: a PUT must carry the V1 header
 * signature ("Authorization: OSS ak:sig" over verb, Content-MD5, Content-Type, Date, x-oss-security-token and
 * /bucket/key) made with a handed-out secret; a GET of a presigned URL (OSSAccessKeyId, Expires, Signature,
 * security-token) is checked the same way; the public bucket may also be read unsigned. Objects are kept as files
 * in a temporary folder.
 */
public class OssRoutes {
    static final String PUBLIC_BUCKET = "edu-public";
    static final String PRIVATE_BUCKET = "edu-private";

    public static void register(BackendServer server) {
        Path root;
        try {
            root = Files.createTempDirectory("oss-store");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // access key id -> {secret, security token, expiry millis}
        Map<String, String[]> keys = new HashMap<>();

        server.route("GET", "v1/oss/token", q -> {
            q.user();
            String ak = "STS." + random();
            long expires = System.currentTimeMillis() + 3600_000L;
            String[] cred = {random(), random(), String.valueOf(expires)};
            keys.put(ak, cred);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject o = new JsonObject();
            o.addProperty("access_key_id", ak);
            o.addProperty("access_key_secret", cred[0]);
            o.addProperty("security_token", cred[1]);
            o.addProperty("expiration", iso.format(new Date(expires)));
            o.addProperty("end_point", server.baseUrl().replaceFirst("/$", ""));
            o.addProperty("public_bucket_name", PUBLIC_BUCKET);
            o.addProperty("private_bucket_name", PRIVATE_BUCKET);
            o.addProperty("region", "local");
            return o;
        });

        for (String bucket : new String[]{PUBLIC_BUCKET, PRIVATE_BUCKET}) {
            Path dir = root.resolve(bucket);
            server.route("PUT", bucket + "/*", q -> {
                String auth = q.header("Authorization");
                String token = q.header("x-oss-security-token");
                int colon = auth == null ? -1 : auth.lastIndexOf(':');
                String toSign = "PUT\n" + blank(q.header("Content-MD5")) + "\n" + blank(q.header("Content-Type")) + "\n"
                        + blank(q.header("Date")) + "\n" + (token == null ? "" : "x-oss-security-token:" + token + "\n")
                        + "/" + bucket + "/" + q.tail();
                Path file = dir.resolve(q.tail()).normalize();
                if (colon < 4 || !auth.startsWith("OSS ") || !file.startsWith(dir)
                        || !valid(keys.get(auth.substring(4, colon)), token, auth.substring(colon + 1), toSign)) {
                    return error(403, "AccessDenied");
                }
                Files.createDirectories(file.getParent());
                Files.write(file, q.bodyBytes());
                return BackendServer.Reply.raw(200, "text/plain", new byte[0]);
            });
            server.route("GET", bucket + "/*", q -> {
                String signature = q.str("Signature");
                String token = q.str("security-token");
                String expires = q.str("Expires");
                String toSign = "GET\n\n\n" + expires + "\n/" + bucket + "/" + q.tail()
                        + (token == null ? "" : "?security-token=" + token);
                boolean allowed = signature == null ? bucket.equals(PUBLIC_BUCKET)
                        : expires != null && Long.parseLong(expires) * 1000 > System.currentTimeMillis()
                        && valid(keys.get(q.str("OSSAccessKeyId")), token, signature, toSign);
                Path file = dir.resolve(q.tail()).normalize();
                if (!allowed || !file.startsWith(dir)) {
                    return error(403, "AccessDenied");
                }
                if (!Files.isRegularFile(file)) {
                    return error(404, "NoSuchKey");
                }
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                return BackendServer.Reply.raw(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
            });
        }
    }

    private static boolean valid(String[] cred, String token, String signature, String toSign) throws Exception {
        if (cred == null || !cred[1].equals(token) || Long.parseLong(cred[2]) < System.currentTimeMillis()) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(cred[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        return expected.equals(signature);
    }

    private static BackendServer.Reply error(int status, String code) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + random() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        return BackendServer.Reply.raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String blank(String s) {
        return s == null ? "" : s;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
