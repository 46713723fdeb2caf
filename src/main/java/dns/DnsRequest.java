/*
 * Carries the domain name to resolve to a DnsResolver.
 */
package dns;

/**
 * DNS 查询请求
 */
public final class DnsRequest
{
    /**
     * 要解析的域名
     */
    public final String domain;

    public DnsRequest(String domain)
    {
        this.domain = domain;
    }
}
