/*
 * Keeps comment drafts in the local database, keyed by a draft id, and shows a stored draft in a
 * TextView. getDraft reads a DraftDBVo by id and returns its content. saveDraft writes through
 * saveOrUpdate, so saving again under the same id replaces the earlier draft, and deleteDraft
 * removes the record. showDraft passes the result of getDraft to setDraftView. Database errors are
 * printed and swallowed, so callers get null or see no change instead of an exception.
 */
package app.chat.emoji;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.DraftDBVo;

import app.util.DbHelper;

public class CommentDraftUtils {


    /**
     * 显示草稿
     *
     * @param id 草稿id
     */
    public static void showDraft(TextView txtDraft, String id) {
        String draft = getDraft(id);
        if (!TextUtils.isEmpty(draft)) {
            setDraftView(txtDraft, draft);
        } else {
            txtDraft.setText("");
        }
    }

    /**
     * 获取
     * 草稿
     *
     * @param id 草稿id
     */
    public static String getDraft(String id) {
        // Stays null when no record matches the id or the lookup throws, so callers cannot tell a
        // missing draft from a failed read.
        String str = null;
        try {
            DraftDBVo dbVo = DbHelper.getDb().findById(DraftDBVo.class, id);
            if (dbVo != null) {
                str = dbVo.getContent();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 删除草稿
     *
     * @param id 草稿id
     */
    public static void deleteDraft(String id) {
        try {
            DbHelper.getDb().deleteById(DraftDBVo.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存草稿
     *
     * @param id      草稿id
     * @param content 评论内容
     */
    public static void saveDraft(String id, String content) {
        try {
            DraftDBVo commentDraftBean = new DraftDBVo();
            commentDraftBean.setId(id);
            commentDraftBean.setContent(content);
            DbHelper.getDb().saveOrUpdate(commentDraftBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void setDraftView(TextView txtDraft, String draft) {
        if (!TextUtils.isEmpty(draft)) {
            // Html.fromHtml parses the whole string, so the red bracketed label comes first and
            // any tags inside the draft text are interpreted as markup too.
            txtDraft.setText(Html.fromHtml(
                    "<span style='color:#e5372a;'>[" + txtDraft.getContext().getString(R.string.comment_draft_utils_001)
                            + "] </span>" + draft));
        } else {
            txtDraft.setText("");
        }
        // The hint is set in both branches, so it is visible whenever the text ends up empty.
        txtDraft.setHint(txtDraft.getContext().getString(R.string.comment_draft_utils_002));
    }

}
