package unnamed;

import com.viewpagerindicator.IconPagerAdapter;

/**
 * A pager adapter whose pages have icons (the page indicator's icon adapter).
 */
public interface IconProvider extends IconPagerAdapter {
}
