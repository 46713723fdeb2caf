/*
 * Provides a text field for an invoice head that searches for matching heads as the user types and
 * offers them in a drop-down. Each text change hides the validation tip and, unless skipNextSearch
 * is set, restarts a 500 ms timer. When the timer fires, searchInvoices requests page pageNo from
 * ApiRequests.searchList, and showSuggestions shows the results in a ListPopupWindow anchored to
 * the edit text. Scrolling near the end of the list requests the next page. Picking a suggestion
 * fills the text, dismisses the popup and resets paging, and sets skipNextSearch so that filling
 * the text does not start a new search. The submitted value is always the trimmed text, whether
 * typed or picked.
 */
package app.form.element3;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.OrderInvoiceHeadVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.form.element2.BaseFieldHolder;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHeadElement extends BaseFieldHolder {
    public View rootView;
    public EditText contentEdit;
    public TextView checkedTipsView;
    public String keyword = "";

    /**
     * One-based page number; it is reset to 1 by every debounced search and by picking a
     * suggestion.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * True when the last page came back full; the scroll listener clears it before asking for the
     * next page, so a run of scroll callbacks sends only one request.
     */
    public boolean hasMore = false;
    public List<OrderInvoiceHeadVo> invoiceHeads = new ArrayList<>();
    public ListPopupWindow suggestionPopup;
    public InvoiceSuggestionAdapter suggestionAdapter;
    private AbsListView.OnScrollListener suggestionScrollListener;

    public Handler handler = new Handler();
    public Runnable searchRunnable;
    /**
     * One-shot flag that is consumed by the very next text change.
     */
    public boolean skipNextSearch = false;

    public InvoiceHeadElement(Context context, long deptId, AppsFieldVo field) {
        super(context, deptId, field);
        rootView = LayoutInflater.from(context).inflate(R.layout.class_invoice_element, null);

        ImageView requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.mTvTitle);
        contentEdit = (EditText) rootView.findViewById(R.id.mEdtContent);
        checkedTipsView = (TextView) rootView.findViewById(R.id.mTvCheckedTips);

        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }

        String tips = field.getTips();
        if (TextUtils.isEmpty(tips)) {
            titleLabel.setText(field.getTitle());
        } else {
            // Appends the tips after the title in grey at 12dp. Example: title "Head" with tips
            // "optional" reads "Head (optional)", and only " (optional)" is styled.
            titleLabel.append(field.getTitle());
            String original = " (" + tips + ")";
            SpannableString span = new SpannableString(original);
            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_text_999999));
            span.setSpan(fcs, 0, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(CommonUtils.dp2px(context, 12));
            span.setSpan(ass, 0, original.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleLabel.append(span);
        }

        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports a change only when the field can be edited and it gains focus.
                if (editable && hasFocus) {
                    notifyValueChanged();
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkedTipsView.setVisibility(View.GONE);

                if (skipNextSearch) {
                    skipNextSearch = false;
                    return;
                }

                // Cancels the pending search so that only the last change within 500 ms triggers a
                // request.
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }

                // Debounce: search only after typing pauses
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Any new text starts again from the first page.
                        pageNo = 1;
                        searchInvoices();
                    }
                };

                handler.postDelayed(searchRunnable, 500);
            }
        });

        // The watcher is already attached, so this setText runs it. A non-empty saved value
        // therefore schedules a search; empty text does nothing unless a popup is showing.
        if (!TextUtils.isEmpty(field.getValue())) {
            contentEdit.setText(field.getValue());
        } else {
            contentEdit.setText("");
        }
    }

    public final void searchInvoices() {
        final String searchText = contentEdit.getText().toString().trim();
        // For blank text, paging and results are reset and the popup is closed only if it is
        // showing; otherwise the call does nothing.
        if (TextUtils.isEmpty(searchText)) {
            if (suggestionPopup != null && suggestionPopup.isShowing()) {
                pageNo = 1;
                invoiceHeads.clear();
                suggestionPopup.dismiss();
                keyword = "";
            }
            return;
        }

        // searchText is captured so that keyword matches the text this request used, even if the
        // user keeps typing meanwhile.
        ApiRequests.searchList(pageNo, pageSize, searchText, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                MessageUtils.showToast(message);
                invoiceHeads.clear();
                if (suggestionPopup != null) {
                    suggestionPopup.dismiss();
                }
            }

            @Override
            public void onSuccess(String response, int statusCode, String message) {
                // Page 1 replaces the results and later pages append to them. Example: with
                // pageSize 10, a response of 10 items sets hasMore and a response of 7 clears it.
                if (pageNo == 1) {
                    invoiceHeads.clear();
                }
                keyword = searchText;
                List<OrderInvoiceHeadVo> list = JsonUtils.parseArray(response, OrderInvoiceHeadVo[].class);
                hasMore = list.size() >= pageSize;
                invoiceHeads.addAll(list);
                showSuggestions();
            }
        });
    }

    /**
     * Handles three cases. Empty results close the popup. A popup already on screen only refreshes
     * its highlight and data. Otherwise the popup is created the first time, or shown again with
     * its scroll listener.
     */
    public final void showSuggestions() {
        if (CommonUtils.isCollectionEmpty(invoiceHeads)) {
            if (suggestionPopup != null) {
                suggestionPopup.dismiss();
            }
            return;
        }
        if (suggestionPopup != null && suggestionPopup.isShowing() && suggestionAdapter != null) {
            suggestionAdapter.setKeyword(keyword);
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        if (suggestionPopup == null) {
            suggestionAdapter = new InvoiceSuggestionAdapter(context, invoiceHeads);
            suggestionAdapter.setKeyword(keyword);
            suggestionPopup = new ListPopupWindow(context);
            suggestionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            suggestionPopup.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
            // The width is read from the edit text only when the popup is first created.
            suggestionPopup.setWidth(contentEdit.getWidth());
            suggestionPopup.setHeight(CommonUtils.dp2px(context, 126));
            suggestionPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.v4_sup_ffffff));
            suggestionPopup.setAdapter(suggestionAdapter);
            suggestionPopup.setAnchorView(contentEdit);
            suggestionPopup.show();
            if (suggestionPopup.getListView() != null) {
                // The listener is kept in a field so it can be attached again to the list view
                // each time an existing popup is shown again.
                suggestionPopup.getListView().setOnScrollListener(suggestionScrollListener = new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    // Load the next page when the list nears its end
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Example: with 20 items loaded the next page is requested once the first
                        // visible index reaches 14.
                        if (hasMore && firstVisibleItem >= totalItemCount - 6) {
                            hasMore = false;
                            pageNo++;
                            searchInvoices();
                        }
                    }
                });
            }
        } else {
            if (suggestionAdapter != null) {
                suggestionAdapter.setKeyword(keyword);
            }
            suggestionPopup.show();
            if (suggestionPopup.getListView() != null) {
                suggestionPopup.getListView().setOnScrollListener(suggestionScrollListener);
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        if (field.getIsRequired() == 1) {
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                checkedTipsView.setText(context.getString(R.string.class_application_form_edit_activity_003));
                checkedTipsView.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void release() {
        super.release();
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(field.getId());
        submitField.setValue(contentEdit.getText().toString().trim());
        return submitField;
    }

    public class InvoiceSuggestionAdapter extends BaseViewHolderAdapter<OrderInvoiceHeadVo> {

        /**
         * Separate from the element's keyword; it is set before each display and used to highlight
         * the match in every row.
         */
        public String keyword;

        public InvoiceSuggestionAdapter(Context context, List<OrderInvoiceHeadVo> items) {
            super(context, items, R.layout.invoice_element_result_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final OrderInvoiceHeadVo invoiceHead, int position) {
            TextView name = (TextView) holder.findView(R.id.mTvInvoiceName);
            name.setText(invoiceHead.getInvoiceHead());
            CommonUtils.highlightKeyword(name, keyword);

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before setText so the watcher skips the search that the new text
                    // would otherwise start.
                    skipNextSearch = true;
                    contentEdit.setText(invoiceHead.getInvoiceHead());
                    // Puts the cursor after the picked text.
                    contentEdit.setSelection(invoiceHead.getInvoiceHead().length());
                    if (suggestionPopup != null) {
                        suggestionPopup.dismiss();
                    }
                    pageNo = 1;
                    // Clears the adapter's items and the shared keyword so the next search starts
                    // with no leftover results.
                    items.clear();
                    InvoiceHeadElement.this.keyword = "";
                }
            });
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
