package cn.zenbedex.android.collector.device;

import java.util.Comparator;

/* Orders keys by their registered count, highest first. */
public final class CountComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // A lower count on the first key returns 1 and places it after the other, so the order is
        // descending. Both keys need a count in the registry.
        if (((Integer) DeviceIdStore.getIdCounts().get(obj)).intValue() < ((Integer) DeviceIdStore.getIdCounts().get(obj2)).intValue()) {
            return 1;
        }
        return ((Integer) DeviceIdStore.getIdCounts().get(obj)).intValue() == ((Integer) DeviceIdStore.getIdCounts().get(obj2)).intValue() ? 0 : -1;
    }
}
