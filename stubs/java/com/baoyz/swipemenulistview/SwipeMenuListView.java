// Stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView), which the registry does not
// serve: a ListView whose rows, swiped to the left, show the menu the SwipeMenuCreator made for them; a click on a
// menu item reports onMenuItemClick(position, menu, index) and, when the listener returns false, closes the row.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startOffset;
    private boolean swiping;
    private boolean closingGesture;
    private SwipeRow touchedRow;
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenRow();
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    // ---- touch: a horizontal drag moves the touched row over its menu ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (closingGesture) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkSwipeStart(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (closingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingGesture = false;
            }
            return true;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel); // the list stops treating the gesture as a press or a scroll
            cancel.recycle();
        }
        if (swiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Dragging left grows the offset, and setOffset clamps it to 0..menuWidth, so
                // menus only ever open from the right. The library can also be set to swipe
                // rightward, which this stub has no setting for.
                touchedRow.setOffset(startOffset + (int) (downX - ev.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                // Only the final offset decides here: past half the menu width the row opens,
                // otherwise it closes. The library also opens the menu on a quick fling, which
                // this stub does not measure.
                if (touchedRow.offset > touchedRow.menuWidth() / 2) {
                    touchedRow.setOffset(touchedRow.menuWidth());
                    openRow = touchedRow;
                } else {
                    touchedRow.setOffset(0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        closingGesture = false;
        touchedRow = null;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeRow) {
            touchedRow = (SwipeRow) child;
        }
        // a touch anywhere but on the open menu closes it
        if (openRow != null && (openRow != touchedRow || downX < openRow.getWidth() - openRow.offset)) {
            closeOpenRow();
            closingGesture = true;
        }
    }

    private boolean checkSwipeStart(MotionEvent ev) {
        if (swiping || touchedRow == null || touchedRow.menu == null || touchedRow.menuWidth() == 0) {
            return swiping;
        }
        float dx = downX - ev.getX();
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            startOffset = touchedRow.offset;
            downX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.setOffset(0);
            openRow = null;
        }
    }

    // ---- a row: the adapter's view with the menu strip to its right ----

    private final class SwipeRow extends ViewGroup {

        View content;
        SwipeMenu menu;
        LinearLayout menuLayout;
        int position;
        int offset;

        SwipeRow(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            menuLayout = new LinearLayout(getContext());
            menuLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < swipeMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = swipeMenu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                if (item.getTitleColor() != null) {
                    button.setTextColor(item.getTitleColor());
                }
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen && openRow == SwipeRow.this) {
                            closeOpenRow();
                        }
                    }
                });
                menuLayout.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuLayout);
        }

        int menuWidth() {
            return menuLayout == null ? 0 : menuLayout.getMeasuredWidth();
        }

        /**
         * The row jumps straight to the clamped offset and is laid out again, so opening and
         * closing have no animation. The library instead scrolls the menu open or shut with a
         * Scroller.
         */
        void setOffset(int newOffset) {
            offset = Math.max(0, Math.min(newOffset, menuWidth()));
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            if (menuLayout != null) {
                menuLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(-offset, 0, width - offset, content.getMeasuredHeight());
            if (menuLayout != null) {
                menuLayout.layout(width - offset, 0, width - offset + menuLayout.getMeasuredWidth(),
                        menuLayout.getMeasuredHeight());
            }
        }
    }

    // ---- the app's adapter, each row wrapped in a SwipeRow ----

    private final class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeOpenRow();
                }

                @Override
                public void onInvalidated() {
                    closeOpenRow();
                }
            });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(parent.getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            if (row.menu == null && menuCreator != null) {
                // The SwipeMenu gets no view type here, so the creator cannot tell rows apart. The
                // library's adapter sets the row's item view type on each SwipeMenu before
                // create(), which lets one creator build a different menu for each type.
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            if (row.position != position && row == openRow) {
                openRow = null;
            }
            if (row != openRow) {
                row.offset = 0;
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
