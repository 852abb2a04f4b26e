/*
 * Keeps the deprecated doRequstIpsByHostAsyc entry point working by passing the given config
 * straight to the helper's doRequestIpsByHostAsync, adding no other behaviour.
 */
package httpdns.helper.api;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.test.ApiInterface;

public final class ApiInterfaceDefaults {

    /**
     * @deprecated 请使用{@link ApiInterface#doRequestIpsByHostAsync}
     */
    @Deprecated
    public static void doRequstIpsByHostAsyc(ApiInterface helper, Config config) {
        helper.doRequestIpsByHostAsync(config);
    }


}
