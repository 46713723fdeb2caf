/*
 * Resolve options with no fields; DEFAULT is one shared empty instance.
 */
package dns;

/**
 * 解析时的选项，目前没有可设置的项
 */
public final class DnsOptions
{
    public static final DnsOptions DEFAULT = new DnsOptions();
}
