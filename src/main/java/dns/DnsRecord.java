/*
 * Immutable result of one DNS answer, either an IPv4 address or an alias, kept with its TTL and
 * the time it was resolved so that expiry can be decided later.
 */
package dns;

/**
 * DNS 记录
 */
public final class DnsRecord
{
    /** A 记录（IPv4 地址） */
    public static final int TYPE_A = 1;

    /** CNAME 记录（别名） */
    public static final int TYPE_CNAME = 5;

    /**
     * 记录值：A 记录为点分 IP，CNAME 记录为别名域名
     */
    public final String value;

    /**
     * 记录类型
     */
    public final int type;

    /**
     * 有效期（秒）
     */
    public final int ttl;

    /**
     * 解析得到的时间（毫秒）
     */
    public final long timestamp;

    public DnsRecord(String value, int type, int ttl, long timestamp)
    {
        this.value = value;
        this.type = type;
        this.ttl = ttl;
        this.timestamp = timestamp;
    }

    public boolean isA()
    {
        return type == TYPE_A;
    }

    public boolean isCname()
    {
        return type == TYPE_CNAME;
    }

    /**
     * 以 now（毫秒）计是否已过期
     */
    public boolean isExpired(long now)
    {
        // ttl * 1000L is computed in long, so a large TTL cannot overflow int. A record is still
        // valid at exactly timestamp + ttl*1000; for example, ttl 60 at timestamp 1000 expires
        // only once now exceeds 61000.
        return timestamp + ttl * 1000L < now;
    }

    @Override
    public String toString()
    {
        return value + " type=" + type + " ttl=" + ttl;
    }
}
