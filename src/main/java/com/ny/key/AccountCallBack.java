package com.ny.key;

/**
 * Receives the keys that KeyInfro.getAcccount fetched, one call per entry of the key list by its
 * atype; error() when the request or the list fails. Callers override only the entries they use.
 */
public interface AccountCallBack {
    default void callshowInfro(String appKey) {
    }

    default void jishuInfro(String appKey) {
    }

    default void baiduInfro(String ak, String sk) {
    }

    default void zijieInfro(String ak, String sk) {
    }

    default void error() {
    }
}
