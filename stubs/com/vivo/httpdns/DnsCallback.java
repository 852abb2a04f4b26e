// Stand-in for the HttpDNS SDK's callback, which can't be had.
package com.vivo.httpdns;

public interface DnsCallback {
    void succeed(String[] ips);
}
