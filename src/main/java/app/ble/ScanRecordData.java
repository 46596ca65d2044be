package app.ble;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The service UUIDs a BLE advertising record lists (AD types 0x02 to 0x07, 16, 32 and 128 bit).
 */
public class ScanRecordData {

    public static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    /**
     * Null when the record lists no service UUID.
     */
    public List<ParcelUuid> serviceUuids;

    /**
     * Reads the record's length-type-data fields up to the first zero length. Null for a null or
     * malformed record.
     */
    public static ScanRecordData parse(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ScanRecordData data = new ScanRecordData();
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos++] & 0xFF;
            if (length == 0) {
                break;
            }
            if (pos + length > scanRecord.length) {
                return null;
            }
            int type = scanRecord[pos] & 0xFF;
            int size = type == 0x02 || type == 0x03 ? 2 : type == 0x04 || type == 0x05 ? 4 : type == 0x06 || type == 0x07 ? 16 : 0;
            if (size != 0) {
                for (int i = pos + 1; i + size <= pos + length; i += size) {
                    if (data.serviceUuids == null) {
                        data.serviceUuids = new ArrayList<>();
                    }
                    data.serviceUuids.add(uuidAt(scanRecord, i, size));
                }
            }
            pos += length;
        }
        return data;
    }

    /**
     * Short UUIDs stand in the Bluetooth base UUID; all are little-endian in the record.
     */
    public static ParcelUuid uuidAt(byte[] record, int offset, int size) {
        if (size == 16) {
            long lsb = 0, msb = 0;
            for (int i = 7; i >= 0; i--) lsb = (lsb << 8) | (record[offset + i] & 0xFF);
            for (int i = 15; i >= 8; i--) msb = (msb << 8) | (record[offset + i] & 0xFF);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long value = 0;
        for (int i = size - 1; i >= 0; i--) value = (value << 8) | (record[offset + i] & 0xFF);
        return ParcelUuid.fromString(String.format("%08x", value) + BASE_UUID_TAIL);
    }
}
