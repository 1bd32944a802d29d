package com.belvetec.ang.dto;

/** A text download: the address and its timeout in milliseconds. */
public final class UrlContentRequest {
    public final String url;
    public final int timeout;

    /**
     * The constructor with defaults as the decompiled callers call it; the arguments past the
     * timeout are the ones those callers leave to their defaults here (a direct download).
     */
    public UrlContentRequest(String url, int timeout, int proxyPort, String proxyUsername, String proxyPassword, Object unused5, Object unused6, int defaultsMask, Object marker) {
        this.url = url;
        this.timeout = timeout;
    }
}
