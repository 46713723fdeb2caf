/*
 * Builds a single-question DNS query for an IPv4 address and decodes the matching UDP reply into
 * DnsRecord values. buildQuery writes a 12-byte header, the name as length-prefixed labels, and
 * the A/IN question. parseResponse checks the same header fields back, skips the question section
 * with skipName, and walks the answer section, keeping only IN-class A and CNAME records. Reads
 * are preceded by check, so a short or cut-off reply fails with a DnsException. The id given to
 * parseResponse must be the one used for buildQuery.
 */
package dns.resolver;

import dns.DnsException;
import dns.DnsRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS 报文的构造与解析（RFC 1035 的 UDP 报文格式），只处理 IN 类的 A 查询
 */
public final class DnsMessage
{
    private static final int TYPE_A = 1;

    private static final int CLASS_IN = 1;

    /** 报文头长度 */
    private static final int HEADER_LENGTH = 12;

    private DnsMessage()
    {
    }

    /**
     * 构造查询 domain 的 A 记录的报文（要求递归查询）
     */
    public static byte[] buildQuery(String domain, int id) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(512);
        // Only the low 16 bits of id are written, so an id outside 0..65535 can never match in
        // parseResponse, which compares against an unsigned 16-bit value.
        writeShort(out, id);
        // flags: RD（期望递归）
        writeShort(out, 0x0100);
        // QDCOUNT = 1, ANCOUNT = NSCOUNT = ARCOUNT = 0
        writeShort(out, 1);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 0);
        // Splitting on dots and skipping empty labels makes leading, trailing or doubled dots
        // harmless; for "a.bc" this writes 01 'a' 02 'b' 'c' and then the zero terminator.
        for (String label : domain.split("\\.")) {
            if (label.length() == 0) {
                continue;
            }
            // Characters outside US-ASCII are replaced by the encoder rather than rejected.
            byte[] bytes = label.getBytes(Charset.forName("US-ASCII"));
            // 63 is the largest value a label length can take, because the top two bits of the
            // length byte mark compression pointers.
            if (bytes.length > 63) {
                throw new DnsException(domain, "label too long");
            }
            out.write(bytes.length);
            out.write(bytes);
        }
        out.write(0);
        writeShort(out, TYPE_A);
        writeShort(out, CLASS_IN);
        return out.toByteArray();
    }

    /**
     * 解析应答报文，返回其中的 A 记录和 CNAME 记录
     *
     * @param id 查询时的 transaction ID，应答的 ID 必须与之相同
     */
    public static DnsRecord[] parseResponse(byte[] response, int id, String domain) throws IOException
    {
        if (response.length < HEADER_LENGTH) {
            throw new DnsException(domain, "response too short");
        }
        int answerId = readShort(response, 0);
        if (answerId != id) {
            throw new DnsException(domain, "the transaction id does not match");
        }
        int flags = readShort(response, 2);
        // Bit 0x8000 is the QR flag; a message without it is a query, not an answer.
        if ((flags & 0x8000) == 0) {
            throw new DnsException(domain, "not a response");
        }
        // The low four bits hold RCODE, and any non-zero code fails the whole call.
        int rcode = flags & 0x000f;
        if (rcode != 0) {
            throw new DnsException(domain, "response code " + rcode);
        }
        int questions = readShort(response, 4);
        int answers = readShort(response, 6);

        // Only QDCOUNT and ANCOUNT are used, so the authority and additional sections are never
        // read.
        int pos = HEADER_LENGTH;
        for (int i = 0; i < questions; i++) {
            pos = skipName(response, pos, domain);
            // QTYPE + QCLASS
            pos += 4;
        }

        // All records from one reply share this single timestamp.
        long now = System.currentTimeMillis();
        List<DnsRecord> records = new ArrayList<>();
        for (int i = 0; i < answers; i++) {
            pos = skipName(response, pos, domain);
            // The fixed part of a resource record is 10 bytes: TYPE, CLASS, a 32-bit TTL and
            // RDLENGTH.
            check(response, pos + 10, domain);
            int type = readShort(response, pos);
            int clazz = readShort(response, pos + 2);
            // The TTL is built as an unsigned 32-bit value in a long, so bytes 00 00 0E 10 give
            // 3600. It is capped at Integer.MAX_VALUE when stored.
            long ttl = ((long) readShort(response, pos + 4) << 16) | readShort(response, pos + 6);
            int length = readShort(response, pos + 8);
            pos += 10;
            // The whole RDATA must lie inside the reply before it is decoded or skipped.
            check(response, pos + length, domain);
            if (clazz == CLASS_IN) {
                // An A record is kept only when it has exactly 4 data bytes. Each byte is masked
                // with 0xff so that 192 does not print as -64.
                if (type == DnsRecord.TYPE_A && length == 4) {
                    String ip = (response[pos] & 0xff) + "." + (response[pos + 1] & 0xff) + "."
                            + (response[pos + 2] & 0xff) + "." + (response[pos + 3] & 0xff);
                    records.add(new DnsRecord(ip, DnsRecord.TYPE_A, (int) Math.min(ttl, Integer.MAX_VALUE), now));
                } else if (type == DnsRecord.TYPE_CNAME) {
                    // CNAME data may point back into earlier parts of the message, so readName
                    // reads it against the whole buffer.
                    String name = readName(response, pos, domain);
                    records.add(new DnsRecord(name, DnsRecord.TYPE_CNAME, (int) Math.min(ttl, Integer.MAX_VALUE), now));
                }
            }
            // Advancing by RDLENGTH skips unused types and classes as well as the records just
            // decoded.
            pos += length;
        }
        return records.toArray(new DnsRecord[records.size()]);
    }

    /** 跳过报文中 pos 处的域名，返回其后的位置 */
    private static int skipName(byte[] data, int pos, String domain) throws DnsException
    {
        while (true) {
            // check guarantees only the length byte; the label bytes themselves are stepped over
            // without being read.
            check(data, pos + 1, domain);
            int len = data[pos] & 0xff;
            if (len == 0) {
                return pos + 1;
            }
            // When the top two bits are set, the length byte starts a two-byte pointer, and the
            // name ends at that pointer.
            if ((len & 0xc0) == 0xc0) {
                // 压缩指针占两个字节
                return pos + 2;
            }
            pos += len + 1;
        }
    }

    /** 读出 pos 处的域名（支持压缩指针） */
    private static String readName(byte[] data, int pos, String domain) throws DnsException
    {
        StringBuilder name = new StringBuilder();
        // Following more than 16 pointers is treated as a loop, so a pointer to itself fails
        // instead of spinning forever.
        int jumps = 0;
        while (true) {
            check(data, pos + 1, domain);
            int len = data[pos] & 0xff;
            if (len == 0) {
                break;
            }
            if ((len & 0xc0) == 0xc0) {
                check(data, pos + 2, domain);
                if (++jumps > 16) {
                    throw new DnsException(domain, "bad name pointer");
                }
                // The pointer's low 14 bits are an offset from the message start; for example, C0
                // 0C jumps to offset 12, where the first question name begins.
                pos = ((len & 0x3f) << 8) | (data[pos + 1] & 0xff);
                continue;
            }
            check(data, pos + 1 + len, domain);
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(data, pos + 1, len, Charset.forName("US-ASCII")));
            pos += len + 1;
        }
        return name.toString();
    }

    private static void check(byte[] data, int end, String domain) throws DnsException
    {
        // end is exclusive, so an end equal to data.length is accepted.
        if (end > data.length) {
            throw new DnsException(domain, "response truncated");
        }
    }

    private static int readShort(byte[] data, int pos)
    {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream out, int value)
    {
        // Writes the low 16 bits big-endian and drops any higher bits.
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }
}
