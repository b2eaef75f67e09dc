/*
 * Runs an endless three-stage animation over three image views looked up in a supplied layout: the
 * white animation on the brand icon, then the first black animation on blackIcon1, then the second
 * black animation on blackIcon2, then back to white. Each stage's end listener posts a runnable 10
 * ms later on the shared handler. That runnable clears the finished view, resets its animation and
 * starts the next stage. initAnimation must run before show or any start method, because the three
 * animation fields stay null until then.
 */
package com.ixlelin.uu.map;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixlelin.uu.R;

public class MarkAnimation {
	/**
	 * 上下文变量
	 */
	private Context context;
	/**
	 * 消息传递handler
	 */
	private Handler handler;
	/**
	 * 点击标记icon
	 */
	private ImageView viewPointer;
	/**
	 * 第一个动画
	 */
	private ImageView blackIcon1;
	/**
	 * 第二个动画
	 */
	private ImageView blackIcon2;
	/**
	 * brandIcon
	 */
	protected ImageView brandIcon;
	/**
	 * 黑色动画1
	 */
	private Animation blackAnimation1;
	/**
	 * 黑色动画2
	 */
	private Animation blackAnimation2;
	/**
	 * 白色动画
	 */
	private Animation whiteAnimation;

	public MarkAnimation(Context context, Handler handler, View view) {
		super();
		this.context = context;
		this.handler = handler;
		this.blackIcon1 = (ImageView) view.findViewById(R.id.blackIcon1);
		this.blackIcon2 = (ImageView) view.findViewById(R.id.blackIcon2);
		this.brandIcon=(ImageView) view.findViewById(R.id.brandIcon);
		// viewPointer is the same view as brandIcon, so the white stage and clearAnim both act on
		// the brand icon.
		this.viewPointer = brandIcon;
	}

	/**
	 * 清空动画
	 */
	public final void clearAnim() {
		// Clears all three views that the cycle can be animating, whichever stage is running.
		blackIcon1.clearAnimation();
		blackIcon2.clearAnimation();
		viewPointer.clearAnimation();
	}

	/**
	 * 实例化动画
	 */
	public void initAnimation() {

		// Both black animations come from the same resource but are separate instances, so each
		// keeps its own listener and reset state.
		blackAnimation1 = AnimationUtils.loadAnimation(context,
				R.anim.black_anim);
		blackAnimation2 = AnimationUtils.loadAnimation(context,
				R.anim.black_anim);
		whiteAnimation = AnimationUtils
				.loadAnimation(context, R.anim.white_anim);
	}

	/**
	 * 启动黑色动画1
	 * 
	 * @param imageView
	 */
	public final void startBlackAnimation1(final ImageView imageView) {
		// set animation listener
		blackAnimation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The next stage starts from a runnable posted on the handler, not directly inside
				// the end callback.
				handler.postDelayed(new Runnable() {
					public void run() {
						imageView.clearAnimation();
						// Resetting returns the animation to its start so it can run again when
						// the cycle comes back to this stage.
						blackAnimation1.reset();
						startBlackAnimation2(blackIcon2);
					}
				}, 10);
			}
		});
		// Clearing first stops any animation still attached to the view before the new one starts.
		imageView.clearAnimation();
		imageView.startAnimation(blackAnimation1);
	}

	/**
	 * 启动黑色动画2
	 * 
	 * @param imageView
	 */
	public final void startBlackAnimation2(final ImageView imageView) {
		// set animation listener
		blackAnimation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				handler.postDelayed(new Runnable() {
					public void run() {
						imageView.clearAnimation();
						blackAnimation2.reset();
						startWhiteAnimation(viewPointer);
					}
				}, 10);
			}
		});
		imageView.clearAnimation();
		imageView.startAnimation(blackAnimation2);
	}

	/**
	 * 启动白色动画
	 * 
	 * @param imageView
	 */
	public final void startWhiteAnimation(final ImageView imageView) {
		// set animation listener
		whiteAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				handler.postDelayed(new Runnable() {
					public void run() {
						imageView.clearAnimation();
						whiteAnimation.reset();
						startBlackAnimation1(blackIcon1);
					}
				}, 10);
			}
		});
		imageView.clearAnimation();
		imageView.startAnimation(whiteAnimation);
	}

	/**
	 * 显示标记动画
	 */
	public void show() {
		// Enters the cycle at the white stage, which then leads to black 1 and black 2 in turn.
		startWhiteAnimation(viewPointer);
	}
}
