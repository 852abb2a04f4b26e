package httpdns.helper;

import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.g.a1800;

public final class DnsCallbackDefaults {


  /**
   * DnsCallback 的默认 succeed 实现，只在 a1800.s 打开时写一条日志
   */
  public static void succeed(DnsCallback DnsCallback, String[] ips) {
    // Neither the callback nor the ips array is read, so nulls for them change nothing.
    if (a1800.s) {
      a1800.f("DnsCallback", "this is DnsCallback, not Callback");
    }
  }
}
