/*
 * Runs a card-flip lottery in a non-cancelable dialog of eight face-down cards. A card tap first
 * gets a draw ticket from the server if none is held. It then submits the chosen index and polls
 * for the outcome. For an award result, the award is claimed, the eight card names and icons are
 * filled in, the chosen card flips over, and a RaffleResultDialog opens before the other cards are
 * turned up. These asynchronous callbacks share the index-aligned view lists, selectedIndex,
 * ticket, result and one reusable timer.
 */
package raffle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardDetailVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryResultVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;

import app.dialog.BaseDialog;
import app.base.log.MessageUtils;
import app.anim.flip.FlipAnimation;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 抽奖弹窗
 */
public class RaffleDialog extends BaseDialog<RaffleDialog> implements View.OnClickListener {
	/**
	 * Filled through the BindView annotation; onCreate sets its click listener, so it must already
	 * be bound after setContentView.
	 */
	@BindView(id = R.id.mIvClose)
	public View closeButton;

	/**
	 * Eight card containers in fixed order; the same index selects the matching entry in
	 * nameViews, iconViews, maskViews and the server award list, so all four lists must keep this
	 * order.
	 */
	public List<View> itemViews;
	public List<TextView> nameViews;
	public List<ImageView> iconViews;
	public List<View> maskViews;

	/**
	 * Index of the chosen card, or -1 when no draw is active; onClick ignores card taps whenever
	 * it is not -1, and only clearSelection resets it, so a completed draw keeps the cards locked.
	 */
	public int selectedIndex = -1;
	/**
	 * Draw ticket passed in or returned by drawLottery; when empty, a card tap requests a new one
	 * first, and clearSelection nulls it so the next attempt draws afresh.
	 */
	public String ticket;
	/**
	 * Single timer slot shared by the result poll and both reveal delays; each scheduler disposes
	 * the previous subscription before replacing it, so at most one timer is pending.
	 */
	public Disposable timerDisposable;
	/**
	 * Number of polls made for a not-yet-ready result; reset only in clearSelection.
	 */
	public int flipCount;
	public long activityId;
	public String userId;
	public String sessionToken;
	/**
	 * Latest parsed outcome; its award list supplies both the card contents and the selected
	 * award.
	 */
	public LotteryResultVo result;
	/**
	 * Set once an outcome dialog has been shown; dismiss notifies the callback only when it is
	 * true.
	 */
	public boolean resultShown;
	public DismissCallback callback;

	public RaffleDialog(Context context, long activityId, String ticket, String userId, String sessionToken) {
		super(context);
		this.ticket = ticket;
		this.activityId = activityId;
		this.userId = userId;
		this.sessionToken = sessionToken;
		setCancelableFlag(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raffle_dialog);
		CommonUtils.initDialogWindow(this, getWindow());

		closeButton.setOnClickListener(this);

		// 卡片
		itemViews = new ArrayList<>();
		itemViews.add(findViewById(R.id.mLayoutItem01));
		itemViews.add(findViewById(R.id.mLayoutItem02));
		itemViews.add(findViewById(R.id.mLayoutItem03));
		itemViews.add(findViewById(R.id.mLayoutItem04));
		itemViews.add(findViewById(R.id.mLayoutItem05));
		itemViews.add(findViewById(R.id.mLayoutItem06));
		itemViews.add(findViewById(R.id.mLayoutItem07));
		itemViews.add(findViewById(R.id.mLayoutItem08));
		// Every card shares this listener; onClick tells cards from the close button by identity
		// and finds the card's index by its position in itemViews.
		for (View itemView : itemViews) {
			itemView.setOnClickListener(this);
		}

		// 名称
		nameViews = new ArrayList<>();
		nameViews.add((TextView) findViewById(R.id.mTvName01));
		nameViews.add((TextView) findViewById(R.id.mTvName02));
		nameViews.add((TextView) findViewById(R.id.mTvName03));
		nameViews.add((TextView) findViewById(R.id.mTvName04));
		nameViews.add((TextView) findViewById(R.id.mTvName05));
		nameViews.add((TextView) findViewById(R.id.mTvName06));
		nameViews.add((TextView) findViewById(R.id.mTvName07));
		nameViews.add((TextView) findViewById(R.id.mTvName08));

		// 图标
		iconViews = new ArrayList<>();
		iconViews.add((ImageView) findViewById(R.id.mIvIcon01));
		iconViews.add((ImageView) findViewById(R.id.mIvIcon02));
		iconViews.add((ImageView) findViewById(R.id.mIvIcon03));
		iconViews.add((ImageView) findViewById(R.id.mIvIcon04));
		iconViews.add((ImageView) findViewById(R.id.mIvIcon05));
		iconViews.add((ImageView) findViewById(R.id.mIvIcon06));
		iconViews.add((ImageView) findViewById(R.id.mIvIcon07));
		iconViews.add((ImageView) findViewById(R.id.mIvIcon08));

		// 遮罩
		maskViews = new ArrayList<>();
		maskViews.add(findViewById(R.id.mViewMask01));
		maskViews.add(findViewById(R.id.mViewMask02));
		maskViews.add(findViewById(R.id.mViewMask03));
		maskViews.add(findViewById(R.id.mViewMask04));
		maskViews.add(findViewById(R.id.mViewMask05));
		maskViews.add(findViewById(R.id.mViewMask06));
		maskViews.add(findViewById(R.id.mViewMask07));
		maskViews.add(findViewById(R.id.mViewMask08));
	}

	/**
	 * Gets a draw ticket before the chosen card is submitted; the index is stored only after the
	 * ticket arrives, so a failed request leaves selectedIndex at -1 and the cards still tappable.
	 * On success the loading indicator stays up through requestLotteryResult.
	 */
	public final void startLottery(final int selIdx) {
		MessageUtils.showLoading(context);
		ApiRequests.drawLottery(activityId, sessionToken, userId, new JsonCallback() {
			@Override
			public void onSuccess(String json, int code, String message) {
				LotteryStartResultVo resultVo = JsonUtils.fromJson(json, LotteryStartResultVo.class);
				if (resultVo != null) {
					ticket = resultVo.getTicket();
					selectedIndex = selIdx;
					requestLotteryResult();
				} else {
					showToast(context.getString(R.string.raffle_dialog_003));
					MessageUtils.dismissDialog();
				}
			}

			@Override
			public void onFailure(int code, String message) {
				MessageUtils.dismissDialog();
				showToast(message);
			}
		});
	}

	/**
	 * Submits ticket and selectedIndex and branches on the result type: 2 means not ready and
	 * polls again after one second, 3 means no award and opens the result dialog with null, and
	 * any other type claims the award. With flipCount starting at 0, five type-2 replies each
	 * schedule a retry and the sixth gives up with a toast and clearSelection.
	 */
	public final void requestLotteryResult() {
		ApiRequests.submitLotteryClick(ticket, activityId, selectedIndex, sessionToken, userId, new JsonCallback() {
			@Override
			public void onSuccess(String json, int code, String message) {
				result = JsonUtils.fromJson(json, LotteryResultVo.class);
				if (result == null) {
					showToast(context.getString(R.string.raffle_dialog_001));
					clearSelection();
				} else {
					if (result.getResultType() == 2) {
						// 结果未出时每秒重试, 最多 5 次
						if (flipCount >= 5) {
							showToast(context.getString(R.string.raffle_dialog_001));
							clearSelection();
						} else {
							flipCount++;
							if (timerDisposable != null) {
								timerDisposable.dispose();
							}
							// Observable.timer emits on a background scheduler by default, so
							// observeOn brings the retry back to the main thread where the views
							// and fields are used.
							timerDisposable = Observable.timer(1L, TimeUnit.SECONDS)
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Consumer<Long>() {
										@Override
										public void accept(Long aLong) throws Exception {
											requestLotteryResult();
										}
									});
						}
					} else if (result.getResultType() == 3) {
						MessageUtils.dismissDialog();
						showAwardResult(null);
					} else {
						requestAwardResult();
					}
				}
			}

			@Override
			public void onFailure(int code, String message) {
				clearSelection();
				showToast(message);
			}
		});
	}

	/**
	 * Claims the award using the ticket and the award result id from result; the cards are filled
	 * and flipped only after the claim succeeds, and the claim's response body is not read.
	 */
	public final void requestAwardResult() {
		ApiRequests.claimAward(ticket, result.getAwardResultId(), new JsonCallback() {
			@Override
			public void onSuccess(String json, int code, String message) {
				populateAwardGrid();
			}

			@Override
			public void onFailure(int code, String message) {
				clearSelection();
				showToast(message);
			}
		});
	}

	/**
	 * Closes the loading indicator and fills the eight cards from the award list in result, one
	 * award per index, then flips the selected card. A missing result, or a list of any size other
	 * than eight, shows an error and cancels the whole dialog, because each card view is addressed
	 * by list position.
	 */
	public final void populateAwardGrid() {
		MessageUtils.dismissDialog();
		if (result == null) {
			showToast(context.getString(R.string.raffle_dialog_002));
			cancel();
			return;
		}
		List<AwardDetailVo> awardList = result.getAwardList();
		if (awardList == null || awardList.size() != 8) {
			showToast(context.getString(R.string.raffle_dialog_002));
			cancel();
			return;
		}

		for (int i = 0; i < awardList.size(); i++) {
			TextView tv = nameViews.get(i);
			tv.setText(awardList.get(i).getProductName());
			ImageLoader.displayWithLoading(iconViews.get(i), awardList.get(i).getProductSmallImg());
		}
		revealSelectedCard();
	}

	/**
	 * Returns to the idle state after a failure: unlocks card taps, drops the ticket so the next
	 * tap draws a new one, and resets the poll count.
	 */
	public final void clearSelection() {
		MessageUtils.dismissDialog();
		selectedIndex = -1;
		ticket = null;
		flipCount = 0;
	}

	/**
	 * Opens the result dialog for the given award, or the no-award dialog for null; that dialog
	 * reports true only for null, and this dialog then cancels itself. When result holds eight
	 * awards, every card except the selected one gets its back drawable, name, icon and mask 300
	 * ms later.
	 */
	public final void showAwardResult(AwardDetailVo award) {
		new RaffleResultDialog(context, award, new RaffleResultDialog.ResultCallback() {
			@Override
			public void onResult(boolean exclude) {
				if (exclude) {
					cancel();
				}
			}
		}).show();

		// 刷新未选中卡片
		if (result != null) {
			final List<AwardDetailVo> awardList = result.getAwardList();
			if (awardList != null && awardList.size() == 8) {
				if (timerDisposable != null) {
					timerDisposable.dispose();
				}
				// Replaces whatever timer is still pending, such as the one that just triggered
				// this call.
				timerDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								for (int i = 0; i < awardList.size(); i++) {
									if (i != selectedIndex) {
										itemViews.get(i).setBackgroundResource(R.drawable.v4_pic_prize_img_card_back);
										nameViews.get(i).setVisibility(View.VISIBLE);
										iconViews.get(i).setVisibility(View.VISIBLE);
										maskViews.get(i).setVisibility(View.VISIBLE);
									}
								}
							}
						});
			}
		}

		// Makes the later dismiss notify the callback.
		resultShown = true;
	}

	/**
	 * First half of the flip: a FlipAnimation from 0 to 90 about the card's centre with
	 * acceleration, kept at its end state by fillAfter until triggerFlipBack swaps the card face.
	 */
	public final void revealSelectedCard() {
		final View view = itemViews.get(selectedIndex);
		final FlipAnimation animation = new FlipAnimation(0, 90,
				view.getWidth() / 2f, view.getHeight() / 2f, 300, true);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator(1.6f));
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				triggerFlipBack(view);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.clearAnimation();
		view.setAnimation(animation);
	}

	/**
	 * Second half of the flip: the back drawable is applied and the name and icon are shown, then
	 * a FlipAnimation from -90 to 0 runs with deceleration. When it ends, the dialog for the
	 * selected award opens after a further 300 ms.
	 */
	public final void triggerFlipBack(View view) {
		view.setBackgroundResource(R.drawable.v4_pic_prize_img_card_back);
		nameViews.get(selectedIndex).setVisibility(View.VISIBLE);
		iconViews.get(selectedIndex).setVisibility(View.VISIBLE);

		final FlipAnimation animation = new FlipAnimation(-90, 0,
				view.getWidth() / 2f, view.getHeight() / 2f, 300, false);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setInterpolator(new DecelerateInterpolator(1.6f));
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (timerDisposable != null) {
					timerDisposable.dispose();
				}
				timerDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								showAwardResult(result.getAwardList().get(selectedIndex));
							}
						});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.clearAnimation();
		view.startAnimation(animation);
	}

	/**
	 * Disposes any pending timer so no poll or reveal fires once the dialog is gone; the callback
	 * runs only if an outcome dialog was shown, so closing before any result gives no notice.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (timerDisposable != null) {
			timerDisposable.dispose();
		}
		if (callback != null && resultShown) {
			callback.onDismissed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			cancel();
		} else {
			// Ignores card taps while a draw is in progress or after one has finished.
			if (selectedIndex != -1) {
				return;
			}
			// Without a ticket, one is drawn first; with a ticket from the constructor or an
			// earlier draw, the card is submitted directly under a loading indicator.
			if (TextUtils.isEmpty(ticket)) {
				startLottery(itemViews.indexOf(v));
			} else {
				MessageUtils.showLoading(context);
				selectedIndex = itemViews.indexOf(v);
				requestLotteryResult();
			}
		}
	}

	/**
	 * Returns this dialog so the call can be chained before show.
	 */
	public RaffleDialog setCallback(DismissCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Called from dismiss, and only after an outcome dialog has been shown.
	 */
	public interface DismissCallback {
		void onDismissed();
	}
}
