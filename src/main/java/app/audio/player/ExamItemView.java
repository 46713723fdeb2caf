/*
 * Builds and drives the view for one exam question: bind inflates a fresh item layout, configures
 * it from an ExamQuestionVo, and appends it to the container. The user's answers are written into
 * the shared ExamSubmitBean: option taps go through ExamOptionHelper, text and blank answers go
 * through TextWatchers. After each change, getValidationMessage is re-run and the result is
 * reported through Callback.onValidityChanged. Setters such as setPrefix, setEnabled, setReadOnly,
 * setStemVisible, setShowResult, setLayoutMode, setAutoAdvance and setListener are read during
 * bind, so they must be called before it. An optional audio player is toggled by the play button,
 * and stopAudio pauses it from outside.
 */
package app.audio.player;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.base.log.MessageUtils;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 考试题目视图控制类
 */
public class ExamItemView {

    /**
     * Context used for inflation, string lookups and starting the picture viewer; it is set once
     * in the constructor.
     */
    public Context context;
    public ViewGroup container;
    public LayoutInflater inflater;
    public View itemView;
    public View dividerSmall;
    public View dividerBig;
    public View stemLayout;
    public TextView stemTitle;
    public ImageView stemImage;
    public TextView typeLabel;
    public TextView multiTypeTip;
    public TextView titleText;
    public FlexboxLayout flexboxLayout;
    public ImageView image;
    public LinearLayout voiceLayout;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView playTime;
    public TextView duration;
    /**
     * Audio source address, copied from the question in bindAudio and reloaded when the player's
     * ready flag is set.
     */
    public String url;
    public AudioPlayer player;
    public LinearLayout optionsLayout;
    public EditText contentInput;
    /**
     * Input boxes for blanks in marker order; null until buildBlanks runs, which
     * getValidationMessage tolerates.
     */
    public List<EditText> blankEditTexts;
    public View answerLayout;
    public TextView answerText;
    public TextView answerDesc;
    public LinearLayout answerImageLayout;
    public LinearLayout lineLayout1;
    public LinearLayout lineLayout2;
    public LinearLayout lineLayout3;
    public View answerDescLabel;
    public ImageView descImage1;
    public ImageView descImage2;
    public ImageView descImage3;
    public ImageView descImage4;
    public ImageView descImage5;
    public ImageView descImage6;
    public ImageView descImage7;
    public ImageView descImage8;
    public ImageView descImage9;
    /**
     * Compared with 2 and 3 in bind to pick which divider shows; any other value hides both.
     */
    public int layoutMode;
    /**
     * Defaults to false, so inputs stay disabled and option taps are ignored unless
     * setEnabled(true) is called before bind.
     */
    public boolean enabled;
    /**
     * Passed unchanged to every PictureViewerActivity launch.
     */
    public boolean readOnly;
    public Callback listener;
    public ExamQuestionVo question;
    public ExamSubmitBean submission;
    public ExamOptionHelper optionAdapter;
    /**
     * Once true, option taps are ignored; it is set by setAnswerShown, including from the
     * auto-advance path on a wrong choice.
     */
    public boolean answerShown = false;
    /**
     * Prepended to the question content in titles and in the blank layout, where its characters
     * become separate text views too.
     */
    public String prefix = "";
    public boolean autoAdvance;
    public boolean showStem;
    public boolean showResult;

    public ExamItemView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        inflater = LayoutInflater.from(context);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Notifies the listener first, then re-renders options with the answer state and shows or
     * hides the answer panel; the view checks allow a call before bind, which only stores the
     * flag.
     */
    public void setAnswerShown(boolean shown) {
        this.answerShown = shown;
        if (listener != null) {
            listener.onAnswerShownChanged(shown);
        }
        if (optionAdapter != null) {
            optionAdapter.setShowAnswer(shown);
            optionAdapter.bindOptions();
        }
        if (answerLayout != null) {
            answerLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setAutoAdvance(boolean autoAdvance) {
        this.autoAdvance = autoAdvance;
    }

    public void setStemVisible(boolean visible) {
        this.showStem = visible;
    }

    public void setShowResult(boolean show) {
        this.showResult = show;
    }

    /**
     * Pauses only while playing and clears ready, so the next play tap resumes with play() instead
     * of reloading the source.
     */
    public void stopAudio() {
        if (player != null && player.isPlaying()) {
            player.ready = false;
            playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
            player.pause();
        }
    }

    /**
     * Returns null when the current answer is acceptable, or a user-facing message otherwise; type
     * 7 and unknown types have no case and so always pass. The submission must already be set,
     * since only a null question is guarded.
     */
    public String getValidationMessage() {
        if (question == null) {
            return context.getString(R.string.exam_page_item_helper_010);
        }
        switch (question.getQuestionTypeId()) {
            case 1:
                if (submission.getUserAnswer().isEmpty()) {
                    return context.getString(R.string.exam_page_item_helper_011);
                }
                break;
            // A limitSelect of 2 needs just one selection; any other limitSelect value needs at
            // least two, for example a single tick returns the second message.
            case 2:
                if (question.getLimitSelect() == 2) {
                    if (submission.getUserAnswer().isEmpty()) {
                        return context.getString(R.string.exam_page_item_helper_011);
                    }
                    break;
                }
                if (submission.getUserAnswer().size() < 2) {
                    return context.getString(R.string.exam_page_item_helper_012);
                }
                break;
            case 3:
                if (submission.getUserAnswer().isEmpty()) {
                    return context.getString(R.string.exam_page_item_helper_011);
                }
                break;
            // Types 4 and 5 check the stored text answer, which bindInput keeps trimmed, so
            // whitespace alone counts as empty.
            case 4:
                if (TextUtils.isEmpty(submission.getProbResult())) {
                    return context.getString(R.string.exam_page_item_helper_013);
                }
                break;
            case 5:
                if (TextUtils.isEmpty(submission.getProbResult())) {
                    return context.getString(R.string.exam_page_item_helper_013);
                }
                break;
            case 6:
                // valid as soon as at least one blank has been filled in
                boolean empty = true;
                // Reads the boxes directly rather than the joined probResult, because a joined
                // string of empty blanks with separators would not be empty.
                if (blankEditTexts != null) {
                    for (EditText editText : blankEditTexts) {
                        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                            empty = false;
                            break;
                        }
                    }
                }
                if (empty) {
                    return context.getString(R.string.exam_page_item_helper_013);
                }
                break;
        }
        return null;
    }

    public View getView() {
        return itemView;
    }

    public ExamSubmitBean getSubmissionBean() {
        return submission;
    }

    /**
     * Each call inflates a new layout and adds it to the container, so calling it twice adds two
     * item views; the question and submission are kept for the listeners created here.
     */
    public void bind(ExamQuestionVo question, ExamSubmitBean submission) {
        this.question = question;
        this.submission = submission;
        inflateViews();
        // Types 1 and 3 use options with auto-advance on, types 2 and 7 use options without it,
        // types 4 and 5 use the free-text box, and type 6 hides the title and renders the content
        // as blanks.
        switch (question.getQuestionTypeId()) {
            case 1:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_001));
                CommonUtils.setViewVisible(multiTypeTip, false);
                titleText.setText(prefix + question.getContent());
                // 8 and 0 are View.GONE and View.VISIBLE.
                flexboxLayout.setVisibility(8);
                optionsLayout.setVisibility(0);
                contentInput.setVisibility(8);
                bindOptions(true);
                break;
            case 2:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_002));
                // The multi-select tip shows only when the selection is not limited by limitSelect
                // 2, matching the two-selection minimum in getValidationMessage.
                CommonUtils.setViewVisible(multiTypeTip, question.getLimitSelect() != 2);
                titleText.setText(prefix + question.getContent());
                flexboxLayout.setVisibility(8);
                optionsLayout.setVisibility(0);
                contentInput.setVisibility(8);
                bindOptions(false);
                break;
            case 3:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_003));
                CommonUtils.setViewVisible(multiTypeTip, false);
                titleText.setText(prefix + question.getContent());
                flexboxLayout.setVisibility(8);
                optionsLayout.setVisibility(0);
                contentInput.setVisibility(8);
                bindOptions(true);
                break;
            case 4:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_004));
                CommonUtils.setViewVisible(multiTypeTip, false);
                titleText.setText(prefix + question.getContent());
                flexboxLayout.setVisibility(8);
                optionsLayout.setVisibility(8);
                contentInput.setVisibility(0);
                bindInput();
                break;
            case 5:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_005));
                CommonUtils.setViewVisible(multiTypeTip, false);
                titleText.setText(prefix + question.getContent());
                flexboxLayout.setVisibility(8);
                optionsLayout.setVisibility(8);
                contentInput.setVisibility(0);
                bindInput();
                break;
            case 6:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_006));
                CommonUtils.setViewVisible(multiTypeTip, false);
                titleText.setVisibility(8);
                flexboxLayout.setVisibility(0);
                optionsLayout.setVisibility(8);
                contentInput.setVisibility(8);
                buildBlanks();
                break;
            case 7:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_007));
                CommonUtils.setViewVisible(multiTypeTip, false);
                titleText.setText(prefix + question.getContent());
                flexboxLayout.setVisibility(8);
                optionsLayout.setVisibility(0);
                contentInput.setVisibility(8);
                bindOptions(false);
                break;
        }
        // Media kind: "1" hides both image and audio, "2" shows the image and opens it full-screen
        // on tap, "5" shows the audio bar; any other value leaves the layout defaults.
        switch (question.getQuesType()) {
            case "1":
                image.setVisibility(8);
                voiceLayout.setVisibility(8);
                break;
            case "2":
                image.setVisibility(0);
                ImageLoader.displayWithLoading(image, question.getUrl());
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Reads the question field at click time, not the local parameter, so a
                        // rebind shows the newest question's picture.
                        PictureViewerActivity.startSingleViewer(context, ExamItemView.this.question.getUrl(), readOnly);
                    }
                });
                voiceLayout.setVisibility(8);
                break;
            case "5":
                image.setVisibility(8);
                voiceLayout.setVisibility(0);
                bindAudio();
                break;
        }
        // A stem block appears only when it is enabled by setStemVisible and the question has a
        // stem id other than zero; otherwise the layout default stays.
        if (showStem && question.getQuestionStemId() != 0) {
            stemLayout.setVisibility(0);
            stemTitle.setText(question.getQuestionStemContent());
            final String stemUrl = question.getQuestionStemFileUrl();
            if (TextUtils.isEmpty(stemUrl)) {
                stemImage.setVisibility(8);
            } else {
                stemImage.setVisibility(0);
                ImageLoader.displayWithLoading(stemImage, stemUrl);
                stemImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PictureViewerActivity.startSingleViewer(context, stemUrl, readOnly);
                    }
                });
            }
        }
        // The correct-answer line joins a label resource and the computed answer, and colours the
        // first three characters; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        SpannableString text = new SpannableString(context.getString(R.string.exam_page_item_helper_008) + ExamUtils.getAnswerText(question));
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_text_111111)), 0, 3, 33);
        answerText.setText(text);
        String description = question.getDescription();
        if (!TextUtils.isEmpty(description)) {
            answerDesc.setText(description);
            answerDesc.setVisibility(View.VISIBLE);
        } else {
            answerDesc.setVisibility(View.GONE);
        }
        final List<String> descImages = question.getDescImages();
        if (CommonUtils.isEmpty(descImages)) {
            answerImageLayout.setVisibility(View.GONE);
        } else {
            List<ImageView> views = new ArrayList<>();
            // Picks enough three-image rows for the list: 1–3 images use one row, 4–6 use two, and
            // 7 or more use three. For example, 5 images give six slots, with slots 0–4 loaded and
            // slot 5 left INVISIBLE to keep the grid aligned.
            if (descImages.size() < 4) {
                views.add(descImage1);
                views.add(descImage2);
                views.add(descImage3);
                lineLayout1.setVisibility(0);
                lineLayout2.setVisibility(View.GONE);
                lineLayout3.setVisibility(View.GONE);
            } else if (descImages.size() < 7) {
                views.add(descImage1);
                views.add(descImage2);
                views.add(descImage3);
                views.add(descImage4);
                views.add(descImage5);
                views.add(descImage6);
                lineLayout1.setVisibility(0);
                lineLayout2.setVisibility(0);
                lineLayout3.setVisibility(View.GONE);
            } else {
                views.add(descImage1);
                views.add(descImage2);
                views.add(descImage3);
                views.add(descImage4);
                views.add(descImage5);
                views.add(descImage6);
                views.add(descImage7);
                views.add(descImage8);
                views.add(descImage9);
                lineLayout1.setVisibility(0);
                lineLayout2.setVisibility(0);
                lineLayout3.setVisibility(0);
            }
            // Only up to nine thumbnails are shown, but each click passes the whole list and the
            // tapped index to the viewer.
            for (int i = 0; i < views.size(); i++) {
                if (i >= descImages.size()) {
                    views.get(i).setVisibility(View.INVISIBLE);
                } else {
                    final int index = i;
                    // A loading placeholder is set first so a recycled view does not flash an old
                    // image before the loader finishes.
                    views.get(i).setImageResource(R.drawable.pic_load_ing);
                    views.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.displayWithLoading(views.get(i), descImages.get(i));
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            PictureViewerActivity.startViewerInternal(context, descImages, index, readOnly);
                        }
                    });
                }
            }
            answerImageLayout.setVisibility(0);
        }
        // The explanation heading hides only when both the image grid and the description text are
        // hidden.
        if (answerImageLayout.getVisibility() == View.GONE && answerDesc.getVisibility() == View.GONE) {
            answerDescLabel.setVisibility(View.GONE);
        } else {
            answerDescLabel.setVisibility(0);
        }
        dividerSmall.setVisibility(layoutMode == 2 ? View.VISIBLE : View.GONE);
        dividerBig.setVisibility(layoutMode == 3 ? View.VISIBLE : 8);
        // The view is attached last, after every visibility and text has been set.
        container.addView(itemView);
    }

    /**
     * Rebuilds the blank layout from scratch and lays each character out as its own text view so
     * the flexbox can wrap between any characters. An input box follows each part except the last.
     * For example, "A$spaces$B$spaces$" splits with limit -1 into ["A","B",""], giving A, box, B,
     * box. The stored answer is then restored into the boxes.
     */
    public final void buildBlanks() {
        flexboxLayout.removeAllViews();
        blankEditTexts = new ArrayList<>();
        String content = prefix + question.getContent();
        // every "$spaces$" marker in the content becomes an input box
        Matcher matcher = Pattern.compile(Matcher.quoteReplacement("$spaces$")).matcher(content);
        int blankCount = 0;
        while (matcher.find()) {
            blankCount++;
        }
        final TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs for every edit in any box; the joined string is rebuilt from all boxes, so the
            // order of the boxes fixes the order of the answers.
            public void afterTextChanged(Editable s) {
                if (blankEditTexts != null && !blankEditTexts.isEmpty()) {
                    // answers of all blanks are stored as one string, joined by the separator
                    StringBuilder sb = new StringBuilder();
                    int size = blankEditTexts.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(blankEditTexts.get(i).getText().toString().trim());
                        if (i < size - 1) {
                            sb.append("@sc$ho@");
                        }
                    }
                    submission.setProbResult(sb.toString());
                }
                boolean valid = TextUtils.isEmpty(ExamItemView.this.getValidationMessage());
                // The listener is not null-checked here, so it must be set before any box text
                // changes, including the restore below.
                listener.onValidityChanged(valid);
            }
        };
        // A limit of -1 keeps trailing empty parts, so the number of parts is always the marker
        // count plus one.
        String[] parts = content.split(Matcher.quoteReplacement("$spaces$"), -1);
        for (String part : parts) {
            for (int j = 0; j < part.length(); j++) {
                TextView textView = (TextView) inflater.inflate(R.layout.exam_page_helper_item_text_view, null);
                textView.setText(String.valueOf(part.charAt(j)));
                flexboxLayout.addView(textView);
            }
            // blankCount counts down the markers, so no box is added after the final part.
            if (blankCount > 0) {
                EditText edtContent = (EditText) inflater.inflate(R.layout.exam_page_helper_item_edit_text, null);
                edtContent.addTextChangedListener(textWatcher);
                edtContent.setEnabled(enabled);
                flexboxLayout.addView(edtContent);
                blankEditTexts.add(edtContent);
                blankCount--;
            }
        }
        String probResult = submission.getProbResult();
        if (!TextUtils.isEmpty(probResult)) {
            // Split and length check happen before any setText. Each setText fires the watcher and
            // rewrites probResult, but the answers array is already fixed; after the loop the
            // joined value matches the restored boxes again.
            String[] answers = probResult.split(Matcher.quoteReplacement("@sc$ho@"), -1);
            // A saved answer whose part count differs from the number of boxes is not restored, so
            // the boxes stay empty.
            if (blankEditTexts.size() == answers.length) {
                for (int i = 0; i < answers.length; i++) {
                    blankEditTexts.get(i).setText(answers[i]);
                }
            }
        }
    }

    /**
     * Sets the saved text before adding the watcher, so the initial fill does not report validity;
     * a disabled view gets no watcher and never writes back.
     */
    public final void bindInput() {
        contentInput.setText(submission.getProbResult());
        if (!enabled) {
            contentInput.setEnabled(false);
            return;
        }
        contentInput.setEnabled(true);
        contentInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The stored answer is trimmed, while the box keeps whatever the user typed.
                submission.setProbResult(s.toString().trim());
                boolean valid = TextUtils.isEmpty(ExamItemView.this.getValidationMessage());
                listener.onValidityChanged(valid);
            }
        });
    }

    /**
     * Creates a new option helper bound to the saved selection; autoAdvanceEnabled selects the
     * two-argument addUserAnswer path, while the other path uses the question's selection limit.
     */
    public final void bindOptions(final boolean autoAdvanceEnabled) {
        optionAdapter = new ExamOptionHelper(context, optionsLayout);
        optionAdapter.setOptions(question.getExamQuestionOptionVos());
        optionAdapter.setSelectedIds(submission.getUserAnswer());
        optionAdapter.setShowVote(showResult);
        optionAdapter.setListener(new ExamOptionHelper.OptionClickListener() {
            public void onOptionClick(int position, long optionId) {
                if (enabled && !answerShown) {
                    if (autoAdvanceEnabled) {
                        submission.addUserAnswer(optionId, true);
                        // With auto-advance on, a wrong choice reveals the answer at once through
                        // setAnswerShown, which also re-renders the options.
                        if (autoAdvance && !question.getExamQuestionOptionVos().get(position).isCorrectAnswer()) {
                            setAnswerShown(true);
                        }
                    } else if (!submission.addUserAnswer(optionId, false, question.getLimitSelectCount())) {
                        MessageUtils.showToast(context.getString(R.string.exam_page_item_helper_009, question.getLimitSelect() == 2 ? question.getLimitSelectCount() : 0));
                        return;
                    }
                    boolean valid = TextUtils.isEmpty(ExamItemView.this.getValidationMessage());
                    listener.onValidityChanged(valid);
                    optionAdapter.bindOptions();
                }
            }
        });
        // First render happens after the listener is installed.
        optionAdapter.bindOptions();
    }

    /**
     * Creates the player for this item and wires the seek bar and play button. It then writes the
     * duration label from the question's audioTime seconds.
     */
    public final void bindAudio() {
        url = question.getUrl();
        player = new AudioPlayer(seekBar, duration, playTime, playButton);
        seekBar.setOnSeekBarChangeListener(new SeekListener(player));
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    // The host is told before this view toggles its own playback.
                    listener.onPlayRequested(ExamItemView.this);
                }
                if (player != null) {
                    if (player.isPlaying()) {
                        player.ready = false;
                        playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
                        player.pause();
                        return;
                    }
                    playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_loading);
                    // A set ready flag makes this tap reload the source from url with a loading
                    // state; otherwise play() resumes. A pause clears the flag, so the next tap
                    // resumes.
                    if (player.ready) {
                        player.ready = false;
                        player.showLoading();
                        player.loadSource(url);
                    } else {
                        player.play();
                    }
                }
            }
        });
        String audioTime = question.getAudioTime();
        if (!TextUtils.isEmpty(audioTime)) {
            // Throws NumberFormatException for non-numeric text. For example, 125 gives 2 minutes
            // and 5 seconds, shown as " / 02:05"; a value of 100 minutes or more prints all its
            // digits.
            int totalSeconds = Integer.parseInt(audioTime);
            int seconds = totalSeconds % 60;
            int minutes = totalSeconds / 60;
            duration.setText(" / " + (minutes > 9 ? Integer.valueOf(minutes) : "0" + minutes) + ":" + (seconds > 9 ? Integer.valueOf(seconds) : "0" + seconds));
            return;
        }
        duration.setText(" / 00:00");
    }

    /**
     * Looks up every child from a newly inflated layout, replacing any views from an earlier bind;
     * all later steps in bind assume these ids exist in the layout.
     */
    public final void inflateViews() {
        itemView = inflater.inflate(R.layout.exam_page_helper_item, null);
        dividerSmall = itemView.findViewById(R.id.mViewDividerSmall);
        dividerBig = itemView.findViewById(R.id.mViewDividerBig);
        stemLayout = itemView.findViewById(R.id.mLayoutStem);
        stemTitle = (TextView) itemView.findViewById(R.id.mTVStemTitle);
        stemImage = (ImageView) itemView.findViewById(R.id.mIVStemImage);
        typeLabel = (TextView) itemView.findViewById(R.id.mTvType);
        multiTypeTip = (TextView) itemView.findViewById(R.id.mTvTypeTipsForMulti);
        titleText = (TextView) itemView.findViewById(R.id.mTvTitle);
        flexboxLayout = (FlexboxLayout) itemView.findViewById(R.id.mFlexboxLayout);
        image = (ImageView) itemView.findViewById(R.id.mIvImage);
        voiceLayout = (LinearLayout) itemView.findViewById(R.id.mLayoutVoice);
        playButton = (ImageView) itemView.findViewById(R.id.mIvPlay);
        seekBar = (SeekBar) itemView.findViewById(R.id.mSeekBar);
        playTime = (TextView) itemView.findViewById(R.id.mTvPlayTime);
        duration = (TextView) itemView.findViewById(R.id.mTvDuration);
        optionsLayout = (LinearLayout) itemView.findViewById(R.id.mLayoutOptions);
        contentInput = (EditText) itemView.findViewById(R.id.mEdtContent);
        answerLayout = itemView.findViewById(R.id.mLayoutAnswer);
        answerText = (TextView) itemView.findViewById(R.id.mTvAnswer);
        answerDesc = (TextView) itemView.findViewById(R.id.mTvAnswerDesc);
        answerDescLabel = itemView.findViewById(R.id.mTvAnswerDescLabel);
        answerImageLayout = (LinearLayout) itemView.findViewById(R.id.mLayoutAnswerImage);
        lineLayout1 = (LinearLayout) itemView.findViewById(R.id.mLayoutLine1);
        lineLayout2 = (LinearLayout) itemView.findViewById(R.id.mLayoutLine2);
        lineLayout3 = (LinearLayout) itemView.findViewById(R.id.mLayoutLine3);
        descImage1 = (ImageView) itemView.findViewById(R.id.mIv_01);
        descImage2 = (ImageView) itemView.findViewById(R.id.mIv_02);
        descImage3 = (ImageView) itemView.findViewById(R.id.mIv_03);
        descImage4 = (ImageView) itemView.findViewById(R.id.mIv_04);
        descImage5 = (ImageView) itemView.findViewById(R.id.mIv_05);
        descImage6 = (ImageView) itemView.findViewById(R.id.mIv_06);
        descImage7 = (ImageView) itemView.findViewById(R.id.mIv_07);
        descImage8 = (ImageView) itemView.findViewById(R.id.mIv_08);
        descImage9 = (ImageView) itemView.findViewById(R.id.mIv_09);
    }

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Host-side hooks. onValidityChanged runs after each answer change, onAnswerShownChanged runs
     * from setAnswerShown, and onPlayRequested runs on each play-button tap.
     */
    public interface Callback {
        void onValidityChanged(boolean valid);

        void onAnswerShownChanged(boolean shown);

        void onPlayRequested(ExamItemView view);
    }
}
