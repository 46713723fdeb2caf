/*
 * Draws a row of up to five star icons with an optional "Lv." label, driven by four public fields:
 * the show-level flag, the gray-star flag, the star count and the level. The constructor inflates
 * a layout, reads those fields from XML attributes, collects the star and text views, then calls
 * refreshViews. Each setter writes one field and calls refreshViews again, so the widget always
 * matches the latest values. Levels above five collapse into one lit star plus an "X" count label.
 */
package com.sylefen.saas_reconfiguration.modules.pk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PKStarView extends LinearLayout{
    
    public boolean showLevel;
    public boolean showGrayStar;
    public int starNumber;
    public int level;
    
    public List<View> starViews;
    
    public TextView levelText;
    public TextView starNumText;
    
    public PKStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
    
    /**
     * Attributes are read by index from the styleable array and recycled at once. The view lookups
     * must come after the inflate, and refreshViews must come last because it uses every view
     * found here.
     */
    public final void initView(AttributeSet attrs){
        addView(LayoutInflater.from(getContext()).inflate(R.layout.pk_star_view, null));
        // 获取自定义参数
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, com.sylefen.manager_jinka.R.styleable.PKStarView);
        showLevel = attributes.getBoolean(2, false);
        showGrayStar = attributes.getBoolean(1, true);
        starNumber = attributes.getInt(3, 0);
        level = attributes.getInt(0, 1);
        attributes.recycle();
        // 获取控件
        starViews = new ArrayList<View>();
        // List order matters: index i holds star i+1, and refreshViews compares i against level
        // and starNumber.
        starViews.add((View)findViewById(R.id.mIvStar1));
        starViews.add((View)findViewById(R.id.mIvStar2));
        starViews.add((View)findViewById(R.id.mIvStar3));
        starViews.add((View)findViewById(R.id.mIvStar4));
        starViews.add((View)findViewById(R.id.mIvStar5));
        levelText = (TextView)findViewById(R.id.mTvLevel);
        starNumText = (TextView)findViewById(R.id.mTvStartNum);
        refreshViews();
    }
    
    public final void refreshViews(){
        // 星级
        if(showLevel){
            levelText.setVisibility(View.VISIBLE);
            levelText.setText("Lv." + level);
        }
        else{
            levelText.setVisibility(View.GONE);
        }
        // 星星背景
        if(level > 5){
            for(int i = 1; i < starViews.size(); i++){
                starViews.get(i).setVisibility(View.GONE);
            }
            starViews.get(0).setVisibility(View.VISIBLE);
            starViews.get(0).setSelected(true);
            starNumText.setVisibility(VISIBLE);
            starNumText.setText("X" + starNumber);
        }
        else{
            // Star i is lit when i < starNumber and shown when i < level, or, with gray stars off,
            // only when i < starNumber as well; for example, level 4 with starNumber 2 shows four
            // stars with two lit, or just the two lit stars when gray stars are off.
            for(int i = 0; i < starViews.size(); i++){
                starViews.get(i).setSelected(i < starNumber);
                CommonUtils.setVisible(starViews.get(i),
                        showGrayStar ? i < level
                                : (i < level && i < starNumber));
            }
            starNumText.setVisibility(GONE);
        }
    }

    /**
     * 设置等级
     */
    public void setLevel(int level) {
        this.level = level;
        refreshViews();
    }

    /**
     * @param showGrayStar 是否显示灰色星星
     */
    public void setShowGrayStar(boolean showGrayStar) {
        this.showGrayStar = showGrayStar;
        refreshViews();
    }

    /**
     * 设置是否显示等级文本
     */
    public void setShowLevel(boolean showLevel) {
        this.showLevel = showLevel;
        refreshViews();
    }

    /**
     * 设置星星数量
     */
    public void setStarNumber(int starNumber) {
        this.starNumber = starNumber;
        refreshViews();
    }

}
