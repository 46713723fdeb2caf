/*
 * Pairs a FriendListBean with a string of content. getFriend and getFriendList both return the
 * friend. getContent and getTag both return the content.
 */
package app.circle.model;

import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;

public class FriendItem
{
    public FriendListBean friend;
    
    public String content;
    
    public FriendListBean getFriend()
    {
        return friend;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public FriendListBean getFriendList()
    {
        return friend;
    }
    
    public String getTag()
    {
        return content;
    }
    
    public FriendItem(String content, FriendListBean user)
    {
        this.content = content;
        friend = user;
    }
}
