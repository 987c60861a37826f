/*
 * Stand-in for the MaterialBanner view, written from the app's calls: a pager of pages made by
 * the given holders, turning to the next page at a fixed interval, with a dot indicator at the
 * bottom and a click listener told the position of the page tapped.
 */
package com.freegeek.android.materialbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.freegeek.android.materialbanner.holder.Holder;
import com.freegeek.android.materialbanner.holder.ViewHolderCreator;
import com.freegeek.android.materialbanner.view.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MaterialBanner<T> extends FrameLayout {

    private final ViewPager pager;
    private ViewHolderCreator holderCreator;
    private List<T> items = new ArrayList<>();
    private CirclePageIndicator indicator;
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    private boolean turning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            if (turning && count > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, turningTime);
            }
        }
    };

    public MaterialBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public MaterialBanner setPages(ViewHolderCreator holderCreator, List<T> items) {
        this.holderCreator = holderCreator;
        this.items = items;
        pager.setAdapter(new Pages());
        updateIndicator();
        return this;
    }

    public MaterialBanner setIndicator(CirclePageIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateIndicator();
        return this;
    }

    public MaterialBanner startTurning(long turningTime) {
        this.turningTime = turningTime;
        removeCallbacks(turn);
        turning = true;
        postDelayed(turn, turningTime);
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    public MaterialBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setPages(items.size(), pager.getCurrentItem());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), position, items.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
