/*
 * Accumulates bit flags in one int: setBit(0) then setBit(3) yields 9, and setBit returns this for
 * chaining.
 */
package dns.cache;

/**
 * 位标识 bean
 */
public final class BitFlags
{
    public int flags;

    public BitFlags()
    {
        this.flags = 0;
    }

    public BitFlags setBit(final int shift)
    {
        this.flags |= 1 << shift;
        return this;
    }

    public int getFlags()
    {
        return flags;
    }
}
