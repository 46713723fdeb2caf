package dns;

import java.io.IOException;

/**
 * 域名解析失败
 */
public class DnsException extends IOException
{
    /**
     * 解析的域名
     */
    public final String domain;

    public DnsException(String domain, String message)
    {
        super(domain + ": " + message);
        this.domain = domain;
    }
}
