/*
 * Shows one income report: it loads the report by the id given to start, fills a header that is
 * inflated into the list with the report's fields, and shows the report's handling records as a
 * vertical timeline. The loaded report is kept in reportForm. The copy action and the operation
 * dialog return early while reportForm is null. Excel export runs as a chain: requestExport gets a
 * task id, pollExportStatus checks that task through handler up to POLL_MAX_COUNT times, and
 * downloadFile saves the file and caches its path in filePath. bindReportDetail discards both
 * exportTaskId and filePath each time the report is loaded.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.order.bean.ReportFormFileVo;
import com.sylefen.saas_reconfiguration.modules.order.bean.ReportFormHandleRecordVo;
import com.sylefen.saas_reconfiguration.modules.order.bean.ReportFormVo;

import app.style.ViewStyler;
import app.http.ResponseCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.order.dialog.ReportConfirmDialog;
import app.order.state.OrderStateTextBinder;
import app.util.CommonUtils;
import app.util.FileOpener;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;
import app.ui.widget.HeaderActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 收益报告详情 - 查看处理详情
 */
public class IncomeReportDetailActivity extends BaseActivity {
    /**
     * The first status check runs at once, and each not-ready answer schedules the next check
     * after 3000 ms, so one tap gives up after 3 checks and about 6 seconds of waiting.
     */
    private static final int POLL_MAX_COUNT = 3;
    private static final int POLL_INTERVAL_MS = 3000;

    /**
     * The extra key must match the key read in initListener; when the extra is missing, the id
     * reads as 0.
     */
    public static void start(Context context, long incomeReportId) {
        Intent intent = new Intent(context, IncomeReportDetailActivity.class);
        intent.putExtra("incomeReportId", incomeReportId);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mListView)
    public ListView listView;

    @BindView(id = R.id.mTvDoBtn)
    public ColorTextView doButton;

    @BindView(id = R.id.mLayoutHeader)
    public View headerLayout;
    @BindView(id = R.id.mTvReportNumber)
    public TextView reportNumberText;
    @BindView(id = R.id.mTvCopyReportNumber)
    public View copyNumberView;
    @BindView(id = R.id.mTvReportState)
    public ColorTextView reportStateText;
    @BindView(id = R.id.mTvMoney)
    public TextView moneyText;
    @BindView(id = R.id.mTvOrderCount)
    public TextView orderCountText;
    @BindView(id = R.id.mTvCreator)
    public TextView creatorText;
    @BindView(id = R.id.mTvCreateTime)
    public TextView createTimeText;
    @BindView(id = R.id.mLayoutExcel)
    public View excelLayout;

    public HandleRecordAdapter adapter;

    public long incomeReportId = 0L;
    public ReportFormVo reportForm;
    /**
     * This list is shared with the adapter; bindReportDetail refills it in place rather than
     * replacing it, so the adapter keeps seeing the same instance.
     */
    public List<ReportFormHandleRecordVo> handleRecords;

    /**
     * exportTaskId is the server task being polled; when it is null, the next Excel tap asks for a
     * new export.
     */
    public String exportTaskId;
    /**
     * Path of the downloaded file; when it is set, Excel taps open this file directly.
     */
    public String filePath;
    /**
     * Count of not-ready poll answers for the current Excel tap; onExcelClick resets it to 0.
     */
    public int retryCount;
    public Handler handler;

    @Override
    public void initContentView() {
        setContentView(R.layout.income_report_detail_activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == doButton) {
            showOperationDialog();
        } else if (v == copyNumberView) {
            onCopyNumberClick();
        } else if (v == excelLayout) {
            onExcelClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed poll still queued, so pollExportStatus does not run after destruction;
        // handler is created in initListener, so that method must have run first.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Draws each handling record as a timeline node with connectors above and below it. A node's
     * selected state comes from its own isDone value and from the isDone value of the record
     * before it.
     */
    public class HandleRecordAdapter extends BaseViewHolderAdapter<ReportFormHandleRecordVo> {
        public HandleRecordAdapter(Context context, List<ReportFormHandleRecordVo> data) {
            super(context, data, R.layout.income_report_detail_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, ReportFormHandleRecordVo item, int position) {
            ColorTextView title = (ColorTextView) holder.findView(R.id.mTvTitle);
            TextView titleDesc = (TextView) holder.findView(R.id.mTvTitleDesc);
            TextView content = (TextView) holder.findView(R.id.mTvContent);
            TextView time = (TextView) holder.findView(R.id.mTvTime);
            ColorView lineTop = (ColorView) holder.findView(R.id.mViewLineTop);
            ColorView lineBottom = (ColorView) holder.findView(R.id.mViewLineBottom);
            View checked = holder.findView(R.id.mIvChecked);
            // A record with isDone equal to 1 is a completed step, so its title and check mark are
            // drawn selected.
            if (item.getIsDone() == 1) {
                title.setSelected(true);
                checked.setSelected(true);
            } else {
                title.setSelected(false);
                checked.setSelected(false);
            }
            title.setText(item.getStateDesc());
            if (TextUtils.isEmpty(item.getStateDescTip())) {
                titleDesc.setText("");
            } else {
                titleDesc.setText(item.getStateDescTip());
            }
            if (TextUtils.isEmpty(item.getContent())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(item.getContent());
            }
            // The creator name and time are shown only for completed steps.
            if (item.getIsDone() == 1) {
                time.setVisibility(View.VISIBLE);
                time.setText(item.getCreateUserName() + "  " + new DateTime(item.getCreateTime()).toString("yyyy-MM-dd HH:mm"));
            } else {
                time.setVisibility(View.GONE);
            }
            // The first row hides its upper connector and the last row hides its lower one, so the
            // timeline starts and ends at a node.
            lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            lineBottom.setVisibility(position >= getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            if (item.getIsDone() == 1) {
                lineTop.setSelected(true);
                lineBottom.setSelected(true);
            } else {
                lineTop.setSelected(false);
                lineBottom.setSelected(false);
                // A pending step still selects its upper connector when the step above it is done,
                // so the line reaches the first pending node. For example, with [done, done,
                // pending, pending], row 2 has its top connector selected and its bottom one not,
                // and row 3 has neither selected.
                if (position > 0) {
                    ReportFormHandleRecordVo pre = (ReportFormHandleRecordVo) getItem(position - 1);
                    if (pre.getIsDone() == 1) {
                        lineTop.setSelected(true);
                    } else {
                        lineTop.setSelected(false);
                    }
                }
            }
        }

        /**
         * Rows do not react to taps.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        incomeReportId = getIntent().getLongExtra("incomeReportId", 0L);
        header.setTitleWithBack(getString(R.string.income_report_detail_activity_009), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        ViewStyler.applyStyle(doButton, ThemeUtils.getAccentColor(), true);

        // The summary views live in a separate header layout that is added to the list. These
        // fields are reassigned from the inflated view, replacing any values @BindView gave them,
        // and the click listeners below attach to these instances.
        View headView = getLayoutInflater().inflate(R.layout.income_report_detail_activity_header, null);
        headerLayout = headView.findViewById(R.id.mLayoutHeader);
        reportNumberText = (TextView) headView.findViewById(R.id.mTvReportNumber);
        copyNumberView = headView.findViewById(R.id.mTvCopyReportNumber);
        reportStateText = (ColorTextView) headView.findViewById(R.id.mTvReportState);
        moneyText = (TextView) headView.findViewById(R.id.mTvMoney);
        orderCountText = (TextView) headView.findViewById(R.id.mTvOrderCount);
        creatorText = (TextView) headView.findViewById(R.id.mTvCreator);
        createTimeText = (TextView) headView.findViewById(R.id.mTvCreateTime);
        excelLayout = headView.findViewById(R.id.mLayoutExcel);
        // The header is not selectable; bindReportDetail makes headerLayout visible once data
        // arrives.
        listView.addHeaderView(headView, null, false);

        handleRecords = new ArrayList<>();
        adapter = new HandleRecordAdapter(activityContext, handleRecords);
        listView.setAdapter(adapter);
        doButton.setOnClickListener(this);
        copyNumberView.setOnClickListener(this);
        excelLayout.setOnClickListener(this);

        handler = new Handler();

        // bindReportDetail closes this loading indicator, or one of the early-exit branches of
        // loadExportRecord does.
        showLoading();
        loadExportRecord();
    }

    /**
     * Fetches the report by incomeReportId and passes it to bindReportDetail. It runs for the
     * first load and again after the operation dialog is confirmed. A request failure leaves
     * reportForm as it was, but a body that does not parse sets reportForm to null.
     */
    public final void loadExportRecord() {
        ApiRequests.getById(incomeReportId, new JsonCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoading();
                showToast(strMsg);
            }

            @Override
            public void onSuccess(String obj, int errorCode, String errorMessage) {
                // bindReportDetail returns early on a null parse, so the loading indicator is
                // dismissed here in that case.
                reportForm = JsonUtils.fromJson(obj, ReportFormVo.class);
                if (null == reportForm) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(errorMessage)) showToast(errorMessage);
                    return;
                }
                bindReportDetail();
            }
        });
    }

    /**
     * Does nothing until a report has loaded.
     */
    public final void onCopyNumberClick() {
        if (null != reportForm) {
            CommonUtils.copyToClipboard(activityContext, reportForm.getReportFormOrder());
            showToast(getString(R.string.order_info_activity_011));
        }
    }

    /**
     * Takes one of three paths: a downloaded file opens at once, an existing task id resumes
     * polling, and otherwise a new export is requested.
     */
    public final void onExcelClick() {
        if (!TextUtils.isEmpty(filePath)) {
            FileOpener.openFile(activityContext, filePath);
            return;
        }
        // Each tap gets the full number of polls.
        retryCount = 0;
        showLoading();
        if (TextUtils.isEmpty(exportTaskId)) {
            requestExport();
        } else {
            pollExportStatus();
        }
    }

    /**
     * The response body itself is the export task id, and polling starts as soon as it is stored.
     */
    public final void requestExport() {
        ApiRequests.getReportForm(reportForm.getId(), new JsonCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoading();
                showToast(strMsg);
            }

            @Override
            public void onSuccess(String obj, int errorCode, String errorMessage) {
                exportTaskId = obj;
                pollExportStatus();
            }
        });
    }

    // 轮询导出结果，未就绪时每隔 POLL_INTERVAL_MS 重试，最多 POLL_MAX_COUNT 次
    public final void pollExportStatus() {
        ApiRequests.getConfigByKey(exportTaskId, new JsonCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoading();
                showToast(strMsg);
            }

            @Override
            public void onSuccess(String obj, int errorCode, String errorMessage) {
                // Stops when isActivityGone reports true, since the branches below touch views and
                // schedule more polls.
                if (isActivityGone()) return;
                ReportFormFileVo entity = JsonUtils.fromJson(obj, ReportFormFileVo.class);
                if (null != entity) {
                    // State 3 ends polling and clears exportTaskId, so the next tap requests a
                    // fresh export instead of polling the same task.
                    if (entity.getState() == 3) {
                        dismissLoading();
                        exportTaskId = null;
                        showToast(getString(R.string.income_report_detail_activity_013));
                    } else if (entity.getState() == 2 && !TextUtils.isEmpty(entity.getUrl())) {
                        downloadFile(entity.getUrl(), entity.getFileName());
                    } else {
                        // Each not-ready answer counts toward the limit; once three answers have
                        // been counted, no further poll is scheduled.
                        retryCount++;
                        if (retryCount >= POLL_MAX_COUNT) {
                            dismissLoading();
                            showToast(getString(R.string.income_report_detail_activity_013));
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pollExportStatus();
                                }
                            }, POLL_INTERVAL_MS);
                        }
                    }
                } else {
                    // A body that does not parse ends polling but keeps exportTaskId, so the next
                    // tap polls the same task again.
                    dismissLoading();
                    showToast(getString(R.string.income_report_detail_activity_013));
                }
            }
        });
    }

    /**
     * Saves the file to a path that StoragePaths builds from the temp directory and the server's
     * file name. The loading indicator is closed whether the download succeeds or fails.
     */
    public final void downloadFile(String url, final String fileName) {
        final String saveFilePath = StoragePaths.resolveUniqueFile(StoragePaths.getTempDir(), fileName);
        ApiRequests.fetchFileInfo(saveFilePath, url, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] responseBody) {
                super.onSuccess(headers, responseBody);
                showToast(getString(R.string.course_info_activity_083, "/ExampleApp/temp" + File.separator + fileName));
                // Caching the path makes later Excel taps open the file without another export,
                // until bindReportDetail clears it.
                filePath = saveFilePath;
                FileOpener.openFile(activityContext, filePath);
                dismissLoading();
            }
        });
    }

    public final void bindReportDetail() {
        ReportFormVo vo = reportForm;
        if (null == vo) return;
        // A reload may change the report, so any earlier export task or downloaded file is
        // discarded.
        exportTaskId = null;
        filePath = null;

        reportNumberText.setText(vo.getReportFormOrder());
        OrderStateTextBinder.bindReportState(reportStateText, reportForm);
        moneyText.setText(vo.getTotalAmount());
        // Appending "" turns the count into text; passing the int by itself would make TextView
        // treat it as a string resource id.
        orderCountText.setText(vo.getOrderNum() + "");

        creatorText.setText(vo.getCreateUserName());
        createTimeText.setText(new DateTime(vo.getCreateTime()).toString("yyyy-MM-dd HH:mm"));

        headerLayout.setVisibility(View.VISIBLE);

        // The operation button is shown only for states 1 and 4.
        if (reportForm.getState() == 1 || reportForm.getState() == 4) {
            doButton.setVisibility(View.VISIBLE);
        } else {
            doButton.setVisibility(View.GONE);
        }

        // The list is refilled in place; a null handle list leaves the timeline empty.
        handleRecords.clear();
        List<ReportFormHandleRecordVo> records = vo.getHandleList();
        if (null != records) {
            handleRecords.addAll(records);
        }
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    /**
     * On confirm, the detail is reloaded, which also resets the export cache.
     */
    public final void showOperationDialog() {
        if (null == reportForm) return;
        new ReportConfirmDialog(activityContext, reportForm, new ReportConfirmDialog.ReportConfirmListener() {
            @Override
            public void onConfirm() {
                showLoading();
                loadExportRecord();
            }
        }).show();
    }
}
