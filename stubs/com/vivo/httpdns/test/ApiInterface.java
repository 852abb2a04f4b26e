// Stand-in for the HttpDNS SDK's request interface.
package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

public interface ApiInterface {
    void doRequestIpsByHostAsync(Config config);
}
