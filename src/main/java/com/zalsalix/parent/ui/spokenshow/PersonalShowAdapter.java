/*
 * Multi-type list adapter for a user's word and sentence recordings. Each item's type picks its
 * row layout: type 0 uses item_personal_show and type 1 uses item_personal_show_record.
 */
package com.zalsalix.parent.ui.spokenshow;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalShowAdapter extends BaseMultiItemQuickAdapter<UserWordSentSound.ItemsBean, BaseViewHolder> {
    public PersonalShowAdapter(List<UserWordSentSound.ItemsBean > data) {
        super(data);
        addItemType(0, R.layout.item_personal_show);
        addItemType(1, R.layout.item_personal_show_record);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserWordSentSound.ItemsBean item) {

    }
}
