package tech.calnevia.mengwu.common;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Headers of the old REST backend (app id, and a key signed with the time: sha1(id+"UZ"+key+"UZ"+now)+"."+now).
 * The first commit holds no id or key, so they are empty; nothing in the app sends these requests.
 */
class ApiAuth {
    static String APP_ID = "";
    static String APP_KEY = "";

    static Map<String, String> headers(Map<String, String> base) {
        Map<String, String> h = new HashMap<>(base);
        long now = System.currentTimeMillis();
        h.put("X-APICloud-AppId", APP_ID);
        h.put("X-APICloud-AppKey", sha1(APP_ID + "UZ" + APP_KEY + "UZ" + now) + "." + now);
        return h;
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
