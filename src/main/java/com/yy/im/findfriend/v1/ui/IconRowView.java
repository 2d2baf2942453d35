/*
 * Lays out icon cells in a grid of five per row, driven by an IconViewAdapter. setAdapter clears
 * old state, copies the adapter's items and works out a row count from the adapter type. It then
 * adds one IconView per shown item, tagged with its IconData. onMeasure sizes the height from that
 * row count and the first child's height, and onLayout places each child by its index. A tap on a
 * cell hands its tag to the adapter's onItemClick.
 */
package com.yy.im.findfriend.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;
import com.yy.im.findfriend.v1.bean.IconData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class IconRowView extends ViewGroup implements View.OnClickListener {
  /**
   * Full copy of the adapter's items; mRealAddedIcons below holds the prefix that actually became
   * child views.
   */
  private List<IconData> mIconDatas = new ArrayList<>();
  private List<IconData> mRealAddedIcons = new ArrayList<>();
  private IconViewAdapter mAdapter;
  private boolean mShowEntrance;
  /**
   * Row count from getRowsWithType; it drives both height and layout, and zero makes onLayout
   * place no children.
   */
  private int mRows;
  private int mViewType;
  public static final int DEFAULT_ROW_ITEM_SIZE = 5;
  /**
   * Pixel values converted once when the class loads: the vertical gap between rows and the left
   * and right inset of each row.
   */
  public static final int DEFAULT_ROW_MARGIN = ResolutionUtils.dip2Px(23);
  public static final int DEFAULT_VIEW_MARGIN_PARENT = ResolutionUtils.dip2Px(15);

  public IconRowView(Context context) {
    super(context);
    // Only this constructor paints a white background; views inflated from XML use the other two
    // constructors.
    setBackgroundColor(ResourceUtils.getColor(R.color.white));
  }

  public IconRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IconRowView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setAdapter(IconViewAdapter adapter) {
    // Clears views and lists first, so a second adapter never stacks on the first; a null or empty
    // adapter leaves the view empty.
    reset();
    mAdapter = adapter;

    if (adapter == null || adapter.getAllItems() == null || adapter.getAllItems().isEmpty()) {
      notifyDataSetChange();
      return;
    }
    final List<IconData> iconDatas = adapter.getAllItems();

    mIconDatas.addAll(iconDatas);
    mShowEntrance = adapter.showMoreEntrance();
    mViewType = adapter.getType();
    // Example: 12 items give 3 rows for TYPE_REAL and 2 rows for TYPE_SUMMARY.
    mRows = getRowsWithType(iconDatas.size(), DEFAULT_ROW_ITEM_SIZE, mViewType);

    notifyDataSetChange();
  }

  private void addViews() {
    if (mAdapter != null) {
      int size = 0;
      // adjustSingleLine is true by default, and then every item gets a view even beyond mRows
      // rows; otherwise the count is capped, e.g. 2 rows keep the first 10 of 12 items.
      if (mAdapter.adjustSingleLine()) {
        size = mIconDatas.size();
      } else {
        size = Math.min(mIconDatas.size(), mRows * DEFAULT_ROW_ITEM_SIZE);
      }
      mRealAddedIcons.addAll(mIconDatas.subList(0, size));
    }

    for (int i = 0; i < mRealAddedIcons.size(); i++) {
      IconView view;
      addView(
          view = new IconView(getContext()),
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      view.setTag(mRealAddedIcons.get(i));
      view.setData(mRealAddedIcons.get(i));
      view.setOnClickListener(this);
    }
    requestLayout();
  }

  private int getRowsWithType(int total, int sizePerRow, int type) {
    int row = 0;
    if (total == 0 || sizePerRow == 0)  return row;

    if (type == IconViewAdapter.TYPE_REAL) { //显示所有
      // Ceiling division: 11 items give 2 + 1 = 3 rows.
      row = total / sizePerRow + (total % sizePerRow == 0 ? 0 : 1);
    } else if (type == IconViewAdapter.TYPE_SUMMARY) { //仅显示完整的行
      // Fewer items than one full row yield 0 rows; otherwise floor division drops the partial
      // row, e.g. 9 items give 1 row.
      if (total < sizePerRow) {
      } else {
        row = total / sizePerRow;
      }
    }
    return row;
  }

  private void reset() {
    removeAllViews();
    mRows = 0;
    mIconDatas.clear();
    mRealAddedIcons.clear();
    mShowEntrance = false;
    // Restores the adapter's default type, so state matches a fresh view.
    mViewType = IconViewAdapter.TYPE_SUMMARY;
  }

  private void notifyDataSetChange() {
    // With no items, any leftover children are removed instead of adding views.
    if (mIconDatas == null || mIconDatas.isEmpty()) {
      removeAllViews();
      return;
    }
    addViews();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // Children are measured first because the height below reads the first child's measured
    // height.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    if (mRealAddedIcons == null || mRealAddedIcons.isEmpty()) {
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    } else {
      if (mRows >= 1) {
        // Example: 2 rows of 150 px cells give 300 px plus one row margin between them.
        int rowHeights = getChildAt(0).getMeasuredHeight() * mRows;
        int rowMargins = (mRows - 1) * DEFAULT_ROW_MARGIN;
        setMeasuredDimension(width, rowHeights + rowMargins);
      } else {
        setMeasuredDimension(width, height);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (mRows == 0) return;
    int currentL = 0;
    int currentT = 0;
    int childWidth = getChildAt(0).getMeasuredWidth();
    int childHeight = getChildAt(0).getMeasuredHeight();
    int childWidths = DEFAULT_ROW_ITEM_SIZE * childWidth;
    int leftRightMargins = DEFAULT_VIEW_MARGIN_PARENT * 2;
    int restWidth = getWidth() - childWidths - leftRightMargins;
    // The spare width is split into four equal gaps between five cells. Example: width 1080, cells
    // 150 and inset 45 give 240 spare and a gap of 60, so cell lefts are 45, 255, 465, 675 and
    // 885. The last cell then ends 45 px from the right edge. Every cell is sized as the first
    // child.
    int middleGapwidth = restWidth / (DEFAULT_ROW_ITEM_SIZE - 1);

    for (int i = 0; i < getChildCount(); i++) {
      // Each new row restarts at the left inset and moves down one cell height plus the row
      // margin; child 7 lands in row 1, second column.
      if (i % DEFAULT_ROW_ITEM_SIZE == 0) {
        currentL = DEFAULT_VIEW_MARGIN_PARENT;
      } else {
        currentL += childWidth + middleGapwidth;
      }

      if (i % DEFAULT_ROW_ITEM_SIZE == 0) {
        currentT = i / DEFAULT_ROW_ITEM_SIZE * (childHeight + DEFAULT_ROW_MARGIN);
      }
      getChildAt(i).layout(currentL, currentT, currentL + childWidth, currentT + childHeight);
    }
  }

  @Override
  public void onClick(View v) {
    // The tag set in addViews is the IconData of the tapped cell.
    if (mAdapter != null) mAdapter.onItemClick((IconData)v.getTag());
  }

  public abstract static class IconViewAdapter {
    /**
     * TYPE_REAL keeps a partial last row; TYPE_SUMMARY counts only full rows.
     */
    public static final int TYPE_REAL = 0;
    public static final int TYPE_SUMMARY = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {
    }

    public abstract List<IconData> getAllItems();
    public abstract void onItemClick(IconData data);
    public abstract boolean showMoreEntrance();
    /**
     * Defaults are the summary type and no row cap (adjustSingleLine true); subclasses override
     * these to change either.
     */
    public int getType() {
      return TYPE_SUMMARY;
    }
    public boolean adjustSingleLine() {
      return true;
    }
  }
}
