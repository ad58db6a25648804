// Stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuCreator), which the registry does
// not serve: fills the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
