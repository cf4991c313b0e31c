/*
 * Lists investor-relations items whose attachments can be downloaded. Row creation, binding and
 * download feedback are all delegated to shared `AdapterUtil` helpers. The adapter serves as both
 * the download callback and the click listener for each row's operation text view. That view is
 * tagged with the item's attachment URL, and clicks, progress updates and finish events all find
 * their item again by that URL.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.ViewHolder.IrmViewHolder;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.InvestorRelations;

/************************************************
* 类名：InvestorRelationAdapter 
* 类描述：投资者关系适配器
*************************************************/
public class InvestorRelationAdapter extends BaseAdapter implements DownloadTask.IDownloadCallback, View.OnClickListener {
    
    /**
     * Public, so code outside the adapter can read or swap the backing data.
     */
    public InvestorRelations investorRelations;
    private LayoutInflater inflater;
    private final Context mContext;

    /**
    * 创建一个新的实例 InvestorRelationAdapter. 
    * @param context
    * @param investorRelations
    */
    public InvestorRelationAdapter(Context context, InvestorRelations investorRelations) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.investorRelations = investorRelations;
    }

    @Override
    public int getCount() {
        return investorRelations.items.size();
    }

    @Override
    public InvestorRelationItem getItem(int position) {
        return investorRelations.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IrmViewHolder vh;
        if (convertView == null) {
            // `newIrmViewItem` attaches the holder to the view it returns, so both branches read
            // it back from the tag.
            convertView = AdapterUtil.newIrmViewItem(inflater);
            vh = (IrmViewHolder) convertView.getTag();
        } else {
            vh = (IrmViewHolder) convertView.getTag();
        }

        InvestorRelationItem item = getItem(position);
        // The adapter is passed as the download callback, so progress and finish events for this
        // row return to `onProgressUpdate` and `onDownloadFinish` below.
        AdapterUtil.showIrmsItem(mContext, item, vh, investorRelations.webAddress, this);
        // Retagged on every bind because a recycled view may still carry the previous row's URL.
        // The tag is how `onClick` finds its item.
        vh.operationTv.setTag(investorRelations.items.get(position).attachUrl);
        vh.operationTv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onDownloadFinish(boolean result, String url, String errorMsg) {
        // The item is found again by URL; when no item matches, null is passed on to
        // `AdapterUtil`.
        InvestorRelationItem irmInfo = getIrmFromIrms(url, investorRelations);
        AdapterUtil.onIrmFileDownloadFinish(result, url, irmInfo, this, errorMsg);

    }

    @Override
    public void onProgressUpdate(int value, String url) {
        InvestorRelationItem irmInfo = getIrmFromIrms(url, investorRelations);
        AdapterUtil.onIrmFileProgressUpdate(value, url, irmInfo, this);
    }

    /**
     * 
     * <p>方法描述：根据url查找到对应InvestorRelationItem<p> 
     * @param url
     * @param data
     * @return InvestorRelationItem  
     */
    private static InvestorRelationItem getIrmFromIrms(String url, InvestorRelations data) {
        // Linear scan that returns the first item whose `attachUrl` equals `url`. Example: URLs A,
        // B, A looked up with A give the item at index 0. With no match, the result is null.
        InvestorRelationItem irmInfo = null;
        int pos = -1;
        for (int i = 0; i < data.items.size(); i++) {
            if (data.items.get(i).attachUrl.equals(url)) {// 记录第一个url匹配项的位置
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            irmInfo = data.items.get(pos);
        }
        return irmInfo;
    }

        
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the operation text view is handled; any other id is ignored.
        case R.id.operation_tv:
            String url = (String) v.getTag();
            InvestorRelationItem irmInfo = getIrmFromIrms(url, investorRelations);
            AdapterUtil.handleIrmOperationOnclick(v, irmInfo, this);

            break;
        }
    }
}
