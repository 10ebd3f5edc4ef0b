package com.melvitec.zhengqb.adapter;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.activity.ResearchActivity;
import com.melvitec.zhengqb.activity.ResearchWebActivity;
import com.melvitec.zhengqb.model.NoticeItem;

/**
 * Expects the tapped view's tag to be the ResearchViewHolder that ResearchAdapter set.
 */
class ResearchItemClickListener implements View.OnClickListener{
	final ResearchAdapter adapter;
	
	ResearchItemClickListener(ResearchAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		Intent i = null;
		ResearchViewHolder holder=(ResearchViewHolder)view.getTag();
		NoticeItem item=(NoticeItem)adapter.items.get(holder.position);
		// The item type picks the screen: android opens ResearchActivity and web opens
		// ResearchWebActivity. Any other or a missing type opens nothing.
		if("android".equals(item.getType())){
			i = new Intent(adapter.context, ResearchActivity.class);
		}else if("web".equals(item.getType())){
			i = new Intent(adapter.context, ResearchWebActivity.class);
		}else{
			return;
		}
		// The item travels as an extra under the key cate.
		i.putExtra("cate", item);
		adapter.context.startActivity(i);
	}

}
