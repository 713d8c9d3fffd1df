/*
 * Runs an incremental sync of the school list off the calling thread. It sends the stored last
 * update time to the server, writes the added and updated schools into SchoolDataStore, and saves
 * the server's new max time for the next run. The outcome goes through SyncHandler, so
 * OnSyncListener is called on the handler's thread, not on this one. The listener field is read
 * only when that message is handled.
 */
package com.belvaza.ecard.school;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ecard.storage.SchoolDataStore;
import com.belvaza.ecard.model.GetSchoolListInfoResult;
import com.belvaza.ecard.model.GetSchoolListParamateData;
import com.belvaza.ecard.model.SchoolInfo;
import com.belvaza.rest.entities.regist.SchoolResponseData;

import java.util.List;

public class SchoolSyncThread extends Thread {

	OnSyncListener listener;
	private Context context;
	private SchoolDataStore store;
	/**
	 * Built in the field initializer, so it binds to the Looper of the thread that constructs this
	 * object. That thread must have a Looper, and the result callback runs there.
	 */
	private Handler handler = new SyncHandler(this);
	
	public SchoolSyncThread(Context context) {
		this.context = context;
		store = new SchoolDataStore(this.context);
	}
	
	public void setListener(OnSyncListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			GetSchoolListParamateData param = new GetSchoolListParamateData();
			// An empty stored time means no earlier sync, so 0 requests the full list. Any other
			// stored value must parse as a long; if it does not, the NumberFormatException reaches
			// the catch and is reported as failure.
			if ("".equals(store.getLastUpdateTime())) {
				param.setLastUpdateTime(Long.parseLong("0"));
			} else {
				param.setLastUpdateTime(Long.parseLong(store.getLastUpdateTime()));
			}
			RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
			System.out.println(param.toJsonString());
			GetSchoolListInfoResult result = JSONObject.parseObject(accessor.request(param.getRequestMethod(), null,
					param.toJsonString(), new SchoolResponseData()), GetSchoolListInfoResult.class);
			List<SchoolInfo> schoolInfoList = result.getData().getAdd();
			List<SchoolInfo> schoolInfoModles = result.getData().getUpdate();
			// Adds are written before updates, and the max time is saved only after both calls
			// return. If a step throws, the old time stays, and the next run asks again from the
			// same point.
			store.addSchools(schoolInfoList);
			store.updateSchools(schoolInfoModles);
			store.saveMaxTime(result.getData().getMaxTime());
			// Message 1 means success; any exception sends 0, so the listener learns of the failure.
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
	
	public interface OnSyncListener {
		void onSyncFinished(boolean success);
	}
}
