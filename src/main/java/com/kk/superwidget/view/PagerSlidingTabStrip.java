package com.kk.superwidget.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** SKELETON */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	ViewPager pager;
	int currentPosition;
	float currentPositionOffset;
	LinearLayout tabsContainer;
	ViewPager.OnPageChangeListener delegatePageListener;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer);
	}

	static void scrollToTab(PagerSlidingTabStrip strip, int position, int offset) {
	}

	public void a(int color) {
	}

	public void a(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void a(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	static class SavedState extends View.BaseSavedState {
		int currentPosition;
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			currentPosition = in.readInt();
		}
	}
}
