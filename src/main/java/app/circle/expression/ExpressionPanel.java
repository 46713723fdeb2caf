/*
 * Builds a paged emoji keyboard for an EditText, with a sliding dot indicator under it.
 * setupEmojiPanel splits SmileUtils' emoji count into pages of twenty and asks createEmojiPage for
 * each page's grid. It hands those pages to an ExpressionPagerAdapter, then calls initIndicator.
 * Tapping a grid cell inserts that emoji's smiley text at the cursor, or deletes the emoji token
 * or single character before it. The fields offset, indicator and redDot are shared between
 * initIndicator and IndicatorPageListener, so initIndicator must run before the pager reports any
 * scrolling.
 */
package app.circle.expression;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;

import app.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ExpressionPanel
{
    /**
     * Reused across calls to setupEmojiPanel. It is cleared rather than replaced, and the pager
     * adapter holds this same list.
     */
    public List<View> pageViews = null;
    
    public LinearLayout indicatorLayout;
    
    /**
     * Pixel distance between the first two indicator dots. The page listener multiplies it by the
     * page position to place the red dot.
     */
    public int offset;
    
    /**
     * Ends up holding the last gray dot created in initIndicator. Its measured size is copied onto
     * the red dot.
     */
    public View indicator;
    
    public View redDot;
    
    /**
     * Generates resource-style names numbered from 1 to the emoji count, zero-padded to three
     * digits. For example, 7 gives "emoji007", 42 gives "emoji042" and 123 gives "emoji123".
     * Numbers of 1000 or more get no padding.
     */
    public final List<String> getEmojiNames()
    {
        List<String> emojis = new ArrayList<String>();
        int emojiCount = SmileUtils.getEmojiCount();
        for (int i = 1; i <= emojiCount; i++)
        {
            emojis.add(i >= 100 ? "emoji" + i : (i >= 10 ? "emoji0" + i : "emoji00" + i));
        }
        
        return emojis;
    }
    
    /**
     * pageIndex is 1-based. Page n shows names (n-1)*20 up to n*20, clipped to the emoji count,
     * followed by one delete key.
     */
    public final View createEmojiPage(final Context context, final EditText editText, int pageIndex)
    {
        View view = View.inflate(context, R.layout.expression_gridview, null);
        GridView gridview = (GridView)view.findViewById(R.id.gridview);
        List<String> items = getEmojiNames();
        List<String> list = new ArrayList<String>();
        int lastCount = SmileUtils.getEmojiCount();
        // With 45 emoji, page 3 takes subList(40, 45), so the last page may hold fewer than twenty
        // emoji before the delete key.
        list.addAll(items.subList((pageIndex - 1) * 20, Math.min(pageIndex * 20, lastCount)));
        list.add("v4_pic_circle_icon_face_delete");
        final ExpressionGridAdapter adapter = new ExpressionGridAdapter(context, 1, list);
        gridview.setAdapter(adapter);
        
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String filename = (String)adapter.getItem(position);
                try
                {
                    // Taps do nothing unless the target EditText has focus.
                    if (!editText.isFocused())
                    {
                        return;
                    }
                    
                    if (!"v4_pic_circle_icon_face_delete".equals(filename))
                    {
                        // Each name is looked up as a public static field on SmileUtils through
                        // reflection. The field's string value is what gets turned into smiley
                        // text. A name with no matching field throws, and the catch below swallows
                        // it.
                        Class<?> smileUtiles = Class.forName("com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils");
                        Field field = smileUtiles.getField(filename);
                        Spannable spannable = SmileUtils.getSmiledText(context, (String)field.get(null));
                        int maxTextCount = CommonUtils.getMaxLength(editText);
                        // The limit applies only when getMaxLength reports a positive value. An
                        // insertion that would push the total length past it is dropped entirely
                        // rather than truncated.
                        if (maxTextCount > 0 && editText.getText().toString().length() + (spannable.length()) > maxTextCount)
                        {
                            return;
                        }
                        // Inserts at the selection start, so any selected text stays in place
                        // instead of being replaced.
                        editText.getText().insert(editText.getSelectionStart(), spannable);
                    }
                    else
                    {
                        // The delete key acts only when there is text and the cursor is past
                        // position 0.
                        if (!TextUtils.isEmpty(editText.getText()))
                        {
                            int selectionStart = editText.getSelectionStart();
                            if (selectionStart > 0)
                            {
                                String body = editText.getText().toString().substring(0, selectionStart);
                                // Looks back from the cursor for the nearest "[". If the text from
                                // there up to the cursor is a known SmileUtils key, the whole
                                // emoji token is removed in one step.
                                int lastIndexOf = body.lastIndexOf("[");
                                if (lastIndexOf != -1)
                                {
                                    CharSequence s = body.substring(lastIndexOf, selectionStart);
                                    if (SmileUtils.containsKey(s.toString()))
                                    {
                                        editText.getEditableText().delete(lastIndexOf, selectionStart);
                                    }
                                    else
                                    {
                                        // Text after the last "[" is not a known key, so only the
                                        // single character before the cursor is deleted.
                                        editText.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                }
                                else
                                {
                                    // No "[" precedes the cursor, so this is an ordinary
                                    // one-character backspace.
                                    editText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        
        return view;
    }
    
    /**
     * Returns quietly when the layout is null. Otherwise it rebuilds every page from scratch and
     * installs a new adapter on the pager found in the layout.
     */
    public void setupEmojiPanel(final Context context, final View layoutSmile, final EditText edit)
    {
        if (layoutSmile == null)
        {
            return;
        }
        
        ViewPager emoji_vp = (ViewPager)layoutSmile.findViewById(R.id.new_vp_contains);
        
        if (pageViews == null)
        {
            pageViews = new ArrayList<View>();
        }
        else
        {
            pageViews.clear();
        }
        
        // Rounds up. For example, 45 emoji gives 45/20 = 2 with a remainder of 5, so 3 pages;
        // exactly 40 emoji gives 2 pages.
        int count = SmileUtils.getEmojiCount() / 20;
        if (SmileUtils.getEmojiCount() % 20 != 0)
        {
            count++;
        }
        
        for (int i = 1; i <= count; i++)
        {
            pageViews.add(createEmojiPage(context, edit, i));
        }
        
        ExpressionPagerAdapter expressionPagerAdapter = new ExpressionPagerAdapter(pageViews);
        emoji_vp.setAdapter(expressionPagerAdapter);
        
        initIndicator(context, layoutSmile, emoji_vp, count);
    }
    
    /**
     * Registers the page listener, then replaces the dots in the indicator layout with one 5dp
     * gray dot per page. Every dot after the first gets a 30-pixel left margin.
     */
    public final void initIndicator(final Context context, View view, ViewPager viewPager, int count)
    {
        viewPager.setOnPageChangeListener(new IndicatorPageListener());
        
        indicatorLayout = (LinearLayout)view.findViewById(R.id.llshapegray);
        redDot = view.findViewById(R.id.viewpointred);
        indicatorLayout.removeAllViews();
        int width = CommonUtils.dip2px(context, 5.0F);
        
        for (int i = 0; i < count; i++)
        {
            indicator = new View(context);
            indicator.setBackgroundResource(R.drawable.shape_guide_gray);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            if (i > 0)
            {
                layoutParams.leftMargin = 30;
            }
            indicator.setLayoutParams(layoutParams);
            indicatorLayout.addView(indicator);
        }
        indicatorLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                // Measures dot spacing from the actual laid-out positions of the first two dots.
                // The value is recomputed on each scroll change of the layout's view tree.
                offset = indicatorLayout.getChildAt(1).getLeft() - indicatorLayout.getChildAt(0).getLeft();
            }
        });
    }
    
    public class IndicatorPageListener implements ViewPager.OnPageChangeListener
    {
        
        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // The red dot's left margin follows the pager continuously. For example, with offset
            // 40, position 1 and positionOffset 0.5, the distance is 20 + 40 = 60 pixels.
            int distance = (int)(positionOffset * offset) + position * offset;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)redDot.getLayoutParams();
            layoutParams.leftMargin = distance;
            // Sizes the red dot to match a gray dot, which relies on that dot having been
            // measured.
            layoutParams.width = indicator.getMeasuredWidth();
            layoutParams.height = indicator.getMeasuredHeight();
            redDot.setLayoutParams(layoutParams);
        }
        
        @Override
        public void onPageSelected(int position)
        {
        }
    }
}
