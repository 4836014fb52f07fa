/*
 * Builds MD5 signatures over request parameters. Parameters are filtered, sorted by key into a
 * key=value query string, a secret is appended, and the digest is rendered as lowercase hex.
 * signParams runs the whole path from parallel name and value arrays. sign appends a fixed key;
 * signQuery and signWithSecret take the secret as an argument.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {
    /**
     * Hashes the bytes in the platform default charset; returns "" if the digest cannot be
     * computed.
     */
    public static String md5Hex(final String str) {
        String result = "";
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            result = bytesToHex(md.digest(str.getBytes()));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public static String sign(final Map<String, String> params) {
        String uri = buildQueryString(params);
        uri += "YOUR_SIGN_KEY";
        return md5Hex(uri);
    }

    public static String signWithSecret(final Map<String, String> params,String secret) {
        return signQuery(params, secret);
    }

    /**
     * Masking with 0xff maps a negative byte into 0..255, and values below 0x10 get a leading zero
     * so each byte yields two digits; (byte)-6 gives "fa" and 5 gives "05".
     */
    public static String bytesToHex(byte b[]) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            int value = b[i] & 0xff;
            if (value < 0x10) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(value));
        }
        return buffer.toString();
    }

    public static String signParams(String[] paramnames, Object[] params) {
        final Map<String, String> map = buildParamMap(paramnames, params);
        return sign(map);
    }

    // Sorted "key=value" pairs joined with '&'
    public static String buildQueryString(final Map<String, String> params) {
        // Keys sort in case-sensitive String order, so uppercase sorts before lowercase. Values
        // are not URL-encoded, and a null value is written as "null". {b=2, a=1} gives "a=1&b=2",
        // and an empty map gives "".
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        String query = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (i == keys.size() - 1) {
                query = query + key + "=" + value;
            } else {
                query = query + key + "=" + value + "&";
            }
        }
        return query;
    }

    public static String signQuery(final Map<String, String> params, String secret) {
        return md5Hex(buildQueryString(params) + secret);
    }

    // Values are taken from params starting at index 2 and Base64-encoded
    private static Map<String, String> buildParamMap(String[] paramnames, Object[] params) {
        // params needs at least paramnames.length + 2 elements, or indexing throws
        // ArrayIndexOutOfBoundsException; a null element throws NullPointerException on toString.
        // The Base64.DEFAULT encoding ends each value with a newline, which becomes part of the
        // signed string.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < paramnames.length; i++) {
            map.put(paramnames[i], CryptoUtils.encodeBase64(params[i + 2].toString()));
        }
        return filterParams(map);
    }

    // Drops empty values and the sign / sign_type entries
    public static Map<String, String> filterParams(Map<String, String> params) {
        // Key matching is case-insensitive, so "SIGN" is dropped too; null or empty input returns
        // a new empty map.
        Map<String, String> result = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null && !value.equals("") && !key.equalsIgnoreCase("sign") && !key.equalsIgnoreCase("sign_type")) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }
}
