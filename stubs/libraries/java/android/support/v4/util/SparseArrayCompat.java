// Stand-in for the support library's SparseArrayCompat (support-v4, not served), for material-calendarview.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
