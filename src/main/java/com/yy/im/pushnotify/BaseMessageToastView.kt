/*
 * A toast-style notification view that the user can swipe away or tap, with enter, reset and exit
 * animations. Touch events reach onTouch because init registers the view as its own touch
 * listener. A down resets the gesture state. Moves first pick a direction once the finger passes
 * mMoveDistance and then scroll the view. The lift plays an exit animation when the drag passed a
 * fifth of the content size, and a short reset animation otherwise. Each moment is reported to the
 * single mPushLayoutAnimateListener and, by a string key, to every weakly held listener in the
 * list.
 */
package com.yy.im.pushnotify

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import com.yy.appbase.notify.OnPushLayoutAnimateListener
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.IPollExecutor
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Subclasses supply the content view, the click action and the countdown tick. getContentLayout
 * must return a laid-out view, since the lift handler and the enter and hide animations size
 * themselves from it.
 */
abstract class BaseMessageToastView(ctx: Context) : YYFrameLayout(ctx), View.OnTouchListener {
    /**
     * The system touch slop, read in init. It only decides whether the gesture still counts as a
     * click, separately from mMoveDistance, which decides the drag direction.
     */
    private var mTouchSlop: Int = 0
    /**
     * Reset on each down and set once either axis passes the touch slop. While true, the lift does
     * not call contentClick.
     */
    private var mIsMotionMove: Boolean = false

    /**
     * 判定拖动方向前需要移动的最小距离
     */
    var mMoveDistance: Int

    /**
     * 移动距离
     */
    var mDistance: Int = 0

    /**
     * 拖动方向，取值见 MoveDirection
     */
    var mDirection: Int = MoveDirection.UNKNOWN
    /**
     * Raw screen coordinates of the down event. Every drag distance in onTouch is measured from
     * them.
     */
    var mDownY = 0
    var mDownX = 0
    var mPushLayoutAnimateListener: OnPushLayoutAnimateListener? = null
    /**
     * Listeners are held weakly, so adding one does not keep it alive. Entries whose target is
     * gone are skipped by get()?. but stay in the list.
     */
    private val mPushLayoutAnimateListenerList = java.util.ArrayList<WeakReference<OnPushLayoutAnimateListener>>();
    /**
     * Set when the reset or exit animation starts. onTouch returns false while it is true.
     */
    private var mIsPlayAnim = false
    /**
     * Ensures onLayout posts the enter animation only once, although layout runs again, for
     * example after the requestLayout at the end of enterAnim.
     */
    private var isEnterAnimated = false

    abstract fun getContentLayout(): View

    /**
     * Uses the straight-line distance from the down point. Example with a threshold of 8 px and a
     * down at (100,200): a move to (106,205) gives sqrt(36+25)=7, so UNKNOWN. A move to (110,204)
     * gives 10, and since 10 ≥ 4 the result is HORIZONTAL. Equal offsets also give HORIZONTAL.
     */
    private fun judgeMoveDirection(eventX: Int, eventY: Int): Int {
        val moveDistance = Math.sqrt(
            Math.pow(eventX - mDownX.toDouble(), 2.0) +
                    Math.pow(eventY - mDownY.toDouble(), 2.0)
        ).toInt()
        // Returning UNKNOWN leaves the direction unchosen, so the next move event checks again.
        if (moveDistance < mMoveDistance) {
            return MoveDirection.UNKNOWN
        }

        val absX = Math.abs((eventX - mDownX).toLong())
        val absY = Math.abs((eventY - mDownY).toLong())
        val direction = if (absX >= absY) {
            MoveDirection.HORIZONTAL
        } else {
            MoveDirection.VERTICAL
        }
        MLog.info("MessageToastView", "judgeMoveDirection value: %s", direction)
        return direction
    }

    /**
     * When not animating, returns true for every non-null event, so the view consumes the whole
     * gesture.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (mIsPlayAnim) {
            return false
        }
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mDistance = 0
                    mDirection = MoveDirection.UNKNOWN
                    mDownY = event.rawY.toInt()
                    mDownX = event.rawX.toInt()
                    mPushLayoutAnimateListener?.onTouchDown(this)
                    notifyAllPushLayoutListener("onTouchDown")
                    mIsMotionMove = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.rawX.toInt()
                    val moveY = event.rawY.toInt()
                    // The move that first sets the direction does not scroll. Scrolling starts
                    // with the next move.
                    if (mDirection == MoveDirection.UNKNOWN) {
                        mDirection = judgeMoveDirection(moveX, moveY)
                    } else if (mDirection == MoveDirection.HORIZONTAL) {
                        // Signed horizontal offset. Dragging right by 30 gives mDistance 30 and
                        // scrollTo(-30, 0), which shows the content 30 px to the right.
                        mDistance = moveX - mDownX
                        scrollTo(-mDistance, 0)
                    } else if (mDownY >= moveY) {
                        // 垂直方向只允许向上拖动
                        mDistance = mDownY - moveY
                        // A positive scrollY shows the content higher. Moving back below the down
                        // point leaves mDistance at its last value.
                        scrollTo(0, mDistance)
                    }

                    // Runs for every move, whatever the direction state, so even a small drag
                    // cancels the click.
                    if (!mIsMotionMove && (abs(moveX - mDownX) > mTouchSlop || abs(moveY - mDownY) > mTouchSlop)) {
                        mIsMotionMove = true
                    }
                }

                else -> {
                    // This branch handles UP, CANCEL and any other action. An animation runs only
                    // if a direction was chosen and the view actually scrolled. Otherwise the
                    // touch is reported as a plain touch-up.
                    if (mDirection != MoveDirection.UNKNOWN && mDistance != 0) {
                        // The threshold uses the content layout's measured size, while the exit
                        // animation's end point uses this view's own measured size.
                        val width = getContentLayout().measuredWidth
                        val height = getContentLayout().measuredHeight
                        if (mDirection == MoveDirection.HORIZONTAL) {
                            // With a content width of 500 the threshold is 500*2/10 = 100. A drag
                            // of ±120 exits and a drag of ±80 springs back.
                            if (abs(mDistance) > width * 2 / 10) {
                                playExitAnim(mDistance, MoveDirection.HORIZONTAL, measuredHeight, measuredWidth)
                            } else {
                                playResetAnim(mDistance, MoveDirection.HORIZONTAL)
                            }
                        } else {
                            if (abs(mDistance) > height * 2 / 10) {
                                playExitAnim(mDistance, MoveDirection.VERTICAL, measuredHeight, measuredWidth)
                            } else {
                                playResetAnim(mDistance, MoveDirection.VERTICAL)
                            }
                        }
                    } else {
                        mPushLayoutAnimateListener?.onTouchUp(this)
                        notifyAllPushLayoutListener("onTouchUp")
                    }
                    // The click fires on a lift when the finger never passed the touch slop,
                    // regardless of which swipe branch ran above.
                    if (!mIsMotionMove && event.action == MotionEvent.ACTION_UP) {
                        contentClick()
                    }
                }
            }
            return true
        }
        return false
    }

    abstract fun contentClick()

    /**
     * Animates the magnitude from |distance| down to 0 in 50 ms and restores the sign onTouch
     * used. For distance 30 the values run from 30 to 0 and become scrollTo(-30..0). For -30 they
     * stay positive, scrollTo(30..0). Vertical distances are never negative, because onTouch only
     * scrolls upward.
     */
    private fun playResetAnim(distance: Int, direction: Int) {
        mIsPlayAnim = true
        val resetAnim = ValueAnimator.ofInt(abs(distance), 0)
        resetAnim.duration = 50
        resetAnim.repeatCount = 0
        resetAnim.repeatMode = ValueAnimator.RESTART
        resetAnim.addUpdateListener { animation ->
            var value = animation.animatedValue as Int
            if (direction == MoveDirection.HORIZONTAL && distance > 0) {
                value = -value
            }

            if (direction == MoveDirection.HORIZONTAL) {
                scrollTo(value, 0)
            } else {
                scrollTo(0, value)
            }
        }

        resetAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Touch handling resumes only after onReset has been sent.
                mPushLayoutAnimateListener?.onReset(this@BaseMessageToastView)
                notifyAllPushLayoutListener("onReset")
                mIsPlayAnim = false
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        resetAnim.start()
    }

    /**
     * Continues the drag from |distance| to the full width or height over 500 ms. The sign rule is
     * the same as in the reset animation, so a drag to the right leaves to the right. Example:
     * distance 150 with width 600 gives scrollTo(-150..-600, 0).
     */
    private fun playExitAnim(distance: Int, direction: Int, totalHeight: Int, totalWidth: Int) {
        mIsPlayAnim = true
        val exitAnim = ValueAnimator.ofInt(abs(
            distance), if (direction == MoveDirection.HORIZONTAL) totalWidth else totalHeight)
        exitAnim.duration = 500
        exitAnim.repeatCount = 0
        exitAnim.repeatMode = ValueAnimator.RESTART
        exitAnim.addUpdateListener { animation ->
            var value = animation.animatedValue as Int
            if (direction == MoveDirection.HORIZONTAL) {
                if (distance > 0) {
                    value = -value
                }
                scrollTo(value, 0)
            } else {
                scrollTo(0, value)
            }
        }
        exitAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The listeners in the list are told before the primary listener. mIsPlayAnim
                // stays set afterwards.
                notifyAllPushLayoutListener("onExit")
                mPushLayoutAnimateListener?.onExit(this@BaseMessageToastView, isTimeOut = false,orClick = false)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        exitAnim.start()
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!isEnterAnimated) {
            isEnterAnimated = true
            // Posting runs enterAnim after this layout pass, when getContentLayout().height is
            // known.
            post {
                enterAnim()
            }
        }
    }

    /**
     * Puts the content one height above its place, shows it and slides it down in 300 ms. It then
     * shakes it sideways by 8 dp. The shake has repeatCount 1, so it plays twice at 200 ms each.
     * onShowed fires when the slide ends, before the shake.
     */
    open fun enterAnim() {
        getContentLayout().translationY = -getContentLayout().height.toFloat()
        getContentLayout().visibility = View.VISIBLE
        isFocusable = true
        val toastItemEnterAni = ObjectAnimator.ofFloat(
            getContentLayout(),
            "translationY",
            -getContentLayout().height.toFloat(),
            0f
        )
        toastItemEnterAni.duration = 300
        toastItemEnterAni.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                requestLayout()
                mPushLayoutAnimateListener?.onShowed()
                notifyAllPushLayoutListener("onShowed")
            }
        })
        val value = ResolutionUtils.dip2Px(8f)
        val vibrate =
            ObjectAnimator.ofFloat(getContentLayout(), "translationX", 0f, -value.toFloat(), 0f, value.toFloat(), 0f)
        vibrate.interpolator = LinearInterpolator()
        vibrate.repeatCount = 1
        vibrate.duration = 200
        AnimatorSet().apply {
            playSequentially(toastItemEnterAni, vibrate)
        }.start()

    }

    /**
     * Slides the content up by its own height in 300 ms. Only when the slide ends are the
     * listeners told that it left by timeout and not by click.
     */
    open fun onTimeOutExit() {
        ViewCompat.animate(getContentLayout()).translationY(
            -getContentLayout().height.toFloat()
        ).setDuration(300).setInterpolator(AccelerateInterpolator()).withEndAction {
            notifyAllPushLayoutListener("onTimeOut")
            mPushLayoutAnimateListener?.onExit(this, isTimeOut = true, orClick = false)
        }.start()
    }

    /**
     * Uses the same slide as onTimeOutExit. The primary listener always gets orClick true, while
     * the list gets the onTimeOut or onExitByClick key depending on isTimeOut.
     */
    fun onActivelyHide(isTimeOut: Boolean = false) {
        ViewCompat.animate(getContentLayout()).translationY(
            -getContentLayout().height.toFloat()).setDuration(300).setInterpolator(AccelerateInterpolator()).withEndAction {
            if (isTimeOut) {
                notifyAllPushLayoutListener("onTimeOut" )
            } else {
                notifyAllPushLayoutListener("onExitByClick")
            }
            mPushLayoutAnimateListener?.onExit(this, isTimeOut = isTimeOut, orClick = true)
        }.start()
    }

    private val switchRunnable = Runnable { onCountdown() }

    /**
     * Runs switchRunnable, and so onCountdown, every 1000 ms once started. The executor is bound
     * to this view's lifecycle and tagged with the class hash.
     */
    private val mAniPollExecutor: IPollExecutor =
        YYTaskExecutor.createAPollExecuter(switchRunnable, 1000, true).apply {
            setTag("BaseMessageToastView ${this@BaseMessageToastView.javaClass.hashCode()}")
            bindLifecycle(this@BaseMessageToastView)
        }

    fun startCountdown() {
        mAniPollExecutor.start()
    }

    fun stopCountdown() {
        mAniPollExecutor.stop()
    }

    /**
     * Does nothing by default. Subclasses override it to act on each countdown tick.
     */
    open fun onCountdown() {

    }

    /**
     * A null listener is ignored. Duplicates are not checked, so a listener added twice gets every
     * callback twice.
     */
    fun addPushLayoutAnimateListener(listener: OnPushLayoutAnimateListener?) {
        listener?.let {
            mPushLayoutAnimateListenerList.add(WeakReference(it))
        }

    }

    /**
     * Empties only the weak list. mPushLayoutAnimateListener stays set.
     */
    fun releaseAllListener() {
        mPushLayoutAnimateListenerList.forEach {
            it.clear()
        }
        mPushLayoutAnimateListenerList.clear()
    }

    /**
     * Maps a key to a callback for each live listener. An unknown key does nothing. "onExit" and
     * "onExitByClick" differ only in orClick, and "onTimeOut" sets isTimeOut.
     */
    fun notifyAllPushLayoutListener(methodStr: String) {
        mPushLayoutAnimateListenerList.forEach {
            when (methodStr) {
                "onShowed" -> {
                    it.get()?.onShowed()
                }

                "onExit" -> {
                    it.get()?.onExit(this, isTimeOut = false,orClick = false)

                }

                "onExitByClick" -> {
                    it.get()?.onExit(this, isTimeOut = false ,orClick =  true)
                }

                "onTouchDown" -> {
                    it.get()?.onTouchDown(this)
                }

                "onTouchUp" -> {
                    it.get()?.onTouchUp(this)
                }

                "onTimeOut" -> {
                    it.get()?.onExit(this, isTimeOut = true,orClick = false)

                }

                "onReset" -> {
                    it.get()?.onReset(this)

                }

            }
        }

    }

    /**
     * Runs after the property initializers above, so the poll executor already exists here.
     */
    init {
        mMoveDistance = ResolutionUtils.dip2Px(8f)
        mTouchSlop = ViewConfiguration.get(ctx).scaledTouchSlop
        setOnTouchListener(this)
    }

}

/**
 * Int constants that mDirection holds and judgeMoveDirection returns.
 */
object MoveDirection {
    /**
     * No direction chosen yet. It is mDirection's default and the value judgeMoveDirection
     * returns below the threshold.
     */
    const val UNKNOWN = 0
    const val HORIZONTAL = 1 // 水平方向拖动
    const val VERTICAL = 2 // 垂直方向拖动
}
