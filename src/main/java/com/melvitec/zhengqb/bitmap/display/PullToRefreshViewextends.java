/*
 * Adds pull-down-to-refresh and pull-up-to-load around one AdapterView or ScrollView. The column
 * stacks a header hidden by a negative top margin, the content, and a footer below it. Changing
 * only the header's top margin shifts the whole column, so one margin drives both ends.
 * onInterceptTouchEvent takes over a drag once the content sits at its top or bottom, and
 * onTouchEvent then moves the margin and updates labels. On release it either starts a refresh and
 * notifies a listener or snaps back; callers end a refresh with resetHeader or resetFooter.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

public  class PullToRefreshViewextends extends LinearLayout {

  /**
   * Header and footer states share these values, and either one refreshing blocks new pulls in
   * isReadyToPull.
   */
  private static final int STATE_PULL_TO_REFRESH = 2;

  private static final int STATE_RELEASE_TO_REFRESH = 3;

  private static final int STATE_REFRESHING = 4;

  // Pulling down, towards the header
  private static final int PULL_TO_REFRESH = 1;

  // Pulling up, towards the footer
  private static final int PULL_TO_LOAD = 0;


  private LayoutInflater inflater;


  private RotateAnimation flipAnimation;


  private boolean touchDisabled;


  private ScrollView scrollView;


  private AdapterView adapterView;


  private View headerView;


  private View footerView;


  private TextView footerText;


  private ImageView footerArrow;


  private ProgressBar footerProgress;

  private TextView headerText;


  private ImageView headerArrow;


  private ProgressBar headerProgress;


  private TextView lastUpdatedText;

  /**
   * Both start at 0, which matches no state constant until the first pull sets them.
   */
  private int headerState;

  private int footerState;


  private OnHeaderRefreshListener headerRefreshListener;

  private OnFooterRefreshListener footerRefreshListener;


  /**
   * Raw screen Y of the last touch, so deltas stay in screen pixels even while this layout's
   * children move.
   */
  private int lastY;


  /**
   * Set only by isReadyToPull and kept after release. onTouchEvent uses it to send moves and the
   * release to the header or the footer.
   */
  private int scrollDirection;


  /**
   * Measured once when the header is added, and the header rests at topMargin -headerHeight.
   */
  private int headerHeight;


  private int footerHeight;


  private RotateAnimation reverseFlipAnimation;

  public PullToRefreshViewextends(Context context) {
    super(context);
    initAnimations();
  }


  public PullToRefreshViewextends(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAnimations();
  }

  /**
   * Measures a detached child to learn its height before layout. A positive fixed height is used
   * exactly. Wrap or match height is measured UNSPECIFIED, so the child reports its natural
   * height. Width gets no parent limit because only the height is read.
   */
  private void measureChild(View child) {
    ViewGroup.LayoutParams p = child.getLayoutParams();
    if (p == null) {
      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
        0 + 0, p.width);
    int lpHeight = p.height;
    int childHeightSpec;
    if (lpHeight > 0) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
          MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0,
          MeasureSpec.UNSPECIFIED);
    }
    child.measure(childWidthSpec, childHeightSpec);
  }


  /**
   * Decides whether a drag of deltaY belongs to this layout and records which end is being pulled;
   * positive deltaY is a downward drag. Nothing is taken while either end is refreshing, or while
   * the AdapterView has no children.
   */
  private boolean isReadyToPull(int deltaY) {


    boolean isReady = false;
    if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING)
      return isReady;
    if (null != adapterView) {
      View firstVisibleChild = adapterView.getChildAt(0);
      if (firstVisibleChild == null) {
        return isReady;
      }
      int firstVisiblePosition = adapterView.getFirstVisiblePosition();

      // Pulling down counts only while the first item is shown with its top at 0.
      if (deltaY > 0 && firstVisiblePosition == 0 && firstVisibleChild.getTop() == 0) {
        scrollDirection = PULL_TO_REFRESH;
        return true;
      }
      if (deltaY < 0) {
        View lastVisibleChild = adapterView.getChildAt(adapterView
                .getChildCount() - 1);
        if (lastVisibleChild == null) {
          return isReady;
        }
        // Pulling up counts once the last item is shown with its bottom within this layout's
        // height.
        if (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
            && lastVisibleChild.getBottom() <= getHeight()) {
          scrollDirection = PULL_TO_LOAD;
          return true;
        }
      }
    }
    // A ScrollView is at its top when scrollY is 0. It is at its bottom once its child's height
    // fits within the visible height plus scrollY: for example, a child of 1500 with height 800
    // and scrollY 700 gives 1500 <= 1500.
    if (null != scrollView) {
      View firstChild = scrollView.getChildAt(0);
      if (deltaY > 0 && scrollView.getScrollY() == 0) {
        isReady = true;
        scrollDirection = PULL_TO_REFRESH;
      } else if (deltaY < 0
          && firstChild.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
        isReady = true;
        scrollDirection = PULL_TO_LOAD;
      }
    }
    return isReady;
  }

  /**
   * Moves the column by a damped deltaTop and switches the header label. A margin of 0 or more
   * means the header is fully shown and a release will refresh. A margin at or below -headerHeight
   * changes nothing.
   */
  private void updateHeaderOnPull(int deltaTop) {

    int newTopMargin = moveHeaderBy(deltaTop);
    // If already content pulled, then update text and state
    if (newTopMargin >= 0 && headerState != STATE_RELEASE_TO_REFRESH) {
      headerText.setText(R.string.pull_to_refresh_release_label);
      lastUpdatedText.setVisibility(View.VISIBLE);
      headerArrow.clearAnimation();
      headerArrow.startAnimation(flipAnimation);
      headerState = STATE_RELEASE_TO_REFRESH;
    }
    // While the header is still partly hidden, show the pull label
    else if (newTopMargin < 0 && newTopMargin > -headerHeight) {
      headerArrow.clearAnimation();
      headerArrow.startAnimation(flipAnimation);
      headerText.setText(R.string.pull_to_refresh_pull_label);
      headerState = STATE_PULL_TO_REFRESH;
    }

  }

  /**
   * Both flips turn the arrow half a turn around its center in 250 ms and hold the final angle.
   * The inflater must be set before addHeaderView, which runs from the constructor so the header
   * becomes child 0 ahead of any XML children.
   */
  private void initAnimations() {
    flipAnimation = new RotateAnimation(0, -180,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    flipAnimation.setInterpolator(new LinearInterpolator());
    flipAnimation.setDuration(250);
    flipAnimation.setFillAfter(true);

    reverseFlipAnimation = new RotateAnimation(-180, 0,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    reverseFlipAnimation.setInterpolator(new LinearInterpolator());
    reverseFlipAnimation.setDuration(250);
    reverseFlipAnimation.setFillAfter(true);
    inflater = LayoutInflater.from(getContext());

    addHeaderView();
  }


  /**
   * Moves the header margin too, since pushing it further negative lifts the content and reveals
   * the footer. The footer is fully shown at -(headerHeight + footerHeight): with a header of 60
   * and a footer of 50 that is -110, so the margin moves 50 px from rest, which takes about 167 px
   * of upward drag.
   */
  private void updateFooterOnPull(int deltaTop) {
    int newTopMargin = moveHeaderBy(deltaTop);
    if (Math.abs(newTopMargin) >= headerHeight + footerHeight
        && footerState != STATE_RELEASE_TO_REFRESH) {
      footerText.setText(R.string.pull_to_refresh_footer_release_label);
      footerArrow.clearAnimation();
      footerArrow.startAnimation(flipAnimation);
      footerState = STATE_RELEASE_TO_REFRESH;
    } else if (Math.abs(newTopMargin) < headerHeight + footerHeight) {
      footerArrow.clearAnimation();
      footerArrow.startAnimation(flipAnimation);
      footerText.setText(R.string.pull_to_refresh_footer_pull_label);
      footerState = STATE_PULL_TO_REFRESH;
    }
  }

  private int moveHeaderBy(int dy) {
    LayoutParams params = (LayoutParams) headerView
        .getLayoutParams();
    // Damps the drag to 30% and truncates toward zero. For example, a 100 px move shifts the
    // margin 30 px, so a 60 px header needs about 200 px of pull to go from -60 to 0.
    params.topMargin = (int) (0.3f * dy + params.topMargin);
    headerView.setLayoutParams(params);
    invalidate();
    return params.topMargin;
  }

  /**
   * Inflated unattached so it can be measured first, then added with topMargin -headerHeight so it
   * sits just above the visible area.
   */
  private void addHeaderView() {
    headerView = inflater.inflate(R.layout.zqb_refresh_header, this, false);
    headerArrow = (ImageView) headerView
        .findViewById(R.id.zqb_pull_to_refresh_image);
    headerText = (TextView) headerView
        .findViewById(R.id.zqb_pull_to_refresh_text);
    lastUpdatedText = (TextView) headerView
        .findViewById(R.id.zqb_pull_to_refresh_updated_at);
    headerProgress = (ProgressBar) headerView
        .findViewById(R.id.zqb_pull_to_refresh_progress);
    measureChild(headerView);
    headerHeight = headerView.getMeasuredHeight();
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
    layoutParams.topMargin = -headerHeight;
    addView(headerView, layoutParams);

  }


  /**
   * Appended after the XML children, so it sits below the content and shows only when the margin
   * goes below -headerHeight.
   */
  private void addFooterView() {

    footerView = inflater.inflate(R.layout.zqb_refresh_footer, this, false);
    footerArrow = (ImageView) footerView.findViewById(R.id.zqb_pull_to_load_image);
    footerText = (TextView) footerView.findViewById(R.id.zqb_pull_to_load_text);
    footerProgress = (ProgressBar) footerView.findViewById(R.id.zqb_pull_to_load_progress);
    measureChild(footerView);
    footerHeight = footerView.getMeasuredHeight();
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
    addView(footerView, params);

  }

  /**
   * Needs at least 3 children: the header, an XML child and the footer. The loop stops before the
   * last child, which is the footer. If several views of one kind match, the last one wins.
   */
  private void findContentView() {
    final int childCount = getChildCount();
    if (childCount < 3) {
      throw new IllegalArgumentException(
              "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
    }
    for (int i = 0; i < childCount - 1; i++) {
      View childView = getChildAt(i);
      if (childView instanceof AdapterView) {
        adapterView = (AdapterView) childView;
      }
      if (childView instanceof ScrollView) {
        scrollView = (ScrollView) childView;
      }
    }
    if (adapterView == null && scrollView == null) {
      throw new IllegalArgumentException(
              "must contain a AdapterView or ScrollView in this layout!");
    }
  }

  /**
   * Pins the header fully shown at margin 0, swaps the arrow for the progress bar, and only then
   * notifies the listener. The state set first blocks new pulls until resetHeader.
   */
  private void startHeaderRefreshing() {
    headerState = STATE_REFRESHING;
    setHeaderTopMargin(0);
    headerArrow.setVisibility(View.GONE);
    headerArrow.clearAnimation();
    headerArrow.setImageDrawable(null);
    headerProgress.setVisibility(View.VISIBLE);
    headerText.setText(R.string.pull_to_refresh_refreshing_label);
    if (headerRefreshListener != null)
      headerRefreshListener.onHeaderRefresh(this);
  }

  private int getHeaderTopMargin() {
    LayoutParams params = (LayoutParams) headerView
            .getLayoutParams();
    return params.topMargin;
  }


  /**
   * Holds the margin at -(headerHeight + footerHeight) so the footer stays fully shown while
   * loading.
   */
  private void startFooterRefreshing() {
    footerState = STATE_REFRESHING;
    setHeaderTopMargin(-(headerHeight + footerHeight));
    footerArrow.setVisibility(View.GONE);
    footerArrow.clearAnimation();
    footerArrow.setImageDrawable(null);
    footerProgress.setVisibility(View.VISIBLE);
    footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
    if (footerRefreshListener != null) {
      footerRefreshListener.onFooterRefresh(this);
    }
  }

  private void setHeaderTopMargin(int topMargin) {
    LayoutParams params = (LayoutParams) headerView.getLayoutParams();
    params.topMargin = topMargin;
    headerView.setLayoutParams(params);
    invalidate();
  }


  /**
   * Hides the header again and restores the arrow image that startHeaderRefreshing cleared.
   */
  public void resetHeader() {
    setHeaderTopMargin(-headerHeight);
    headerArrow.setVisibility(View.VISIBLE);
    headerArrow.setImageResource(R.drawable.zqb_ic_pulltorefresh_arrow);
    headerText.setText(R.string.pull_to_refresh_pull_label);
    headerProgress.setVisibility(View.GONE);
    headerState = STATE_PULL_TO_REFRESH;
  }

  /**
   * Putting the margin back to -headerHeight returns the content to rest, which pushes the footer
   * out of view.
   */
  public void resetFooter() {
    setHeaderTopMargin(-headerHeight);
    footerArrow.setVisibility(View.VISIBLE);
    footerArrow.setImageResource(R.drawable.zqb_ic_pulltorefresh_arrow_up);
    footerText.setText(R.string.pull_to_refresh_footer_pull_label);
    footerProgress.setVisibility(View.GONE);
    footerState = STATE_PULL_TO_REFRESH;
  }

  /**
   * Runs after the XML children are added, so the footer lands last and findContentView can see
   * the content view.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    addFooterView();
    findContentView();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true on a move takes the gesture from the child, and later events go to
    // onTouchEvent. lastY stays at the down position, so the first delta there spans the whole
    // drag so far.
    final int action = ev.getAction();
    final int rawY = (int) ev.getRawY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        lastY = rawY;
        break;
      case MotionEvent.ACTION_MOVE:
        final int deltaY = rawY - lastY;
        if (isReadyToPull(deltaY)) {
          return true;
        }
        break;
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (touchDisabled) {
      return true;
    }
    final int action = event.getAction();
    final int rawY = (int) event.getRawY();
    switch (action) {
      // On release, the header refreshes only if fully shown and the footer only if fully
      // revealed. Otherwise the column snaps back to -headerHeight.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        final int topMargin = getHeaderTopMargin();
        if (scrollDirection == PULL_TO_REFRESH) {

          if (topMargin >= 0) {
            startHeaderRefreshing();
          } else {
            setHeaderTopMargin(-headerHeight);
          }
        } else if (scrollDirection == PULL_TO_LOAD) {
          if (Math.abs(topMargin) >= headerHeight + footerHeight) {
            startFooterRefreshing();
          } else {
            setHeaderTopMargin(-headerHeight);
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        final int deltaY = rawY - lastY;
        if (scrollDirection == PULL_TO_REFRESH) {
          Log.i("PullToRefreshView", " pull down!parent view move!");
          updateHeaderOnPull(deltaY);
        } else if (scrollDirection == PULL_TO_LOAD) {
          Log.i("PullToRefreshView", "pull up!parent view move!");
          updateFooterOnPull(deltaY);
        }
        // Updated after each move so the next delta covers one event rather than the whole drag.
        lastY = rawY;
        break;
    }
    return super.onTouchEvent(event);
  }


  /**
   * A null value hides the timestamp line.
   */
  public void setLastUpdated(CharSequence lastUpdated) {
    if (lastUpdated != null) {
      lastUpdatedText.setVisibility(View.VISIBLE);
      lastUpdatedText.setText(lastUpdated);
    } else {
      lastUpdatedText.setVisibility(View.GONE);
    }
  }

  public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
    this.footerRefreshListener = footerRefreshListener;
  }

  public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
    this.headerRefreshListener = headerRefreshListener;
  }
  
  

}
