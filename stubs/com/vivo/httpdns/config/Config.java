// Stand-in for the HttpDNS SDK's request config.
package com.vivo.httpdns.config;

public class Config {
}
