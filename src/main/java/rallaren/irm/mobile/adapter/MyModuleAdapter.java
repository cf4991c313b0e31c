/*
 * Shows one mixed list of followed content: questions without replies, questions with replies,
 * company news and investor-relations items, as four view types. Each row is a vertical
 * `LinearLayout` wrapper whose first child is the type-specific view from `AdapterUtil`, and that
 * view's holder records its type so a recycled row is reused only for the same type. `setUrl`
 * supplies the user-logo, company-logo and image base addresses used when binding; until it is
 * called they are null. Investor-relations rows also route download callbacks and operation clicks
 * through this adapter, finding their item by attachment URL, as `InvestorRelationAdapter` does.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.ViewHolder.BaseViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.ComNewsViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.IrmViewHolder;
import rallaren.irm.mobile.adapter.ViewHolder.QuestionViewHolder;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.QuestionItem;

import java.util.List;

/**
 * 
 * 类名：MyModuleAdapter
 * 类描述：问题Adapter（我的关注）
 * 
 */
public class MyModuleAdapter extends BaseAdapter implements DownloadTask.IDownloadCallback, View.OnClickListener {
    private List<Object> data;
    private LayoutInflater inflater;
    private Context context;
    private String comLogoAddress;
    private String userLogoAddress;
    private String imgWebAddress;
    /**
     * Must match the number of distinct values from `getItemViewType`, which returns only 0 to 3.
     */
    private static final int VIEWTYPE_MAX_COUNT = 4;
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_REPLY = 1;
    private static final int TYPE_COMPANYNEWS = 2;
    private static final int TYPE_IRM = 3;


    /**
     * 
     * 创建一个新的实例 MyModuleAdapter.
     * 
     * @param context
     * @param qlist
     * @param isMyAttention
     */
    public MyModuleAdapter(Context context, List<Object> qlist,
            boolean isMyAttention) {
        super();
        this.context = context;
        this.data = qlist;
        // Same inflater as `LayoutInflater.from`, obtained through the system service.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 
     * <p>
     * 方法描述：设置用户头像、公司logo及图片的地址
     * </p>
     * 
     * @param userLogoAddress
     * @param comLogoAddress
     * @param imgWebAddress
     */
    public void setUrl(String userLogoAddress, String comLogoAddress, String imgWebAddress) {
        this.userLogoAddress = userLogoAddress;
        this.comLogoAddress = comLogoAddress;
        this.imgWebAddress = imgWebAddress;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEWTYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // QuestionItem with empty `apiReplies` gives 0; with replies, 1; CompanyNewsItem gives 2;
        // any other object gives 3, and `getView` then casts it to InvestorRelationItem. Example:
        // a question with two replies gives `TYPE_REPLY`.
        int type = 0;
        Object object = getItem(position);
        if (object instanceof QuestionItem) {
            QuestionItem question = (QuestionItem) object;
            type = question.apiReplies.isEmpty() ? TYPE_QUESTION : TYPE_REPLY;
        } else if (object instanceof CompanyNewsItem) {
            type = TYPE_COMPANYNEWS;
        } else {
            type = TYPE_IRM;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        BaseViewHolder vh = null;

        int type = getItemViewType(position);
        // A recycled `convertView` is a wrapper from an earlier call. It is reused only if the
        // holder on its first child has the same type; otherwise a new item view is built.
        if (convertView == null
                || type != ((BaseViewHolder) ((LinearLayout) convertView).getChildAt(0).getTag()).type) {
            switch (type) {
                case TYPE_QUESTION:
                    // From here `convertView` names the new item view, which goes into the fresh
                    // wrapper; the wrapper, not this view, is what gets returned.
                    convertView = AdapterUtil.newQuestionViewItem(inflater);
                    vh = (BaseViewHolder) convertView.getTag();
                    break;
                case TYPE_REPLY:
                    convertView = AdapterUtil.newReplyViewItem(inflater);
                    vh = (BaseViewHolder) convertView.getTag();
                    break;
                case TYPE_COMPANYNEWS:
                    convertView = AdapterUtil.newComNewsViewItem(inflater);
                    vh = (BaseViewHolder) convertView.getTag();
                    break;
                case TYPE_IRM:
                    convertView = AdapterUtil.newIrmViewItem(inflater);
                    vh = (BaseViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
            // Stamps the type on the holder so the reuse check above can compare it when this row
            // is recycled.
            vh.type = type;
            layout.addView(convertView);
        } else {
            layout = (LinearLayout) convertView;
            // Keeps child 0 and drops the extras added at the previous bind, such as reply views,
            // so content does not pile up.
            layout.removeViews(1, layout.getChildCount() - 1);
            vh = (BaseViewHolder) layout.getChildAt(0).getTag();
        }

        // Questions use the user-logo address; replies, news and investor-relations rows use the
        // company-logo address.
        Object object = getItem(position);
        if (type == TYPE_QUESTION) {
            AdapterUtil.showQuestionItem((QuestionViewHolder) vh, (QuestionItem) object, userLogoAddress, false);
        } else if (type == TYPE_REPLY) {
            // Reply rows receive the wrapper and the inflater, so they can add reply views after
            // child 0.
            AdapterUtil.showReplyItem(layout, inflater, (QuestionViewHolder) vh, (QuestionItem) object, comLogoAddress,
                    false);
        } else if (type == TYPE_COMPANYNEWS) {
            AdapterUtil.showComNewsItem(layout, context, (ComNewsViewHolder) vh, (CompanyNewsItem) object,
                    comLogoAddress, imgWebAddress);
        } else {
            // Tagged with the attachment URL on every bind so `onClick` and download callbacks can
            // find this item among the mixed entries.
            AdapterUtil.showIrmsItem(context, (InvestorRelationItem) object, (IrmViewHolder) vh, comLogoAddress, this);
            ((IrmViewHolder) vh).operationTv.setTag(((InvestorRelationItem) object).attachUrl);
            ((IrmViewHolder) vh).operationTv.setOnClickListener(this);
        }
        return layout;
    }

    @Override
    public void onDownloadFinish(boolean result, String url, String errorMsg) {
        // A null result, when no investor-relations entry has this URL, is passed on to
        // `AdapterUtil` unchanged.
        InvestorRelationItem irmInfo = getIrmFromData(url, data);
        AdapterUtil.onIrmFileDownloadFinish(result, url, irmInfo, this, errorMsg);

    }

    @Override
    public void onProgressUpdate(int value, String url) {
        InvestorRelationItem irmInfo = getIrmFromData(url, data);
        AdapterUtil.onIrmFileProgressUpdate(value, url, irmInfo, this);
    }

    /**
     * 
     * <p>方法描述：根据url查找到对应InvestorRelationItem<p> 
     * @param url
     * @param data
     * @return InvestorRelationItem  
     */
    private static InvestorRelationItem getIrmFromData(String url, List<Object> data) {
        InvestorRelationItem irmInfo = null;
        int pos = -1;
        // Skips entries of other types and returns the first investor-relations item whose
        // `attachUrl` equals `url`, or null if none does.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof InvestorRelationItem) {
                InvestorRelationItem investorRelation = (InvestorRelationItem) data.get(i);
                if (investorRelation.attachUrl.equals(url)) {// 记录第一个url匹配项的位置
                    pos = i;
                    break;
                }
            }
        }
        if (pos != -1) {
            irmInfo = (InvestorRelationItem) data.get(pos);
        }
        return irmInfo;
    }

    @Override
    public void onClick(View v) {
        // Only the operation text view of investor-relations rows is handled; other ids are
        // ignored.
        switch (v.getId()) {
        case R.id.operation_tv:
            String url = (String) v.getTag();
            InvestorRelationItem irmInfo = getIrmFromData(url, data);
            AdapterUtil.handleIrmOperationOnclick(v, irmInfo, this);

            break;
        }
    }
}
