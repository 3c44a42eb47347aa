package com.qq.e.o.utils;

import java.nio.charset.StandardCharsets;

/**
 * The game server's address and key, for release and debug, and the encoding that both ends of the
 * game protocol share: the text's UTF-8 bytes XOR-ed with the key's bytes, written as hex.
 * <p>
 * The address is a setting: the Java system property {@code hxgame.server} (release) or
 * {@code hxgame.server.debug} (debug; falls back to the release one), e.g. http://127.0.0.1:8090/.
 */
public class BaseEncryptUtil {

    private static final String RELEASE_KEY = "hxg_release_2020";
    private static final String DEBUG_KEY = "hxg_debug_2020";

    public static String getHXGameNetworkAddress(boolean debug) {
        String release = System.getProperty("hxgame.server", "");
        return debug ? System.getProperty("hxgame.server.debug", release) : release;
    }

    public static String getHXGameEncryptKey(boolean debug) {
        return debug ? DEBUG_KEY : RELEASE_KEY;
    }

    public static String encrypt(String text, String key) {
        byte[] data = xor(text.getBytes(StandardCharsets.UTF_8), key);
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** The text back, or IllegalArgumentException when the input is not such an encoding. */
    public static String decrypt(String hex, String key) {
        String s = hex.trim();
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("not an encoded text");
        }
        byte[] data = new byte[s.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not an encoded text");
            }
            data[i] = (byte) ((hi << 4) | lo);
        }
        return new String(xor(data, key), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
