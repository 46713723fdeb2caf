/*
 * Shows expression images in a grid by treating each list string as a drawable resource name and
 * looking up its id at bind time.
 */
package app.circle.expression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;

import java.util.List;

/**
 * 表情面板一页的格子：每项是表情图片的资源名（emoji001…，最后一格为删除键）
 */
public class ExpressionGridAdapter extends ArrayAdapter<String> {

    public ExpressionGridAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row keeps its old image until setImageResource below replaces it.
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        String filename = getItem(position);
        // 资源名即图片名
        int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}
