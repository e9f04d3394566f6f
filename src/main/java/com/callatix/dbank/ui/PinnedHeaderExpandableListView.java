/*
 * Works only at draw time. After the list has drawn its rows, dispatchDraw draws the header of the
 * first visible group on top, reusing the same header view while that group stays first. The
 * pinned header is only drawn and is not a child view, so it does not take touches.
 */
package com.callatix.dbank.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose current group header stays pinned at the top while its children
 * scroll under it; the next group's header pushes it up.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

	private View headerView;
	/**
	 * Group that headerView was last built for; -1 means no header is cached.
	 */
	private int headerGroup = -1;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The cached header belongs to the old adapter, so it is dropped before the new one is
		// set.
		headerView = null;
		headerGroup = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ExpandableListAdapter adapter = getExpandableListAdapter();
		int first = getFirstVisiblePosition();
		if (adapter == null || getChildCount() == 0) {
			return;
		}
		long packed = getExpandableListPosition(first);
		int group = getPackedPositionGroup(packed);
		// nothing to pin while the group's own header is fully in view, or when it is collapsed
		if (group < 0 || !isGroupExpanded(group)
				|| (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0)) {
			return;
		}
		// The old header is offered as convertView only for the same group. A different group gets
		// null, so the adapter builds a new view.
		headerView = adapter.getGroupView(group, true, group == headerGroup ? headerView : null, this);
		headerGroup = group;
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		// Measured to the full list width, with as much height as the header asks for.
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headerView.measure(widthSpec, heightSpec);
		headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
		int offset = 0;
		if (group + 1 < adapter.getGroupCount()) {
			// Index of the next group's header among the visible children. Outside 0 to
			// getChildCount() - 1 that header is off screen and does not push.
			int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
			if (next >= 0 && next < getChildCount()
					&& getChildAt(next).getTop() < headerView.getMeasuredHeight()) {
				// Example: a 60 px header with the next group's header top at 40 px gives an
				// offset of -20, so the pinned header ends exactly where the next one begins.
				offset = getChildAt(next).getTop() - headerView.getMeasuredHeight();
			}
		}
		canvas.save();
		canvas.translate(0, offset);
		headerView.draw(canvas);
		canvas.restore();
	}
}
