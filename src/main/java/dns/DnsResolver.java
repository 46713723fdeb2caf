package dns;

import java.io.IOException;

/**
 * DNS 解析器
 */
public interface DnsResolver
{
    /**
     * 解析请求中的域名
     *
     * @return 解析出的记录（A 记录和 CNAME 记录）
     */
    DnsRecord[] resolve(DnsRequest request, DnsOptions options) throws IOException;
}
