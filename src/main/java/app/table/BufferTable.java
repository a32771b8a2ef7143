/*
 * Reads a flatbuffer-style table from a ByteBuffer or, in its other mode, keeps a growing array of
 * ExoPlayer Allocation chunks, with the same fields meaning different things in each mode. As a
 * reader, init finds the vtable through the table's first int, and fieldOffset and indirect read
 * through that layout. As a pool, vtableLength counts held chunks, add and addAll append and lower
 * vtable, and setPosition to a smaller value calls trimExcess to drop chunks past the count
 * tableOffset implies in 65536-byte units. Every pool method locks the instance.
 */
package app.table;

import androidx.emoji2.text.flatbuffer.Utf8;

import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;
import java.util.Arrays;

// One object serves either as a table reader over a ByteBuffer (init, fieldOffset, indirect)
// or as a chunk pool (add, addAll, trimExcess); kind picks the chunk type.
public class BufferTable {
    public final int kind;
    /**
     * Reader mode: tableOffset is the table's position, vtable the vtable's, vtableLength the
     * vtable size from its first short. Pool mode: tableOffset is the last setPosition value and
     * vtableLength the chunk count.
     */
    public int tableOffset;
    public int vtable;
    public int vtableLength;
    /**
     * items is the chunk array in pool mode or a Utf8 otherwise; buffer becomes the ByteBuffer
     * once init runs.
     */
    public Object items;
    public Object buffer;

    /**
     * kind 1 makes an Allocation pool and kind 2 one for the ads SDK's copy, each with 100 slots;
     * any other kind shares the default Utf8. buffer holds a one-slot array that add reuses.
     */
    public BufferTable(int kind) {
        this.kind = kind;
        switch(kind) {
            default:
                // The shared default Utf8 is created on first use and then handed to every later
                // instance of that kind.
                items = Utf8.getDefault();
                break;
            case 1: {
                // The chunk count starts at 0, and the 100 slots grow in addAll.
                vtableLength = 0;
                items = new Allocation[100];
                buffer = new Allocation[1];
                break;
            }
            case 2: {
                vtableLength = 0;
                items = new Allocation[100];
                buffer = new Allocation[1];
                break;
            }
        }
    }

    public int fieldOffset(int field) {
        // Reads only inside the vtable: with vtableLength 8, field 10 returns 0 without touching
        // the buffer.
        return field < vtableLength ? ((ByteBuffer)buffer).getShort(vtable + field) : 0;
    }

    public void init(int tableOffset, ByteBuffer buffer) {
        this.buffer = buffer;
        if(buffer != null) {
            this.tableOffset = tableOffset;
            // The int at tableOffset is the distance back to the vtable: a table at 40 storing 12
            // puts the vtable at 28, and the short there gives vtableLength.
            this.vtable = tableOffset - buffer.getInt(tableOffset);
            this.vtableLength = ((ByteBuffer)this.buffer).getShort(this.vtable);
        }
        else {
            // With no buffer every position is 0, so fieldOffset gives 0 for any non-negative
            // field.
            this.tableOffset = 0;
            this.vtable = 0;
            this.vtableLength = 0;
        }
    }

    public int indirect(int offset) {
        // The stored int points forward from its own position: for a table at 40 and offset 4 it
        // reads the int at 44, and if that is 20 it returns the int at 64.
        int position = offset + tableOffset;
        int target = ((ByteBuffer)this.buffer).getInt(position) + position;
        return ((ByteBuffer)this.buffer).getInt(target);
    }

    public void reset() {
        switch(kind) {
            case 1: {
                synchronized (this) {
                    setPosition(0);
                    return;
                }
            }
            default: {
                synchronized (this) {
                    setPosition(0);
                    return;
                }
            }
        }
    }

    public void setPosition(int pos) {
        switch(kind) {
            case 1: {
                synchronized (this) {
                    int previous = tableOffset;
                    tableOffset = pos;
                    // Only moving back trims; a forward move keeps every chunk.
                    if(pos < previous) {
                        trimExcess();
                    }
                    return;
                }
            }
            default: {
                synchronized (this) {
                    int previous = tableOffset;
                    tableOffset = pos;
                    if(pos < previous) {
                        trimExcess();
                    }
                    return;
                }
            }
        }
    }

    public synchronized void add(Allocation chunk) {
        Allocation[] single = (Allocation[])this.buffer;
        // Both methods hold this monitor, so concurrent add calls cannot overwrite the shared slot
        // before addAll copies it out.
        single[0] = chunk;
        addAll(single);
    }

    public synchronized void addAll(Allocation[] chunks) {
        int required = this.vtableLength + chunks.length;
        Allocation[] current = (Allocation[])this.items;
        int capacity = current.length;
        // Grows when the new count reaches capacity, at least doubling: 99 chunks plus one in 100
        // slots copies to 200.
        if(required >= capacity) {
            this.items = Arrays.copyOf(current, Math.max(capacity + capacity, required));
        }
        for(int index = 0; index < chunks.length; ++index) {
            Allocation chunk = chunks[index];
            byte[] data = chunk.data;
            ((Allocation[])this.items)[this.vtableLength++] = chunk;
        }
        this.vtable -= chunks.length;
        this.notifyAll();
    }

    public synchronized void addAllLegacy(Allocation[] legacyChunks) {
        int required = this.vtableLength + legacyChunks.length;
        Allocation[] current = (Allocation[])this.items;
        int capacity = current.length;
        if(required >= capacity) {
            this.items = Arrays.copyOf(current, Math.max(capacity + capacity, required));
        }
        for(int index = 0; index < legacyChunks.length; ++index) {
            Allocation legacyChunk = legacyChunks[index];
            ((Allocation[])this.items)[this.vtableLength++] = legacyChunk;
        }
        this.vtable -= legacyChunks.length;
        this.notifyAll();
    }

    public void trimExcess() {
        switch(kind) {
            case 1: {
                synchronized (this) {
                    // Chunks from index target up to vtableLength are nulled so they can be
                    // collected. target is tableOffset / 65536 rounded up, minus vtable, never
                    // below 0.
                    int target = Math.max(0, Util.ceilDivide(tableOffset, 65536) - vtable);
                    // Example: tableOffset 200000 rounds up to 4 units; with vtable 0 and 6
                    // chunks, slots 4 and 5 are nulled and the count becomes 4.
                    if(target < vtableLength) {
                        Arrays.fill(((Allocation[])this.items), target, vtableLength, null);
                        vtableLength = target;
                    }
                    return;
                }
            }
            default: {
                synchronized(this) {
                    int target = Math.max(0, Util.ceilDivide(tableOffset, 65536) - vtable);
                    // A table reader holds no chunks: its vtableLength is the vtable's size.
                    if(target < vtableLength && items instanceof Allocation[]) {
                        Arrays.fill(((Allocation[])this.items), target, vtableLength, null);
                        vtableLength = target;
                    }
                    return;
                }
            }
        }
    }

    public int getCapacity() {
        switch(kind) {
            case 1: {
                synchronized (this) {
                    // Capacity is 65536 bytes per unit of vtable: vtable 3 gives 196608.
                    return 65536 * vtable;
                }
            }
            default: {
                synchronized (this) {
                    return 65536 * vtable;
                }
            }
        }
    }
}
