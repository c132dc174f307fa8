/*
 * An immutable pair of a byte array and a long date. The array is stored as passed, without
 * copying.
 */
package com.vc.data.struct;

public class DatedData {
    public final byte[] data;
    public final long date;

    public DatedData(byte[] data, long date) {
        this.data = data;
        this.date = date;
    }
}
