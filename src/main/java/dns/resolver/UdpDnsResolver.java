package dns.resolver;

import dns.DnsException;
import dns.DnsOptions;
import dns.DnsRecord;
import dns.DnsRequest;
import dns.DnsResolver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Random;

/**
 * UDP DNS 解析器实现类
 */
public final class UdpDnsResolver implements DnsResolver
{
    /**
     * UDP 协议 DNS 查询默认端口号
     */
    private static final int DNS_PORT_NUMBER = 53;

    /**
     * 用于生成随机的查询 transaction ID
     */
    public static final Random random = new SecureRandom();

    /**
     * 超时设置
     */
    public final int timeoutSeconds;

    /**
     * DNS 服务器地址
     */
    public final InetAddress server;

    /**
     * 构造方法,参数为 DNS 服务器地址,timeout 默认为 10s
     * @param server  the ip address of the DNS server
     */
    public UdpDnsResolver(final InetAddress server)
    {
        // Delegates with a 10 second timeout, which sendQuery turns into a 10000 ms socket read
        // timeout.
        this(server, 10);
    }

    /**
     * 构造方法,参数为 DNS 服务器地址和 timeout
     */
    public UdpDnsResolver(final InetAddress server, final int timeoutSeconds)
    {
        this.server = server;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public DnsRecord[] resolve(DnsRequest request, DnsOptions options) throws IOException
    {
        // 随机生成 transaction ID
        final int transactionID;
        // The Random is static and shared by every resolver, so concurrent resolve calls lock it
        // and draw IDs one at a time.
        synchronized (random)
        {
            // Masking keeps only the low 16 bits, so the ID lies in 0..65535, the width of the DNS
            // header ID field. For example, -1 becomes 65535.
            transactionID = random.nextInt() & 0xffff;
        }

        // 根据请求的 domain 和 transactionID 构造 DNS 查询包
        final byte[] queryPacket = DnsMessage.buildQuery(request.domain, transactionID);

        /**
         * 发包并获取 DNS 响应包，然后返回 DnsRecord[]
         */
        final byte[] response = this.sendQuery(queryPacket);
        // A null response becomes a DnsException that names the queried domain.
        if (response == null) {
            throw new DnsException(request.domain, "cant get answer");
        }
        // The same transactionID goes to the parser so that the reply can be matched to this
        // query.
        return DnsMessage.parseResponse(response, transactionID, request.domain);
    }

    /**
     * 根据输入的查询 query 发出 udp 包并接收返回
     */
    public final byte[] sendQuery(byte[] queryPacket) throws IOException
    {
        DatagramSocket socket = null;
        try
        {
            /**
             * 发包并接收返回
             */
            socket = new DatagramSocket();
            // A connected socket only accepts datagrams from the server at port 53, so packets
            // from other sources are not received.
            socket.connect(server, DNS_PORT_NUMBER);
            final DatagramPacket sentPacket = new DatagramPacket(queryPacket, queryPacket.length, server, DNS_PORT_NUMBER);
            // The timeout is set before sending so that receive cannot block forever. A reply
            // slower than timeoutSeconds makes receive throw SocketTimeoutException, which is an
            // IOException.
            socket.setSoTimeout(timeoutSeconds * 1000);
            socket.send(sentPacket);
            // The receive buffer holds 1500 bytes, and a longer datagram is cut to fit it.
            final DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
            socket.receive(packet);

            /**
             * 返回数据
             */
            final byte[] data = packet.getData();
            return data;
        }
        finally
        {
            // 保证 socket 被关闭
            if (socket != null)
                socket.close();
        }
    }
}
