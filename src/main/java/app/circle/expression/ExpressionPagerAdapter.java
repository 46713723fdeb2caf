/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page's key object is the view
 * itself: it is added to the pager when instantiated and removed when destroyed.
 */
package app.circle.expression;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ExpressionPagerAdapter extends PagerAdapter
{
    
    public List<View> views = null;
    
    public ExpressionPagerAdapter(List<View> views)
    {
        this.views = views;
    }
    
    @Override
    public int getCount()
    {
        return views.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Comparing by identity works because instantiateItem returns the same view it added to
        // the container.
        return view == object;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView(views.get(position));
    }
    
    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView(views.get(position));
        return views.get(position);
    }
    
}
