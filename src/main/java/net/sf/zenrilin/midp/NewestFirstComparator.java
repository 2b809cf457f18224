package net.sf.zenrilin.midp;

import javax.microedition.rms.RecordComparator;

/**
 * Orders records by the big-endian long stored in their first eight bytes,
 * highest value first.
 */
public final class NewestFirstComparator implements RecordComparator {
        
    /**
     * Same decoding as OldestFirstComparator, but the result is reversed so larger values come
     * first.
     */
    public int compare(final byte[] b0, final byte[] b1) {        
        final long i0 = ((long)(b0[0] & 0xFF) << 56) | 
                        ((long)(b0[1] & 0xFF) << 48) |
                        ((long)(b0[2] & 0xFF) << 40) | 
                        ((long)(b0[3] & 0xFF) << 32) | 
                        ((long)(b0[4] & 0xFF) << 24) |
                        ((long)(b0[5] & 0xFF) << 16) |
                        ((long)(b0[6] & 0xFF) << 8) | (long)(b0[7] & 0xFF);
        
        final long i1 = ((long)(b1[0] & 0xFF) << 56) | 
                        ((long)(b1[1] & 0xFF) << 48) |
                        ((long)(b1[2] & 0xFF) << 40) | 
                        ((long)(b1[3] & 0xFF) << 32) | 
                        ((long)(b1[4] & 0xFF) << 24) |
                        ((long)(b1[5] & 0xFF) << 16) |
                        ((long)(b1[6] & 0xFF) << 8) | (long)(b1[7] & 0xFF);

        // The comparison is signed, so a value whose first byte is 0x80 or more sorts after all
        // non-negative values.
        if (i0 > i1) { 
            return RecordComparator.PRECEDES;
        } else if (i0 < i1) {
            return RecordComparator.FOLLOWS;
        }
                
        return RecordComparator.EQUIVALENT;
    }
}
