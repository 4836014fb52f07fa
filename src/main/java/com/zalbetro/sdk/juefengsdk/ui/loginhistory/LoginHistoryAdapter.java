/*
 * Fills a popup list of past login accounts, each row showing a stored username and a delete
 * control. The adapter shares the caller's history list and LoginHistoryStore. A delete removes
 * the entry from both, refreshes the rows, and dismisses the popup once the list is empty.
 */
package com.zalbetro.sdk.juefengsdk.ui.loginhistory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.services.storage.LoginHistoryStore;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginHistoryBean;

import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter {
   private Context context;
   /**
    * This is the caller's own list object, so removals made here change it for the caller too.
    */
   private List<LoginHistoryBean> history ;
   private LoginHistoryStore store;
   private PopupWindow popup;
   
   
   
   
   
    public LoginHistoryAdapter(Context context, List<LoginHistoryBean> history,LoginHistoryStore store,PopupWindow popup) {
		super();
		this.context = context;
		this.history = history;
		this.store = store;
		this.popup = popup;
	}




	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used.
		View itemView = View.inflate(context, ResourceUtils.getLayoutId(context, "sdk_item_login_history") , null);
		TextView accountText = itemView.findViewById(ResourceUtils.getViewId(context, "sdk_user_accout_history"));
		TextView deleteText = itemView.findViewById(ResourceUtils.getViewId(context, "sdk_delete_this_history"));
		accountText.setText(history.get(position).getUsername());
		deleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removal goes by the position captured when the row was bound. For example, in
				// [a,b,c], clicking b removes "b" from the store and the list, leaving [a,c], and
				// notifyDataSetChanged rebinds the rows so c gets position 1.
				store.deleteHistory(history.get(position).getUsername());
				history.remove(history.get(position));
				notifyDataSetChanged();
				// Close the popup once the last entry has been removed
				if (history.size() == 0) {
					popup.dismiss();
				}
			}
		});
		return itemView;
	}

}
