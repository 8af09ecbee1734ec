// Stands in for ViewPagerIndicator's IconPagerAdapter (JakeWharton 2.4.1), which Maven Central does not
// serve: a pager adapter that gives each page an icon for an indicator.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    /** The drawable of a page's indicator; 0 for none. */
    int getIconResId(int index);

    int getCount();
}
