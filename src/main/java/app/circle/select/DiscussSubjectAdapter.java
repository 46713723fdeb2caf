/*
 * Renders a mixed list of circle discussion posts (votes, topics, questions and answers), choosing
 * one of four row layouts from each item's type code and filling it through shared bind methods.
 * getView sends each row to a create method for its type. That method inflates its layout only
 * when no recycled view is supplied, then calls the bind steps the layout uses. Row taps open a
 * detail screen only when accessLevel is 2, and the like button posts to the server and updates
 * the item on success. Audio posts share one AudioPlayer and one wake lock, and playingPosition
 * marks the single row that shows live player controls.
 */
package app.circle.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.audio.player.AudioPlayer;
import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.base.log.MessageUtils;
import app.circle.util.AnonymousNames;
import app.circle.util.RuntimeLimits;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Holds the list-wide state that the bind methods read on every getView: the keyword to highlight,
 * the access level gating row taps, whether pinned markers show, and the audio playback state
 * shared by all rows.
 */
public class DiscussSubjectAdapter extends BaseListAdapter<DiscussSubject2MiniVo>
{
    /**
     * Rows at or beyond this position never show the pinned marker. The constructor replaces the
     * initial 10 with RuntimeLimits.getSecondaryLimit().
     */
    public int                stickLimit      = 10;

    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;

    /**
     * Position of the row whose audio is loaded in player, or -1 when none is. bindVoiceView
     * compares each row's position to it to decide which of the two voice layouts to show.
     */
    public int                playingPosition = -1;
    /**
     * Shared by every audio row. It is created on a tap in the idle voice layout and set to null
     * by releaseAudio, so each use outside that creation path checks it or runs only when
     * playingPosition matches a row.
     */
    public AudioPlayer        player;
    /**
     * Only the value 2 lets the row click handlers open detail screens. Any other value makes a
     * tap show a toast instead.
     */
    public int                accessLevel     = 2;                                // 讨论列表的权限：2：开放
    public boolean            showStick       = false;
    public String keyword;

    /**
     * The wake lock is built here because the pause, release and play paths call wakeLock without
     * a null check.
     */
    public DiscussSubjectAdapter(Context context, List<DiscussSubject2MiniVo> dataList)
    {
        super(context, dataList);

        stickLimit = RuntimeLimits.getSecondaryLimit();

        initWakeLock();
    }

    /**
     * Creates a screen-on wake lock that also turns the screen on when acquired. It is made
     * non-reference-counted, so one release cancels any number of earlier acquire calls, and
     * repeated acquire calls from successive plays do not stack up.
     */
    @SuppressLint("InvalidWakeLockTag")
    public final void initWakeLock()
    {
        powerManager = ((PowerManager)context.getSystemService(Context.POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        wakeLock.setReferenceCounted(false);
    }

    /**
     * 跳转到用户个人信息页
     * 
     * @param ini
     */
    public final void startPersonInfo(DiscussSubject2MiniVo ini)
    {
        // Only items with anonymousFlag 0 and a user open the profile. bindUserInfo also sets the
        // avatar tag for flags other than 1 and 2 (for example 3), but a tap on such an avatar
        // stops here.
        if (ini == null || ini.getUser() == null || ini.getAnonymousFlag() != 0)
        {
            return;
        }

        UserInfo3rdVo u = ini.getUser();
        Intent intent = new Intent(context, PersonInfoActivity.class);
        // The user id is passed as a string extra under "userId", and the nickname is passed under
        // "name".
        intent.putExtra("userId", String.valueOf(u.getUserId()));
        intent.putExtra("name", u.getNickName());
        context.startActivity(intent);
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setAccessLevel(int accessLevel)
    {
        this.accessLevel = accessLevel;
    }

    public void setShowStick(boolean showStick)
    {
        this.showStick = showStick;
    }

    /** 如果音频正在播放，暂停播放并释放WakeLock */
    public void pauseAudioIfPlaying()
    {
        // Keeps player and playingPosition, so the row stays in its live layout and a later tap on
        // its play button resumes from where it paused.
        if (null != player && player.isPlaying())
        {
            // 释放WakeLock
            wakeLock.release();
            player.pause();
        }
    }

    /**
     * Must stay equal to the number of distinct values getItemViewType returns (0 to 3). ListView
     * requires each type to fall in the range from 0 up to this count.
     */
    @Override
    public int getViewTypeCount()
    {
        return 4;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Maps the item's type code to a layout: "VT03" is a vote (0), "UR01" a topic (1), "QS06"
        // a question (2) and "AS07" an answer (3). Any other code falls back to the topic layout.
        DiscussSubject2MiniVo ini = getItem(position);

        if ("VT03".equals(ini.getType()))
        {
            return 0;
        }
        else if ("UR01".equals(ini.getType()))
        {
            return 1;
        }
        else if ("QS06".equals(ini.getType()))
        {
            return 2;
        }
        else if ("AS07".equals(ini.getType()))
        {
            return 3;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Because the type comes from getItemViewType, ListView hands back a convertView only from
        // a row of the same type. Each create method can therefore reuse it without checking its
        // layout.
        int mItemViewType = getItemViewType(position);
        switch (mItemViewType)
        {
            case 1:
            default:
            {
                convertView = createTopicView(convertView, position);
                break;
            }
            case 0:
            {
                convertView = createVoteView(convertView, position);
                break;
            }
            case 2:
            {
                convertView = createQuestionView(convertView, position);
                break;
            }
            case 3:
            {
                convertView = createAnswerView(convertView, position);
                break;
            }
        }
        return convertView;
    }

    /** 关闭音频播放器 */
    public void releaseAudio()
    {
        // Resets playingPosition to -1 so the next bind shows every audio row in its idle layout.
        // This method does not call notifyDataSetChanged, so rows already on screen keep their
        // current layout until they are rebound.
        wakeLock.release();

        playingPosition = -1;

        if (null != player)
        {
            // The player is paused and reset before it is dropped, and setting it to null makes
            // the next play tap build a fresh AudioPlayer.
            player.pause();
            player.reset();
            player = null;
        }
    }

    /**
     * 绑定答案点击事件
     * 
     * @param convertView
     * @param position
     */
    public final void bindAnswerClick(View convertView, final int position)
    {
        // The item is captured when the row is bound. A recycled row receives a new listener on
        // every bind, so a tap always opens the item currently shown.
        final DiscussSubject2MiniVo itemIni = getItem(position);

        if (itemIni != null)
        {
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (accessLevel != 2)
                    {
                        MessageUtils.showToast(context.getString(R.string.topic_adapter_007));

                        return;
                    }

                    AnswerDetailActivity.startAnswerDetail(context, itemIni.getSubjectId());

                }
            });
        }
    }

    /**
     * 绑定@用户布局
     * 
     * @param convertView
     * @param position
     */
    public final void bindInviteeUsers(View convertView, int position)
    {
        DiscussSubject2MiniVo itemIni = getItem(position);
        // Shows the invited users as "@name" entries separated by two spaces, or hides the field
        // when there are none.
        TextView mTvAtUser = (TextView) ViewFinder.findView(convertView, R.id.mTvAtUser);

        if (itemIni == null)
        {
            mTvAtUser.setVisibility(View.GONE);

            return;
        }

        if (CommonUtils.isListEmpty(itemIni.getInviteeUsers()))
        {
            mTvAtUser.setVisibility(View.GONE);
        }
        else
        {
            StringBuilder sb = new StringBuilder();

            for (UserInfo3rdVo iniVo : itemIni.getInviteeUsers())
            {
                // Each name is followed by two spaces. For example, users A and B build "@A  @B
                // ", and the delete below trims the result to "@A  @B".
                sb.append("@").append(iniVo.getNickName()).append("  ");
            }

            sb.delete(sb.length() - 2, sb.length()); // 去掉后面两个空格

            if (TextUtils.isEmpty(sb.toString()))
            {
                mTvAtUser.setVisibility(View.GONE);
            }
            else
            {
                mTvAtUser.setText(sb.toString());
                mTvAtUser.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bindVoiceView(View convertView, final int position)
    {
        // The row has two voice layouts. mVoiceView1 is the live player (play button, seek bar,
        // elapsed and total time), and mVoiceView2 is an idle copy with a disabled seek bar at
        // zero. Only the row at playingPosition shows the first one.
        final DiscussSubject2MiniVo itemIni = getItem(position);
        final View mVoiceView1 = ViewFinder.findView(convertView, R.id.mVoiceView1);
        final View mVoiceView2 = ViewFinder.findView(convertView, R.id.mVoiceView2);

        if (!CommonUtils.isEmptyString(itemIni.getAudioUrl()))
        {// 播放状态

            final ImageView img = (ImageView) mVoiceView1.findViewById(R.id.mVoicePlay);
            final SeekBar seekBar = (SeekBar) mVoiceView1.findViewById(R.id.mVoiceSeekBar);
            final TextView mHasPlayTime = (TextView) mVoiceView1.findViewById(R.id.mHasPlayTime);
            final TextView mAllPlayTime = (TextView) mVoiceView1.findViewById(R.id.mAllPlayTime);

            final ImageView img2 = (ImageView) mVoiceView2.findViewById(R.id.mVoicePlay);
            TextView mAllPlayTime2 = (TextView) mVoiceView2.findViewById(R.id.mAllPlayTime);
            SeekBar seekBar2 = (SeekBar) mVoiceView2.findViewById(R.id.mVoiceSeekBar);

            // The idle seek bar is reset on every bind because a recycled row may carry progress
            // from another item.
            seekBar2.setProgress(0);
            seekBar2.setEnabled(false);

            // The total time is written only for a positive duration. Otherwise the text views
            // keep whatever an earlier bind of this recycled row left there.
            if (itemIni.getAudioDuration() > 0)
            {
                mAllPlayTime.setText(TimeUtils.formatSlashTime(itemIni.getAudioDuration()));
                mAllPlayTime2.setText(TimeUtils.formatSlashTime(itemIni.getAudioDuration()));
            }

            if (playingPosition == position)
            {
                mVoiceView1.setVisibility(View.VISIBLE);
                mVoiceView2.setVisibility(View.GONE);

                img.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // This re-checks the position at tap time. If another row has since taken
                        // over playingPosition, a stale listener on this view does nothing.
                        if (playingPosition == position)
                        {
                            if (player.isPlaying())
                            {
                                // Pause and play are paired with releasing and acquiring the wake
                                // lock, so the screen is held on only while audio is actually
                                // playing.
                                wakeLock.release();
                                player.pause();
                            }
                            else
                            {
                                wakeLock.acquire();
                                player.play();
                            }
                        }
                    }
                });
            }
            else
            {
                mVoiceView1.setVisibility(View.GONE);
                mVoiceView2.setVisibility(View.VISIBLE);

                img2.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Audio states 2, 3 and 4 block playback with a toast, and any other state
                        // goes on to load the audio.
                        switch (itemIni.getAudioState())
                        {
                            case 2:
                            {
                                MessageUtils.showToast(context.getString(R.string.topic_adapter_002));

                                return;
                            }
                            case 3:
                            case 4:
                            {
                                MessageUtils.showToast(context.getString(R.string.topic_adapter_003));
                                return;
                            }
                        }

                        // Only one player exists at a time. Any earlier player is stopped and
                        // reset, and its wake lock is released, before this row's player is built.
                        if (null != player)
                        {
                            wakeLock.release();
                            player.pause();
                            player.reset();
                        }

                        // The new player drives the seek bar, time labels and play button of this
                        // row's live layout, mVoiceView1. That layout only becomes visible after
                        // notifyDataSetChanged below rebinds the row.
                        player = new AudioPlayer(seekBar, mAllPlayTime, mHasPlayTime, img);

                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                        {
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar)
                            {
                                // Seeking happens once, when the user lets go of the thumb, and
                                // not on every progress change while dragging.
                                player.seekTo(seekBar.getProgress());
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar)
                            {
                            }

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                            {
                            }
                        });

                        player.setCompletionListener(new MediaPlayer.OnCompletionListener()
                        {
                            @Override
                            public void onCompletion(MediaPlayer mp)
                            {
                                // When playback ends naturally the wake lock is freed.
                                // playingPosition is left unchanged, so the row keeps showing its
                                // live controls.
                                wakeLock.release();
                            }
                        });

                        player.showLoading();
                        // The source is loaded before the wake lock is taken and the row is marked
                        // as playing.
                        player.loadSource(itemIni.getAudioUrl());
                        wakeLock.acquire();

                        // Example: with row 2 playing, tapping row 5 resets the old player and
                        // sets playingPosition to 5. The rebind then shows row 2 in its idle
                        // layout and row 5 with the live controls.
                        playingPosition = position;
                        notifyDataSetChanged();
                    }
                });
            }
        }
        else
        {
            // With no audio URL, both voice layouts are hidden so a recycled row does not show
            // another post's player.
            mVoiceView1.setVisibility(View.GONE);
            mVoiceView2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示用户信息
     * 
     * @param convertView
     * @param position
     */
    public final void bindUserInfo(View convertView, int position)
    {
        // A default avatar and an empty name are set first, so every branch below starts from a
        // cleared row even when it fills in nothing.
        final DiscussSubject2MiniVo itemIni = getItem(position);
        TextView mTvName = (TextView) ViewFinder.findView(convertView, R.id.mTvName);
        ImageView mIvAvatar = (ImageView) ViewFinder.findView(convertView, R.id.mIvAvatar);

        /** 设置默认显示 */
        mIvAvatar.setImageResource(R.drawable.head_person);
        mTvName.setText("");

        if (itemIni == null)
        {
            // The avatar's tag under public_tag_001 is what its click listener reads. Clearing it
            // turns a listener left over from a recycled row into a no-op.
            mIvAvatar.setTag(R.id.public_tag_001, null);
            mTvName.setTag(null);

            return;
        }

        final UserInfo3rdVo u = itemIni.getUser();

        // anonymousFlag 1 shows a generated profile looked up by subject id. Flag 2 shows the
        // user's avatar, or the value of getCompanyLocale when there is no user or the nickname is
        // empty. Any other flag shows the real user, and only that case makes the avatar
        // clickable.
        if (itemIni.getAnonymousFlag() == 1)
        {
            // The profile is keyed by the subject id, not by the user, so the real identity is not
            // used for the displayed name or avatar.
            AnonymousNames.AnonymousProfile proFile = AnonymousNames.getAnonymousProfile(context, String.valueOf(itemIni.getSubjectId()));
            mIvAvatar.setTag(R.id.public_tag_001, null);
            mTvName.setTag(null);

            mIvAvatar.setImageResource(proFile.getAvatarRes());
            mTvName.setText(proFile.getName());
        }
        else if (itemIni.getAnonymousFlag() == 2)
        {
            mIvAvatar.setTag(R.id.public_tag_001, null);
            mTvName.setTag(null);

            if (null == u)
            {
                mIvAvatar.setImageResource(R.drawable.icon);
                mTvName.setText(CompanyPrefs.getCompanyLocale());
            }
            else
            {
                ImageLoader.displayWithOptions(mIvAvatar, u.getAvasterURL(), R.drawable.head_person, R.drawable.icon);

                if (TextUtils.isEmpty(u.getNickName()))
                {
                    mTvName.setText(CompanyPrefs.getCompanyLocale());
                }
                else
                {
                    mTvName.setText(u.getNickName());
                }
            }
        }
        else // 默认为显示真实姓名
        {
            if (u == null)
            {
                mIvAvatar.setTag(R.id.public_tag_001, null);
                mTvName.setTag(null);
            }
            else
            {
                mTvName.setTag(itemIni);
                mTvName.setText(u.getNickName());

                // The listener reads the item from the view tag rather than a captured variable,
                // so a recycled avatar always opens the profile of the item currently bound to it.
                mIvAvatar.setTag(R.id.public_tag_001, itemIni);
                ImageLoader.displayAvatar(mIvAvatar, u.getAvasterURL(), u.getSex());
                mIvAvatar.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (v.getTag(R.id.public_tag_001) == null)
                        {
                            return;
                        }

                        startPersonInfo((DiscussSubject2MiniVo)v.getTag(R.id.public_tag_001));
                    }
                });
            }
        }
    }

    public final void bindCommentCount(View convertView, int position)
    {
        final DiscussSubject2MiniVo itemIni = getItem(position);
        TextView mTvComment = (TextView) ViewFinder.findView(convertView, R.id.mTvComment);
        // Unlike most bind methods here, this one does not check for a null item.
        mTvComment.setText(String.valueOf(itemIni.getCountOfComments()));
    }

    public final void bindDivider(View convertView, int position)
    {
        // Only the last row shows the end divider. Visibility is set both ways because a recycled
        // view may come from a row that was last.
        boolean isLast = position == getCount() - 1;
        View mViewDividerAtEnd = ViewFinder.findView(convertView, R.id.mViewDividerAtEnd);
        mViewDividerAtEnd.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }

    public final void bindLikeButton(View convertView, final int position)
    {
        final DiscussSubject2MiniVo itemIni = getItem(position);
        ColorTextView mTvLike = (ColorTextView) ViewFinder.findView(convertView, R.id.mTvLike);
        // The count is reset to "0" first so a null item does not leave another post's count on a
        // recycled button.
        mTvLike.setText("0");

        if (itemIni == null)
        {
            mTvLike.setTag(null);
            return;
        }

        // Selected state reflects whether the current user already liked the post.
        mTvLike.setSelected(itemIni.isDoYouAwesomed());
        mTvLike.setTag(itemIni);
        mTvLike.setText(String.valueOf(itemIni.getAwesomeCount()));
        mTvLike.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The item is read from the tag set during binding. A null tag means the row was
                // bound with no item, and the tap is ignored.
                if (v.getTag() == null)
                {
                    return;
                }
                // When this UserPrefs flag is on, the tap opens the login screen instead of
                // sending the like.
                if (UserPrefs.isUvkEnabled())
                {
                    LoginActivity.start(context, true);
                    return;
                }
                sendLike((DiscussSubject2MiniVo)v.getTag());
            }
        });
    }

    public final void bindImages(View convertView, int position)
    {
        final DiscussSubject2MiniVo itemIni = getItem(position);
        ConstraintLayout mLayoutImageContent = (ConstraintLayout) ViewFinder.findView(convertView, R.id.mLayoutImageContent);

        // Shows at most three thumbnails and marks any extra images with a "+N" counter.
        final List<String> imageUrls = itemIni.getImgURLs();

        if (CommonUtils.isListEmpty(imageUrls))
        {
            mLayoutImageContent.setVisibility(View.GONE);

            return;
        }

        final List<ImageView> ivs = new ArrayList<ImageView>();

        ImageView ivPic01 = (ImageView) ViewFinder.findView(convertView, R.id.mIvPic01);
        ImageView ivPic02 = (ImageView) ViewFinder.findView(convertView, R.id.mIvPic02);
        ImageView ivPic03 = (ImageView) ViewFinder.findView(convertView, R.id.mIvPic03);

        ivs.add(ivPic01);
        ivs.add(ivPic02);
        ivs.add(ivPic03);

        TextView mTvImageLastNum = (TextView) ViewFinder.findView(convertView, R.id.mTvImageLastNum);

        // Example: five URLs show the first three thumbnails and "+2". Three or fewer URLs hide
        // the counter.
        if (imageUrls.size() > 3)
        {
            mTvImageLastNum.setText("+" + (imageUrls.size() - 3));
            mTvImageLastNum.setVisibility(View.VISIBLE);
        }
        else
        {
            mTvImageLastNum.setVisibility(View.GONE);
        }

        for (int i = 0; i < ivs.size(); i++)
        {
            if (i >= imageUrls.size())
            {
                // Unused slots are INVISIBLE rather than GONE, so they keep their space and the
                // visible thumbnails stay in the same positions. For example, two URLs leave the
                // third slot blank.
                ivs.get(i).setVisibility(View.INVISIBLE);
            }
            else
            {
                // A loading placeholder is set before the async load so a recycled view does not
                // flash the previous post's image.
                ivs.get(i).setImageResource(R.drawable.pic_load_ing);
                ivs.get(i).setVisibility(View.VISIBLE);

                ImageLoader.displayWithLoading(ivs.get(i), imageUrls.get(i));

                // The index is copied into a final local so the click listener opens the viewer at
                // this thumbnail within the full URL list.
                final int j = i;
                ivs.get(i).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        PictureViewerActivity.startViewerAt(context, imageUrls, j);
                    }
                });
            }
        }

        mLayoutImageContent.setVisibility(View.VISIBLE);
    }

    //
    // 以下为四个不同的界面类型
    //

    public final View createQuestionView(View convertView, int position)
    {
        if (convertView == null)
        {
            // Question rows show no author, like or comment counts. They add the reward and answer
            // count instead.
            convertView = inflater.inflate(R.layout.lv_circle_question_item, null);
        }
        bindCreateTime(convertView, position);
        bindCircleName(convertView, position);
        bindDivider(convertView, position);
        bindImages(convertView, position);
        bindTitleContent(convertView, position);
        bindInviteeUsers(convertView, position);
        bindReward(convertView, position);
        bindQuestionClick(convertView, position);

        return convertView;
    }

    /**
     * 绑定问题点击事件
     * 
     * @param convertView
     * @param position
     */
    public final void bindQuestionClick(View convertView, final int position)
    {
        final DiscussSubject2MiniVo itemIni = getItem(position);

        if (itemIni != null)
        {
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Questions open through CircleQuestionInfoActivity's own starter using the
                    // subject id, while topics and votes build an intent with a "SubjectId" string
                    // extra.
                    if (accessLevel != 2)
                    {
                        MessageUtils.showToast(context.getString(R.string.topic_adapter_007));

                        return;
                    }
                    CircleQuestionInfoActivity.startSubjectActivity(context, itemIni.getSubjectId());
                }
            });
        }
    }

    /**
     * 设置悬赏
     * 
     * @param convertView
     * @param position
     */
    public final void bindReward(View convertView, int position)
    {
        DiscussSubject2MiniVo itemIni = getItem(position);
        LinearLayout mLayoutReward = (LinearLayout) ViewFinder.findView(convertView, R.id.mLayoutReward);
        TextView mTvReward = (TextView) ViewFinder.findView(convertView, R.id.mTvReward);

        // The reward box appears only for a positive adoption award, and the answer count is
        // always written, even when it is zero.
        if (itemIni.getAdoptAward() > 0)
        {
            mTvReward.setText(context.getString(R.string.circle_content_list_adapter_001, itemIni.getAdoptAward()));
            mLayoutReward.setVisibility(View.VISIBLE);
        }
        else
        {
            mLayoutReward.setVisibility(View.GONE);
        }

        TextView mTvAnswerNum = (TextView) ViewFinder.findView(convertView, R.id.mTvAnswerNum);
        mTvAnswerNum.setText(context.getString(R.string.circle_content_list_adapter_002, itemIni.getAnswerCount()));
    }

    public final void bindStick(View convertView, int position)
    {
        DiscussSubject2MiniVo itemIni = getItem(position);
        View mIvStick = ViewFinder.findView(convertView, R.id.mIvStick);

        // Hidden by default, and shown only when showStick is on, the item's top flag is positive
        // and the row lies within stickLimit. For example, with a limit of 10, a pinned item at
        // position 12 shows no marker.
        mIvStick.setVisibility(View.GONE);

        if (showStick && null != itemIni && itemIni.getTopFlag() > 0 && position < stickLimit)
        {
            mIvStick.setVisibility(View.VISIBLE);
        }
    }

    public final void bindCircleName(View convertView, int position)
    {
        DiscussSubject2MiniVo itemIni = getItem(position);
        TextView tvCircle = (TextView) ViewFinder.findView(convertView, R.id.mTvCircleName);

        tvCircle.setVisibility(View.GONE);

        if (null != itemIni)
        {
            // The group name is followed by " · " as a separator before the text that comes after
            // it in the row.
            tvCircle.setText(itemIni.getGroupName() + " · ");
            tvCircle.setVisibility(View.VISIBLE);
        }
    }

    public final void bindCreateTime(View conterView, int position)
    {
        DiscussSubject2MiniVo itemIni = getItem(position);
        TextView mTvTime = (TextView) ViewFinder.findView(conterView, R.id.mTvTime);

        // Cleared first so a null item leaves no stale time on a recycled row.
        mTvTime.setText("");

        if (null != itemIni)
        {
            // The creation date is shown as relative time through TimeUtils.formatTimeAgo.
            mTvTime.setText(TimeUtils.formatTimeAgo(context, itemIni.getCreateDate()));
        }
    }

    public final void bindTitleContent(View convertView, int position)
    {
        final DiscussSubject2MiniVo itemIni = getItem(position);

        TextView mTvTitle = (TextView) ViewFinder.findView(convertView, R.id.mTvTitle);
        TextView mTvContent = (TextView) ViewFinder.findView(convertView, R.id.mTvContent);

        // Both views start hidden and are shown only when they get non-empty text.
        mTvTitle.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);

        if (itemIni == null)
        {
            return;
        }

        // The title comes from the item, and the content is trimmed before it is used.
        String title = itemIni.getTitle();
        // A null content is treated as empty.
        String content = itemIni.getContent() == null ? "" : itemIni.getContent().trim();

        // 设置标题和内容：回答列表的标题始终是回答所在的问题，内容中的换行替换为空格
        if (getItemViewType(position) == 3)
        {
            // Answer rows are titled with the question they belong to, not with their own title.
            if (TextUtils.isEmpty(itemIni.getQuestionTitle()))
            {
                mTvTitle.setVisibility(View.GONE);
            }
            else
            {
                mTvTitle.setText(SmileUtils.getSmiledText(context, itemIni.getQuestionTitle()));
                mTvTitle.setVisibility(View.VISIBLE);
            }

            // Line breaks in an answer's content become spaces, so the text reads as one run in
            // the list.
            content = content.replace('\n',' ');
        }
        else
        {
            if (TextUtils.isEmpty(title))
            {
                mTvTitle.setVisibility(View.GONE);
            }
            else
            {
                mTvTitle.setText(SmileUtils.getSmiledText(context, title));
                mTvTitle.setVisibility(View.VISIBLE);
            }
        }

        // Content that is empty after trimming hides the content view. For example, content of
        // only spaces or only line breaks shows nothing.
        if (TextUtils.isEmpty(content))
        {
            mTvContent.setVisibility(View.GONE);
        }
        else
        {
            mTvContent.setText(SmileUtils.getSmiledText(context, content));
            mTvContent.setVisibility(View.VISIBLE);
        }

        /*--------- 高亮关键字 ---------*/

        CommonUtils.highlightKeyword(mTvTitle, keyword);
        // Highlighting runs after the text is set, including the emoji conversion from SmileUtils.
        // It is applied to both views even when one is hidden.
        CommonUtils.highlightKeyword(mTvContent, keyword);
    }

    /**
     * Topic rows use every shared bind step, including audio, plus the pinned marker and topic
     * click handling.
     */
    public final View createTopicView(View convertView, final int position)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lv_circle_topic_item, null);
        }
        // The order of these bind calls does not matter, because each one touches only its own
        // views.
        bindUserInfo(convertView, position);
        bindCreateTime(convertView, position);
        bindStick(convertView, position);
        bindCircleName(convertView, position);
        bindLikeButton(convertView, position);
        bindCommentCount(convertView, position);
        bindVoiceView(convertView, position);
        bindDivider(convertView, position);
        bindImages(convertView, position);
        bindTitleContent(convertView, position);
        bindInviteeUsers(convertView, position);
        bindTopicClick(convertView, position);

        return convertView;
    }

    /**
     * 绑定话题点击事件
     * 
     * @param convertView
     * @param position
     */
    public final void bindTopicClick(View convertView, final int position)
    {
        final DiscussSubject2MiniVo itemIni = getItem(position);

        if (itemIni != null)
        {
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (accessLevel != 2)
                    {
                        MessageUtils.showToast(context.getString(R.string.topic_adapter_007));

                        return;
                    }

                    Intent intent = new Intent(context, CircleTopicInfoActivity.class);
                    // The subject id is passed as a string extra under "SubjectId", matching the
                    // key used for vote detail.
                    intent.putExtra("SubjectId", String.valueOf(itemIni.getSubjectId()));

                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Vote rows show a single cover icon, the vote's start and end time, and a plain-text title
     * instead of the image strip and content.
     */
    public final View createVoteView(View convertView, int position)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lv_circle_vote_item, null);
        }

        bindUserInfo(convertView, position);
        bindCreateTime(convertView, position);
        bindStick(convertView, position);
        bindCircleName(convertView, position);
        bindLikeButton(convertView, position);
        bindCommentCount(convertView, position);
        bindDivider(convertView, position);
        bindVoteTitle(convertView, position);
        bindVoteIcon(convertView, position);
        bindVoteTime(convertView, position);
        bindVoteClick(convertView, position);

        return convertView;
    }

    public final void bindVoteClick(View convertView, final int position)
    {
        final DiscussSubject2MiniVo itemIni = getItem(position);
        if (itemIni != null)
        {
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same access gate as the other row types. Only accessLevel 2 opens the vote
                    // detail.
                    if (accessLevel != 2)
                    {
                        MessageUtils.showToast(context.getString(R.string.topic_adapter_007));

                        return;
                    }

                    Intent intent = new Intent(context, CircleVoteInfoActivity.class);
                    intent.putExtra("SubjectId", String.valueOf(itemIni.getSubjectId()));

                    context.startActivity(intent);
                }
            });
        }
    }

    public final void bindVoteIcon(View convertView, int position)
    {
        DiscussSubject2MiniVo infoIni = getItem(position);
        ImageView mIvVoteIcon = (ImageView) ViewFinder.findView(convertView, R.id.mIvVoteIcon);

        // The default vote picture is set first. Only the first image URL, if there is one,
        // replaces it.
        mIvVoteIcon.setImageResource(R.drawable.v4_pic_circle_img_vote_default);

        if (null != infoIni && !CommonUtils.isListEmpty(infoIni.getImgURLs()))
        {
            ImageLoader.displayWithLoading(mIvVoteIcon, infoIni.getImgURLs().get(0));
        }
    }

    public final void bindVoteTime(View convertView, int position)
    {
        DiscussSubject2MiniVo iniVo = getItem(position);
        TextView tvTime = (TextView) ViewFinder.findView(convertView, R.id.mTvVoteTime);

        if (iniVo == null)
        {
            tvTime.setVisibility(View.GONE);

            return;
        }

        tvTime.setVisibility(View.VISIBLE);

        // The creation and end dates are wrapped in Joda DateTime values so they can be formatted
        // with a pattern.
        DateTime beginTime = new DateTime(iniVo.getCreateDate());
        DateTime endTime = new DateTime(iniVo.getEndDate());

        // The start is formatted with the year ("yyyy/MM/dd HH:mm") and the end without it ("MM/dd
        // HH:mm"). Both are inserted into the topic_adapter_008 string.
        tvTime.setText(this.context.getString(R.string.topic_adapter_008, beginTime.toString("yyyy/MM/dd HH:mm"),
                endTime.toString("MM/dd HH:mm")));
    }

    public final void bindVoteTitle(View convertView, int position)
    {
        DiscussSubject2MiniVo iniVo = getItem(position);
        TextView tvTitle = (TextView) ViewFinder.findView(convertView, R.id.mTvTitle);

        if (iniVo == null || TextUtils.isEmpty(iniVo.getTitle()))
        {
            tvTitle.setVisibility(View.GONE);

            return;
        }

        tvTitle.setVisibility(View.VISIBLE);
        // The vote title is set as plain text without emoji conversion, and then the keyword is
        // highlighted in it.
        tvTitle.setText(iniVo.getTitle());

        /*------- 高亮标题关键字 -------*/

        CommonUtils.highlightKeyword(tvTitle, keyword);
    }

    public final View createAnswerView(View convertView, int position)
    {
        if (convertView == null)
        {
            // Answer rows have no pinned marker or audio. bindTitleContent gives them the
            // question's title.
            convertView = inflater.inflate(R.layout.lv_circle_answer_item, null);
        }
        bindUserInfo(convertView, position);
        bindCreateTime(convertView, position);
        bindLikeButton(convertView, position);
        bindCommentCount(convertView, position);
        bindDivider(convertView, position);
        bindImages(convertView, position);
        bindTitleContent(convertView, position);
        bindAnswerClick(convertView, position);

        return convertView;
    }

    /**
     * 点赞
     * 
     * @param iniVo
     */
    public final void sendLike(final DiscussSubject2MiniVo iniVo)
    {
        // The subject id is sent as a string. The local item changes only in the success callback,
        // so a failed request leaves the count and liked state as they were.
        ApiRequests.updateSubjectUser(String.valueOf(iniVo.getSubjectId()), new JsonCallback()
        {
            @Override
            public void onSuccess(String response, int actionId, String message)
            {
                MessageUtils.showToast(context.getString(R.string.topic_adapter_004));

                // Example: a count of 7 becomes 8 and the button turns selected.
                // notifyDataSetChanged then rebinds the rows to show the new values.
                iniVo.setDoYouAwesomed(true);
                iniVo.setAwesomeCount(iniVo.getAwesomeCount() + 1);

                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String error)
            {
                // On failure only a toast appears, and the item is not changed.
                MessageUtils.showToast(context.getString(R.string.topic_adapter_005));
            }
        });
    }
}
