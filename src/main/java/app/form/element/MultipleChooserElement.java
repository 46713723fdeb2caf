/*
 * Shows a tappable row listing the chosen options of a multi-select field. A tap starts
 * MultipleChooserActivity with this element's id, the option list and the current selection. The
 * result comes back as a ChooserResultEvent through EventBus. Only an event whose targetId equals
 * this id replaces selectedList and refreshes the row. The bean is not touched until submit copies
 * selectedList into it and confirms at once, and validate asks for a non-empty selection only when
 * the form is editable.
 */
package app.form.element;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.MultipleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskMultipleFormDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import app.util.EventPoster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MultipleChooserElement extends FormElement implements View.OnClickListener {

    public LinearLayout rootView;
    public TextView labelView;
    public TextView itemsView;
    public TextView hintView;
    public TextView flagView;
    public ArrayList<String> optionList;
    public ArrayList<String> selectedList;

    public MultipleChooserElement(Context context, String id, ViewGroup parent, FormElementsBean bean) {
        super(context, id, bean);
        // Registering in the constructor lets onEventMainThread receive ChooserResultEvent posts
        // for as long as the element exists.
        EventBus.getDefault().register(this);
        // Reuses the single-chooser layout, so both chooser kinds share the same view ids.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.element_single_chooser_viewholder, parent, false);
        labelView = (TextView) rootView.findViewById(R.id.label);
        itemsView = (TextView) rootView.findViewById(R.id.single_chooser_items);
        hintView = (TextView) rootView.findViewById(R.id.hint);
        flagView = (TextView) rootView.findViewById(R.id.flag_require);
        EventPoster.registerWhileAttached(rootView, this);

        optionList = bean.getItems();
        selectedList = bean.getSelectedItems();

        bindViews();
    }

    @Override
    public boolean validate(boolean editable) {
        if (editable) {
            // selectedList must be non-null here, or size() throws.
            return selectedList.size() > 0;
        } else {
            // !editable is always true in this branch, so a read-only element always passes.
            return !editable;
        }
    }

    @Override
    public void submit(FormElementListener... listener) {
        bean.setSelectedItems(selectedList);
        // A null first argument only skips the callback, but calling with no arguments makes
        // listener[0] throw ArrayIndexOutOfBoundsException.
        if (listener[0] != null) {
            listener[0].onConfirm();
        }
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public void bindViews() {
        labelView.setText(bean.getLabel());
        // Only the exact string "1" shows the required marker; any other value, including null,
        // hides it.
        flagView.setVisibility("1".equals(bean.getRequired()) ? View.VISIBLE : View.GONE);
        showItems(TaskMultipleFormDetailActivity.joinStrings(selectedList));
        rootView.findViewById(R.id.click_area).setOnClickListener(this);
    }

    public void showItems(String selectedItems) {
        itemsView.setText(selectedItems);
        // The hint works as a placeholder: it is visible only while the items text is empty.
        hintView.setVisibility(TextUtils.isEmpty(itemsView.getText()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.click_area) {
            // A disabled element ignores taps, so no chooser opens.
            if (!enabled) {
                return;
            }
            Intent intent = new Intent(context, MultipleChooserActivity.class);
            intent.putExtra("id", id);
            intent.putStringArrayListExtra("optionList", optionList);
            // The selection and the options travel under the keys "optionList" and "selectedList",
            // and the id travels under "id".
            intent.putStringArrayListExtra("selectedList", selectedList);
            context.startActivity(intent);
        }
    }

    public void onEventMainThread(ChooserResultEvent event) {
        // Every registered chooser element receives each event, so this id check keeps other
        // fields from taking the result.
        if (id.equals(event.targetId)) {
            // This only swaps the reference; the bean still holds the old selection until submit
            // runs.
            selectedList = event.selectedItems;
            showItems(TaskMultipleFormDetailActivity.joinStrings(selectedList));
        }
    }
}
