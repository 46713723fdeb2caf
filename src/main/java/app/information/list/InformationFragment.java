/*
 * Shows a paged list of news items, optionally filtered by a category picker along the top.
 * loadData first fetches the categories and fills the picker. loadInformation then requests pages
 * of 20 items for the selected category and appends them to informationList. The inner adapter
 * renders that list in one of three row layouts, chosen by how many image URLs an item has.
 * Pull-to-refresh and a category change both reset pageNo to 1, so the next successful response
 * replaces the list instead of extending it.
 */
package app.information.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.NewsClassifyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;

import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class InformationFragment extends CancellableFragment {
    @BindView(id = R.id.mTypeView)
    private V4_HorizontalPickerView_First typeView;

    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    private InformationAdapter adapter;
    /**
     * Shared by the request callbacks, which fill it, and the adapter, which reads it; it is only
     * cleared when a page-1 response arrives, so a failed refresh keeps the old rows.
     */
    private List<InformationVo> informationList;
    private List<NewsClassifyVo> classifies;

    /**
     * 1-based number of the next page to request; it only advances after a full page arrives, so a
     * load-more after a short page would ask for the same page again.
     */
    private int pageNo = 1;

    @Override
    public void initView()
    {
        listView = (RefreshListView) findViewById(R.id.mListView);
        informationList = new ArrayList<>();
        adapter = new InformationAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);

        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to 1 makes the success callback clear the list before adding, so a
                // refresh replaces the rows rather than appending duplicates.
                pageNo = 1;
                loadInformation();
            }

            @Override
            public void onLoadMore()
            {
                loadInformation();
            }
        });

        typeView.setOnItemClickListener(new PickerCallbacks.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // A new category starts again from page 1 of that category; loadInformation reads
                // the picked index from typeView itself.
                pageNo = 1;
                loadInformation();
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.information_fragment;
    }

    @Override
    public void loadData()
    {
        // The loading indicator shown here is dismissed either by finishRefreshAndLoad after the
        // first item request or directly if the category request fails.
        showLoading();
        loadClassifies();
    }

    @Override
    public void initData()
    {
        super.initData();
        CommonUtils.prepareListView(listView);
    }

    /**
     * Called on both success and failure of an item request, so the spinner and the refresh and
     * load-more indicators never stay active after a response.
     */
    private void finishRefreshAndLoad()
    {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    private void loadInformation()
    {
        // 0 is sent when categories have not loaded or the picker index is outside the category
        // list, for example an index of -1 before any item is selected.
        long classifyId = 0;
        if(classifies != null){
            int idx = this.typeView.getCurrentCheckIndex();
            if(idx >= 0 && idx < this.classifies.size()){
                classifyId = this.classifies.get(idx).getClassifyId();
            }
        }
        // Requests page pageNo with a page size of 20; the same 20 is the threshold below that
        // decides whether more pages exist.
        ApiRequests.queryByClassify(classifyId, 20, this.pageNo, new JsonCallback()
        {
            @Override
            public void onSuccess(String response, int errorCode, String errorMessage)
            {
                List<InformationVo> list = JsonUtils.parseArray(response, InformationVo[].class);
                if (pageNo == 1)
                {
                    informationList.clear();
                }
                // A full page means more may follow: if page 1 returns 20 items, pageNo becomes 2
                // and load-more stays on; if page 2 then returns 7, pageNo stays 2, load-more is
                // turned off and the list holds 27 items.
                if(list.size() >= 20) {
                    pageNo ++;
                    listView.setLoadMoreAble(true);
                }else{
                    listView.setLoadMoreAble(false);
                }

                informationList.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefreshAndLoad();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg)
            {
                finishRefreshAndLoad();
                showToast(errorMsg);
            }
        });
    }

    private void loadClassifies()
    {
        ApiRequests.queryUserLearnRecord(new JsonCallback()
        {
            @Override
            public void onSuccess(String response, int errorCode, String errorMessage)
            {
                // Kept in a field because loadInformation later maps the picker index back to a
                // category id through this list.
                classifies = JsonUtils.parseArray(response, NewsClassifyVo[].class);
                if(classifies != null){
                    if(classifies.isEmpty()){
                        // With no categories there is nothing to pick, so items are loaded
                        // straight away with classifyId 0.
                        loadInformation();
                    }else{
                        for(int i = 0; i < classifies.size(); i++){
                            typeView.addItem(classifies.get(i).getName());
                        }
                        // This branch does not call loadInformation directly; selecting index 0
                        // sets the category that loadInformation later reads through
                        // getCurrentCheckIndex.
                        typeView.selectItem(0, true);
                    }
                }else{
                    loadInformation();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg)
            {
                // Only the indicator is cleared here; no item request is made, so the list stays
                // empty until a refresh.
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Declares three row types so the ListView only passes a recycled convertView of the same type
     * into getView, which lets each bind method reuse it and look up its child views.
     */
    public class InformationAdapter extends BaseAdapter
    {
        @Override
        public int getViewTypeCount()
        {
            return 3;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Maps the image count to a row type: a null or empty list gives 0 (text only), 1 or 2
            // URLs give 1 (one image), and 3 or more give 2 (three images); for example, 2 URLs
            // select the one-image layout, which shows only the first.
            List<String> urlList = informationList.get(position).getUrlList();
            if (urlList == null)
            {
                return 0;
            }
            else
            {
                if (urlList.size() >= 3)
                {
                    return 2;
                }
                else
                {
                    return urlList.size() == 0 ? 0 : 1;
                }
            }
        }

        @Override
        public int getCount()
        {
            return informationList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return informationList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View v = null;
            switch (getItemViewType(position))
            {
                case 0:
                {
                    v = bindTextItem(convertView, informationList.get(position), position);
                    break;
                }
                case 1:
                {
                    v = bindOneImageItem(convertView, informationList.get(position), position);
                    break;
                }
                case 2:
                {
                    v = bindThreeImageItem(convertView, informationList.get(position), position);
                    break;
                }
            }

            // The listener is set again on every bind because a recycled row must open the link of
            // its new position, not the one it was first created for.
            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    H5Activity.start(context, informationList.get(position).getContentLink(), getString(R.string.information_fragment_001));
                }
            });
            return v;
        }

        /**
         * Only reached for type 2, so the URL list holds at least three entries; any beyond the
         * third are not shown.
         */
        private View bindThreeImageItem(View convertView, InformationVo informationVo, int position)
        {
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.information_activity_item_pic_three, null);
            }

            View mViewDividerAtFirst = convertView.findViewById(R.id.mViewDividerAtFirst);  // 首项多一根线
            ImageView mIvCover01 = (ImageView) convertView.findViewById(R.id.mIvCover01);
            ImageView mIvCover02 = (ImageView) convertView.findViewById(R.id.mIvCover02);
            ImageView mIvCover03 = (ImageView) convertView.findViewById(R.id.mIvCover03);
            TextView mTvTitle = (TextView) convertView.findViewById(R.id.mTvTitle);
            TextView mTvTime = (TextView) convertView.findViewById(R.id.mTvTime);

            // The divider is set in both directions because a recycled row that was once at
            // position 0 would otherwise keep it visible.
            mViewDividerAtFirst.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            List<String> list = informationVo.getUrlList();

            ImageLoader.displayWithLoading(mIvCover01, list.get(0));
            ImageLoader.displayWithLoading(mIvCover02, list.get(1));
            ImageLoader.displayWithLoading(mIvCover03, list.get(2));
            mTvTitle.setText(informationVo.getTitle());
            mTvTime.setText(TimeUtils.formatTimeAgo(context, informationVo.getPublishTime()));

            return convertView;
        }

        private View bindOneImageItem(View convertView, InformationVo informationVo, int position)
        {
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.information_activity_item_pic_one_two, null);
            }

            View mViewDividerAtFirst = convertView.findViewById(R.id.mViewDividerAtFirst);  // 首项多一根线
            ImageView mIvCover01 = (ImageView) convertView.findViewById(R.id.mIvCover01);

            TextView mTvTitle = (TextView) convertView.findViewById(R.id.mTvTitle);
            TextView mTvTime = (TextView) convertView.findViewById(R.id.mTvTime);

            mViewDividerAtFirst.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            // Type 1 guarantees one or two URLs, so index 0 always exists here.
            ImageLoader.displayWithLoading(mIvCover01, informationVo.getUrlList().get(0));

            mTvTitle.setText(informationVo.getTitle());
            mTvTime.setText(TimeUtils.formatTimeAgo(context, informationVo.getPublishTime()));

            return convertView;
        }

        private View bindTextItem(View convertView, InformationVo informationVo, int position)
        {
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.information_activity_item_pic_none, null);
            }

            View mViewDividerAtFirst = convertView.findViewById(R.id.mViewDividerAtFirst);  // 首项多一根线
            TextView mTvTitle = (TextView) convertView.findViewById(R.id.mTvTitle);
            TextView mTvTime = (TextView) convertView.findViewById(R.id.mTvTime);

            mViewDividerAtFirst.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            mTvTitle.setText(informationVo.getTitle());
            mTvTime.setText(TimeUtils.formatTimeAgo(context, informationVo.getPublishTime()));

            return convertView;
        }
    }
}
