/*
 * Base for adapters that put two topics in each row: the row count is half the item count rounded
 * up, so 5 items give 2 + 1 = 3 rows, and a null or empty list gives 0.
 */
package app.course.list;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.base.BaseViewHolderAdapter;

import java.util.List;

public abstract class PairedTopicalAdapter extends BaseViewHolderAdapter<NewTopicalVo> {

    public PairedTopicalAdapter(Context context, List<NewTopicalVo> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public int getCount() {
        return (items == null || items.isEmpty()) ? 0 : items.size() / 2 + items.size() % 2;
    }
}
