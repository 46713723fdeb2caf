// Stand-in for JPush (cn.jpush.android): a custom (silent) message, its text and extra JSON.
package cn.jpush.android.api;

/**
 * Only two fields here; JPush's class also carries ids, a title and a content type.
 */
public class CustomMessage {

    public String message;
    public String extra;
}
