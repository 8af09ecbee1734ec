// Stand-in for the support library's PagerAdapter (support-v4, not served), for material-calendarview.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
