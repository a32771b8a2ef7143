package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Implementation of {@link androidx.versionedparcelable.VersionedParcel} that
 * reads/writes data to an Android Parcel.
 */
public class AndroidVersionedParcel extends VersionedParcel {

    /**
     * Maps each written field id to the parcel position of its size header, so closeField() can patch that
     * header later.
     */
    public final SparseIntArray positions;
    /**
     * Id of the field being written, or -1 before the first setOutputField() call; closeField() does nothing while it is
     * negative.
     */
    public int openKey;
    public int readPosition;
    public int currentTag;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String indent;

    public AndroidVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public AndroidVersionedParcel(Parcel parcel, int start, int end,
            String prefix, ArrayMap<String, Method> readCache,
            ArrayMap<String, Method> writeCache, ArrayMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        positions = new SparseIntArray();
        openKey = -1;
        readPosition = 0;
        currentTag = -1;
        this.parcel = parcel;
        startPosition = start;
        endPosition = end;
        // Reading starts at the region's first byte; readField() then moves it forward header by header.
        readPosition = startPosition;
        indent = prefix;
    }

    // Writes the size of the currently open field back into its header.
    @Override
    public void closeField() {
        // The stored size counts from the header start, so it includes the 8 header bytes: a
        // header at 100 with data ending at 120 stores 20. Restoring the position afterwards makes
        // the next write append instead of overwriting.
        if (openKey >= 0) {
            int position = positions.get(openKey);
            int length = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(length - position);
            parcel.setDataPosition(length);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the current data position and ends where this region ends, or at the
        // end of the last field readField() read. It shares this parcel's caches and indents two more
        // spaces.
        return new AndroidVersionedParcel(parcel, parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition,
                new StringBuilder().append(indent).append("  ").toString(), mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        // Any nonzero int reads as true; writeBoolean() writes only 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int dataSize = parcel.readInt();
        // A negative length, as writeByteArray() writes for null, reads back as null.
        if (dataSize < 0) {
            return null;
        } else {
            byte[] byteArray = new byte[dataSize];
            parcel.readByteArray(byteArray);
            return byteArray;
        }
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    // Skips forward over field headers until the requested field id is found.
    @Override
    public boolean readField(int fieldId) {
        // Tags are compared as decimal strings, so fields must be written in that order: 10 sorts
        // before 9. Each pass seeks to the next header, reads its size and tag, and advances
        // readPosition by the size, leaving the parcel just after the header.
        while (readPosition < endPosition) {
            if (currentTag == fieldId) {
                return true;
            } else if (String.valueOf(currentTag).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            } else {
                parcel.setDataPosition(readPosition);
                int fieldSize = parcel.readInt();
                currentTag = parcel.readInt();
                readPosition += fieldSize;
            }
        }

        // Also matches the last field, whose header moved readPosition to endPosition.
        return currentTag == fieldId;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Nested Parcelables are resolved with this class's loader.
        return parcel.readParcelable(AndroidVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closes the previous field's size first; the 0 written next is a placeholder that
        // closeField() overwrites.
        closeField();
        openKey = fieldId;
        positions.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            parcel.writeInt(len);
            parcel.writeByteArray(b, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) { parcel.writeLong(val); }

    @Override
    public void writeFloat(float val) { parcel.writeFloat(val); }

    @Override
    public void writeDouble(double val) { parcel.writeDouble(val); }

    @Override
    public void writeStrongBinder(IBinder val) { parcel.writeStrongBinder(val); }

    @Override
    public void writeStrongInterface(IInterface val) { parcel.writeStrongInterface(val); }

    @Override
    public void writeBundle(Bundle val) { parcel.writeBundle(val); }

    @Override
    public long readLong() { return parcel.readLong(); }

    @Override
    public float readFloat() { return parcel.readFloat(); }

    @Override
    public double readDouble() { return parcel.readDouble(); }

    @Override
    public IBinder readStrongBinder() { return parcel.readStrongBinder(); }

    @Override
    public Bundle readBundle() { return parcel.readBundle(getClass().getClassLoader()); }
}
