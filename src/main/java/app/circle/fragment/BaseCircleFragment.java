/*
 * Defines the show and hide callbacks every circle tab fragment must implement.
 */
package app.circle.fragment;

import app.base.CancellableFragment;

/**
 * 圈子页面的基类.
 */
public abstract class BaseCircleFragment extends CancellableFragment
{
    public abstract void onShow();
    
    public abstract void onHide();
}
