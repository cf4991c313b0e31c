/*
 * Shows a user's avatar slots and routes taps on them back to the host. Each `HeadPortrait`'s
 * `status` selects what its slot shows: -1 is the add placeholder, 0 shows a reviewing label, 1
 * and 2 load the image from its URL with a checkbox that is ticked for 2. `isEditing` reveals a
 * delete icon. The adapter is its own click listener: `getView` stores the row position in the tag
 * of the checkbox and delete icon, and `onClick` reads it back to call
 * `IHeadPortraitOperation.setImg` or `deleteImg`.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.HeadPortrait;
import rallaren.irm.mobile.util.ImageUtil;

import java.util.List;

/**
 * 
 * 类名：HeadPortraitAdapter
 * 类描述：头像适配器
 * 
 */
public class HeadPortraitAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context mContext;
    /**
     * One entry per slot, in display order; list positions are the indexes passed to the operation
     * callbacks.
     */
    private List<HeadPortrait> headPortraitPath;
    // 头像操作接口
    private IHeadPortraitOperation operationIterface;


    public HeadPortraitAdapter(Context mContext, List<HeadPortrait> headPortraitPath,
            IHeadPortraitOperation operationIterface) {
        this.mContext = mContext;
        this.headPortraitPath = headPortraitPath;
        this.operationIterface = operationIterface;
    }


    @Override
    public int getCount() {
        return headPortraitPath.size();
    }


    @Override
    public HeadPortrait getItem(int position) {
        return headPortraitPath.get(position);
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
        ViewHolder viewHolder;
        if (convertView == null) { // if it's not recycled, initialize some
                                   // attributes
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headportrait, null);
            viewHolder = new ViewHolder();
            viewHolder.headPortraitIv = (ImageView) convertView.findViewById(R.id.headportrait_iv);
            viewHolder.headPortraitDelIv = (ImageView) convertView.findViewById(R.id.headportrait_del_iv);
            viewHolder.reviewingTv = (TextView) convertView.findViewById(R.id.headport_reviewing_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.headportrait_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        boolean flag = false;
        HeadPortrait headPortrait = headPortraitPath.get(position);
        // An image is loaded only for status 1 or 2 with a non-empty URL. `flag` records that, and
        // it alone decides whether the checkbox is offered below.
        if ((headPortrait.status == 1 || headPortrait.status == 2) 
                && !TextUtils.isEmpty(headPortrait.url)) {
            ImageUtil.loadImageByVolley(viewHolder.headPortraitIv, headPortrait.url);
            flag = true;
        } else {
            //重置，防止getView复用项时显示原先的图片
            viewHolder.headPortraitIv.setImageBitmap(null);
        }
        // 状态为-1时显示添加图标
        viewHolder.headPortraitIv.setBackgroundResource(headPortrait.status == -1 ? R.drawable.photo_to_add : R.drawable.user_default_logo);
        // INVISIBLE keeps the checkbox's space so slots stay aligned. The listener is cleared so a
        // recycled, hidden box cannot report a stale position.
        if (flag) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(headPortrait.status == 2);
            viewHolder.checkBox.setTag(position);
            viewHolder.checkBox.setOnClickListener(this);
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setOnClickListener(null);
        }
        // The delete icon's listener is left in place when not editing, but the view is GONE and
        // cannot be tapped.
        viewHolder.headPortraitDelIv.setVisibility(headPortrait.isEditing ? View.VISIBLE : View.GONE);
        if (headPortrait.isEditing) {
            viewHolder.headPortraitDelIv.setTag(position);
            viewHolder.headPortraitDelIv.setOnClickListener(this);
        }
        // Status 0 slots show only the reviewing label over the default background, with no image
        // or checkbox.
        viewHolder.reviewingTv.setVisibility(headPortrait.status == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Both clickable views get an Integer position tag in `getView` before their listener is
        // set, so this cast always finds a value.
        int pos = (Integer)v.getTag();
        switch (v.getId()) {
            case R.id.headportrait_del_iv:
                if (operationIterface != null) {
                    operationIterface.deleteImg(pos);
                }
                break;
            case R.id.headportrait_cb:
                CheckBox cb = (CheckBox) v;
                // By the time `onClick` runs, the CheckBox has already flipped. Becoming checked
                // reports `setImg`. Becoming unchecked is undone by `toggle`, so a chosen avatar
                // cannot be deselected by tapping it. Example: a status 2 box is tapped, flips to
                // unchecked, is toggled back to checked, and no callback fires.
                if (cb.isChecked()) {
                    if (operationIterface != null) {
                        operationIterface.setImg(pos);
                    }
                } else {
                    cb.toggle();
                }
                break;
        }
    }

    /**
     * Implemented by the host. `pos` indexes the list given to the constructor; with a null
     * implementation, taps are ignored.
     */
    public interface IHeadPortraitOperation {
        void deleteImg(int pos);

        void setImg(int pos);
    }


    class ViewHolder {
        ImageView headPortraitIv;
        TextView reviewingTv;
        CheckBox checkBox;
        ImageView headPortraitDelIv;
    }

}
