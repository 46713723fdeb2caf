/*
 * A scrolling editor that keeps an ordered mix of text blocks (EditText) and image blocks
 * (ImageView) inside contentLayout, and turns them into a typed item list. init must run first: it
 * inflates the layout and adds the first text block. editTexts, imageViews and imagePaths follow
 * the layout order of their kind, and imageViews and imagePaths share indexes. insertImages,
 * addEditText and the delete-key handler each update these lists together with the layout.
 * inputLen is the character total across all text blocks; each block's TextWatcher keeps it and
 * caps it at maxInputLen.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;

import app.circle.expression.ExpressionPanel;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 实现图文编辑器（多个文字输入块+多个图片块）
 */
public class TextAndImageEditorView extends ScrollView {
    /**
     * Upper limit for inputLen; onTextChanged removes again any change that pushes the total past
     * it.
     */
    public int maxInputLen = 1000;
    /**
     * Running total across every text block, not just the focused one. Each watcher adjusts it,
     * and it is reset when empty content is rebuilt.
     */
    public int inputLen = 0;
    public String hintText = "";
    public LinearLayout contentLayout;
    /**
     * Same order and indexes as imageViews, so the index of an ImageView in that list is also the
     * index of its path here.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Kept in the layout order of the text blocks; addEditText derives the list index from the
     * layout position to keep it that way.
     */
    public List<EditText> editTexts = new ArrayList<>();
    public List<ImageView> imageViews = new ArrayList<>();
    public Context context;
    public View parentView;
    public ExpressionPanel focusHelper = new ExpressionPanel();
    /**
     * Notified with the new total only when a change stays within the limit.
     */
    public LengthChangeListener lengthChangeListener;

    public interface LengthChangeListener {
        void onLengthChanged(int len);
    }

    public TextAndImageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        // The layout is inflated into this ScrollView, and contentLayout is the container that
        // receives every block.
        contentLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.text_and_image_editor_view, this).findViewById(R.id.mLayoutContent);
        // The first text block is added right after this padding and reads hintText at that
        // moment. A hint set after init appears only once a text change or a delete applies it
        // again.
        contentLayout.setPadding(
                CommonUtils.dip2px(this.context, 15),
                CommonUtils.dip2px(this.context, 5),
                CommonUtils.dip2px(this.context, 15),
                CommonUtils.dip2px(this.context, 10));

        //初始化为以文本编辑块开始
        addEditText("", -1);

        //处理点击整个内容区域，在末尾编辑文本块中获得焦点
        this.setOnTouchListener(new OnTouchListener() {
            public long downTime;
            public float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps parent views from taking over the gesture.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = new DateTime().getMillis();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        long clickTime = new DateTime().getMillis() - downTime;
                        // A tap is an up within 300 ms of the down and with less than 50 px of
                        // vertical travel. Only then does the last text block get focus, with the
                        // cursor at its end.
                        if (clickTime < 300 && Math.abs(event.getY() - downY) < 50 && !CommonUtils.isEmpty(editTexts)) {
                            EditText editText = editTexts.get(editTexts.size() - 1);
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.setCursorVisible(true);
                            editText.requestFocus();
                            editText.setSelection(editText.getText().toString().length());
                            CommonUtils.showKeyboard(editText);
                            scrollToBottom();
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works.
                return false;
            }
        });
    }

    /**
     * 是否内容为空
     */
    public boolean isContentEmpty() {
        // Content is empty when there are no children, or a single text block with no text; a
        // single image counts as content.
        if (contentLayout.getChildCount() > 1) {
            return false;
        } else if (contentLayout.getChildCount() == 1) {
            View childView = contentLayout.getChildAt(0);
            if (childView instanceof ImageView) {
                return false;
            } else if (childView instanceof EditText && !TextUtils.isEmpty(((EditText) childView).getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取当前编辑的内容
     */
    public List<EditorContentItem> getEditorContent() {
        List<EditorContentItem> items = new ArrayList<>();
        if (!isContentEmpty()) {
            // k walks imagePaths in step with the image children, so it relies on imagePaths
            // staying in layout order. Example: children [text "a", image, text "", image] give
            // items of type 2 "a", 1 path0, 2 "", 1 path1. Empty text blocks are kept whenever
            // there is more than one child.
            for (int i = 0, k = 0; i < contentLayout.getChildCount(); i++) {
                View childView = contentLayout.getChildAt(i);
                if (childView instanceof EditText) {
                    EditorContentItem item = new EditorContentItem();
                    item.setType(2);
                    item.setText(((EditText) childView).getText().toString());
                    items.add(item);
                } else if (childView instanceof ImageView) {
                    EditorContentItem item = new EditorContentItem();
                    item.setType(1);
                    item.setText(imagePaths.get(k));
                    items.add(item);
                    k++;
                }
            }
        }
        return items;
    }

    /**
     * 获取添加的图片列表
     */
    public List<String> getImagePathList() {
        // Returns the field itself rather than a copy.
        return imagePaths;
    }

    /**
     * 获取当前编辑文本长度
     */
    public int getAlreadyInputLen() {
        return inputLen;
    }

    /**
     * 设置长度变化监听
     */
    public void setEditorLengthChangeListener(LengthChangeListener listener) {
        lengthChangeListener = listener;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setInputMaxLen(int maxlen) {
        maxInputLen = maxlen;
    }

    /**
     * 在末尾新增一个含指定文字的文本编辑块
     *
     * @param text 文本内容
     */
    public void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addEditText(text, -1);
    }

    /**
     * 新建文本编辑块并插入到指定位置（-1 表示末尾）
     *
     * @param text            初始文本
     * @param insertEditIndex 文本插入的节点
     */
    public final void addEditText(String text, int insertEditIndex) {
        // When content is empty, the lone empty block is discarded and all lists and the count are
        // reset, so the new block becomes the only one.
        if (isContentEmpty()) {
            inputLen = 0;
            editTexts.clear();
            imageViews.clear();
            contentLayout.removeAllViews();
        }
        final EditText editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextSize(15);
        editText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        editText.setPadding(0, CommonUtils.dip2px(context, 5), 0, CommonUtils.dip2px(context, 5));

        //绑定删除键
        bindDeleteKeyHandler(editText);

        //获取焦点时绑定表情面板
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusHelper.setupEmojiPanel(context, parentView, (EditText) v);
                }
            }
        });

        //绑定文字变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before characters were replaced by count characters, so the total changes by the
                // difference. If it then exceeds the limit, the count characters just entered,
                // ending at the cursor, are deleted. That deletion re-enters this method with
                // count 0 and brings the total back. Example: limit 1000, total 998, pasting 5
                // gives 1003; the 5 are removed and 998 is then reported.
                inputLen = inputLen - before + count;
                if (inputLen > maxInputLen) {
                    int selectionEnd = editText.getSelectionStart();
                    Editable editable = editText.getText();
                    int newStart = selectionEnd - count;
                    // Clamps to the start of the text when the cursor is closer to it than count.
                    if (newStart < 0) {
                        editable.delete(0, selectionEnd);
                    } else {
                        editable.delete(newStart, selectionEnd);
                    }
                } else {
                    if (lengthChangeListener != null) {
                        lengthChangeListener.onLengthChanged(inputLen);
                    }
                }
                // Only the first block shows the hint, and only while the whole editor is empty.
                if (contentLayout.indexOfChild(editText) == 0) {
                    editText.setHint(isContentEmpty() ? hintText : "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is attached before this call, so the initial text is added to inputLen. The
        // block is not yet in the layout here, so the watcher's hint check does not apply.
        editText.setText(SmileUtils.transSmils2(context, text));

        //hint的设置
        if (contentLayout.getChildCount() == 0) {
            // Only a block that becomes the first child starts with the hint.
            editText.setHint(hintText);
        }

        //加入到内容布局，以及设置焦点
        if (insertEditIndex > -1) {
            int index = 0;
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                // Counts the text blocks before the insert position to find the matching editTexts
                // index. Example: children [text, image, text] with insertEditIndex 2 give list
                // index 1.
                if (i < insertEditIndex && contentLayout.getChildAt(i) instanceof EditText) {
                    index++;
                }
            }
            editTexts.add(index, editText);
            contentLayout.addView(editText, insertEditIndex);
        } else {
            editTexts.add(editText);
            contentLayout.addView(editText);
        }
        // Delayed 300 ms, giving the new block time to be laid out before getTop is read for the
        // scroll. An inserted block (the tail of a split) gets the cursor at its start; an
        // appended block gets it at its end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, editText.getTop());
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setCursorVisible(true);
                editText.requestFocus();
                if (insertEditIndex > -1) {
                    editText.setSelection(0);
                } else {
                    editText.setSelection(editText.getText().toString().length());
                }
                focusHelper.setupEmojiPanel(context, parentView, editText);
                CommonUtils.showKeyboard(editText);
            }
        }, 300);
    }

    /**
     * 添加图片（插入当前编辑块位置）
     */
    public void addImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(imagePath);
        addImages(imagePaths);
    }

    /**
     * 添加图片列表（插入当前编辑块位置）
     */
    public void addImages(List<String> imagePaths) {
        if (CommonUtils.isEmpty(imagePaths)) {
            return;
        }
        insertImages(imagePaths);
    }

    public final void insertImages(List<String> imagePaths) {
        // With no focused text block, images go at the end.
        int contentIndex = contentLayout.getChildCount();
        EditText focusEditText = getFocusEditText();
        if (focusEditText != null) {
            int selectionEnd = focusEditText.getSelectionStart();
            contentIndex = contentLayout.indexOfChild(focusEditText);

            //插入图片后，当前编辑文本拆分成两份
            if (selectionEnd == 0) {
                // With the cursor at the start, the images go in front of the focused block
                // instead of splitting it, and that block loses its hint.
                focusEditText.setHint("");
            } else {
                // Otherwise the text is split at the cursor. The part before stays in the focused
                // block, with one trailing newline dropped; the part after becomes a new block
                // right after it, and the images go between the two. Example: "hello\nworld" with
                // the cursor at 6 leaves "hello" and creates a "world" block, which the images
                // then push down.
                String allContent = focusEditText.getText().toString();
                String aContent = allContent.substring(0, selectionEnd);
                String bContent = allContent.substring(selectionEnd);
                if (aContent.charAt(aContent.length() - 1) == '\n') {
                    aContent = aContent.substring(0, aContent.length() - 1);
                }
                contentIndex = contentIndex + 1;
                addEditText(bContent, contentIndex);
                focusEditText.setText(SmileUtils.transSmils2(context, aContent));
            }
        }

        // k counts the images before the insert position, so the new entries keep imageViews and
        // imagePaths in layout order.
        int k = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (i < contentIndex && contentLayout.getChildAt(i) instanceof ImageView) {
                k++;
            }
        }
        for (String imagePath : imagePaths) {
            ImageView imageView = new ImageView(context);

            //计算图片显示尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image bounds are decoded, to size the view.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // An image wider than the content width less 30dp is scaled down to that width,
            // keeping its aspect ratio: 2000x1500 with a 1000px limit becomes 1000x750. If the
            // bounds cannot be read, the view wraps its content instead.
            if (width > 0) {
                int maxWidth = contentLayout.getWidth() - CommonUtils.dip2px(context, 30);
                if (width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.setMargins(0, CommonUtils.dip2px(context, 5), 0, CommonUtils.dip2px(context, 5));
                imageView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, CommonUtils.dip2px(context, 5), 0, CommonUtils.dip2px(context, 5));
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
            }
            imageViews.add(k, imageView);
            this.imagePaths.add(k, imagePath);
            contentLayout.addView(imageView, contentIndex);
            ImageLoader.displayWithOptions(imageView, imagePath, 0, R.drawable.pic_load_failed);

            //预览图片
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index in imageViews is also the index into imagePaths that the viewer
                    // receives.
                    previewImage(imageViews.indexOf(v));
                }
            });
            // Each later image in the list goes after the previous one.
            contentIndex = contentIndex + 1;
            k++;
        }
    }

    /**
     * 绑定退格键索引到前面的同级视图
     */
    public final void bindDeleteKeyHandler(final EditText editText) {
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of delete, with the cursor at the start of a block
                // that has something before it.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    EditText currentEditText = (EditText) v;
                    if (currentEditText.getSelectionStart() == 0) {
                        int childIndex = contentLayout.indexOfChild(v);
                        if (childIndex > 0) {
                            View preChildView = contentLayout.getChildAt(childIndex - 1);
                            if (preChildView instanceof ImageView) {
                                // The image is removed from both lists at the same index before it
                                // leaves the layout.
                                int deleteIndex = imageViews.indexOf(preChildView);
                                if (deleteIndex > -1 && deleteIndex < imagePaths.size()) {
                                    imagePaths.remove(deleteIndex);
                                    imageViews.remove(deleteIndex);
                                }
                                contentLayout.removeView(preChildView);
                                if (contentLayout.indexOfChild(v) == 0) {
                                    currentEditText.setHint(isContentEmpty() ? hintText : "");
                                }
                            } else if (preChildView instanceof EditText) {
                                EditText preEditText = (EditText) preChildView;
                                String remainText = preEditText.getText().toString();
                                String duplicateText = currentEditText.getText().toString();
                                // The previous block's watcher counts the moved text again when it
                                // is appended, so its length is subtracted first to leave inputLen
                                // unchanged.
                                inputLen -= duplicateText.length();
                                preEditText.append(duplicateText);
                                preChildView.setFocusable(true);
                                preChildView.setFocusableInTouchMode(true);
                                preEditText.setCursorVisible(true);
                                preChildView.requestFocus();
                                // The cursor lands at the join point, the old end of the previous
                                // block.
                                preEditText.setSelection(remainText.length());
                                CommonUtils.showKeyboard(preEditText);
                                editTexts.remove(v);
                                contentLayout.removeView(v);
                            }
                        }
                    }
                }
                // Returns false, so the key still reaches the EditText's default handling.
                return false;
            }
        });
    }

    /**
     * 预览图片
     *
     * @param pos 位置
     */
    public final void previewImage(int pos) {
        hideKeyboard();
        // pos indexes imagePaths, the same list that is handed to the viewer.
        PictureViewerActivity.startViewerInternal(context, imagePaths, pos, false);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        CommonUtils.hideKeyboard(getFocusEditText());
    }

    /**
     * Returns the first text block that has focus, or null when none has it.
     */
    private EditText getFocusEditText() {
        if (!CommonUtils.isEmpty(editTexts)) {
            for (EditText editText : editTexts) {
                if (editText.hasFocus()) {
                    return editText;
                }
            }
        }
        return null;
    }

    /**
     * 滚动到底部
     */
    public final void scrollToBottom() {
        // Posted to run on a later pass of the UI thread rather than inside the current handler.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * One entry of getEditorContent: type 1 holds an image path in text, type 2 holds one block's
     * text.
     */
    public class EditorContentItem {
        public int type;
        public String text;

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        /** 图片项时为图片的路径或地址 */
        public String getText2() {
            return text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
