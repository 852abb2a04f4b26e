package cn.zenbedex.android.binder;

/**
 * The six values a collector task hands over; ReportRecord.of copies them into a record.
 * Each source fills the slots it has (the others stay null). update receives a value resolved
 * later (binder.ResolveTask passes it the encoded result), so a lambda can stand for one.
 */
public interface ReportData {

    default String getFirst() {
        return null;
    }

    default String getSecond() {
        return null;
    }

    default String getThird() {
        return null;
    }

    default String getFourth() {
        return null;
    }

    default String getFifth() {
        return null;
    }

    default String getSixth() {
        return null;
    }

    void update(Object value);
}
