/*
 * Fetches a resource's details by resId and opens a viewer chosen by its type id, passing along
 * the class id, event resource id and canFinishItem flag. A loading dialog is shown before the
 * request and dismissed in both callbacks. Every viewer launched gets the watermark flag and a
 * title. Types 3 to 6 and 8 replace the resource-name title with the original name. Types 7 and 9
 * and unknown ids only show a toast, as does a null parse result.
 */
package app.classes.resource;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtml5Activity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResourceVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.util.JsonUtils;

/**
 * 课堂资源点开
 */
public class ClassResourceOpener {

    /**
     * Intents are started without FLAG_ACTIVITY_NEW_TASK, so context should be an Activity, since
     * a plain application context cannot start them this way.
     */
    public static void openResource(Context context, long resId, long classId, long eventResId, boolean canFinishItem) {
        MessageUtils.showLoading(context);

        ApiRequests.queryResource(resId, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess(String entity, int code, String msg) {
                ClassResourceVo resourceVo = JsonUtils.fromJson(entity, ClassResourceVo.class);
                MessageUtils.dismissDialog();
                if (resourceVo != null) {
                    // Extras shared by all viewers are set once before the switch. A case that
                    // puts "title" again overwrites the value under that key.
                    Intent intent = new Intent();
                    intent.putExtra("title", resourceVo.getResName());
                    intent.putExtra("classId", classId);
                    intent.putExtra("eventResId", eventResId);
                    intent.putExtra("canFinishItem", canFinishItem);
                    switch (resourceVo.getResTypeId()) {
                        case 1: // 视频
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, ShowVideoActivity.class);
                            context.startActivity(intent);
                            break;

                        case 2: // 图片
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, ShowImgActivity.class);
                            context.startActivity(intent);
                            break;

                        // Types 3 and 4 share the page-image viewer; resType and pages are passed
                        // as strings, so 4 pages becomes "4".
                        case 3:
                        case 4:
                            intent.putExtra("title", resourceVo.getOriginalName());
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            intent.putExtra("resType", "" + resourceVo.getResTypeId());
                            intent.putExtra("pages", "" + resourceVo.getPages());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, DisplayImageActivity.class);
                            context.startActivity(intent);
                            break;

                        case 5:
                            intent.putExtra("title", resourceVo.getOriginalName());
                            // The page address is built from the base URL and the resource name: a
                            // resUrl ending in /res with resName intro gives /res/intro.html.
                            intent.putExtra("resUrl", resourceVo.getResUrl() + "/" + resourceVo.getResName() + ".html");
                            intent.putExtra("resType", "" + resourceVo.getResTypeId());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, DisplayHtmlActivity.class);
                            context.startActivity(intent);
                            break;
                        case 6:
                            intent.putExtra("title", resourceVo.getOriginalName());
                            // Unlike type 5, type 6 passes resUrl unchanged to the same HTML
                            // viewer.
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            intent.putExtra("resType", "" + resourceVo.getResTypeId());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, DisplayHtmlActivity.class);
                            context.startActivity(intent);
                            break;
                        // Types 7 and 9 open nothing and show the same message.
                        case 7:
                            MessageUtils.showToast(context.getString(R.string.class_res_utils_001));
                            break;
                        case 8:// html5
                            intent.putExtra("title", resourceVo.getOriginalName());
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, DisplayHtml5Activity.class);
                            context.startActivity(intent);
                            break;
                        case 9:
                            MessageUtils.showToast(context.getString(R.string.class_res_utils_001));
                            break;
                        // Any other id, such as 0 or 10, gets a separate message, and nothing is
                        // opened.
                        default:
                            MessageUtils.showToast(context.getString(R.string.class_res_utils_002));
                            break;
                    }
                } else {
                    MessageUtils.showToast(context.getString(R.string.class_res_utils_003));
                }
            }
        });
    }

}
