package app.share;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 分享请求参数模型
 */
public class ShareParams {
    // 目标URL
    public String targetUrl;

    // 微信朋友圈用的是title
    public String title;

    /**
     * Also used as the title for Moments when titleFromContent is true.
     */
    public String description; // 描述

    // 分享图片url
    public String imageUrl;

    // 图片资源ID
    public int imageResId;

    // 缩略图
    public Bitmap thumbnail;

    // 是否直接使用description赋值给title，分享到朋友圈用这个！
    public boolean titleFromContent = false;

    /**
     * 如果是文件复制图片
     */
    public File imageFile;

    /**
     * 构造函数（参数一：目标URL：标题：描述：标题图片Url）
     *
     * @param targetUrl   目标URL
     * @param title       标题
     * @param description 描述
     * @param imageUrl    标题图片Url
     */
    public ShareParams(String targetUrl, String title, String description, String imageUrl) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /**
     * 构造函数（参数一：目标URL：标题：描述：标题图片资源）
     *
     * @param targetUrl   目标URL
     * @param title       标题
     * @param description 描述
     * @param imageResId  标题图片资源
     */
    public ShareParams(String targetUrl, String title, String description, int imageResId) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.description = description;
        this.imageResId = imageResId;
    }

    public ShareParams() {
    }

    /**
     * 如果是文件复制图片
     */
    public ShareParams(File imageFile) {
        this.imageFile = imageFile;
    }
}
