/*
 * Wipes locally cached data when the user confirms clearing the cache. It clears the chat, page,
 * course and e-card tables, resets initialization data, blanks the login token and clears the
 * shared cache, then closes the dialog and reports success.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.db.ChatDbTable;
import com.belvaza.db.CourseDbTable;
import com.belvaza.db.DbInitializer;
import com.belvaza.db.PageDbTable;
import com.belvaza.ecard.db.EcardDbTable;
import com.belvaza.utils.SharedCacheUtils;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingAppActivity activity;

	ClearCacheClickListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 清除聊天记录
		ChatDbTable chatTable = new ChatDbTable();
		chatTable.clearAll();
		// 清除页面缓存
		PageDbTable pageTable = new PageDbTable();
		pageTable.clearAll();
		// 清除课程表数据库
		CourseDbTable courseDbTable = new CourseDbTable();
		courseDbTable.clearAll();
		// 清除初始化数据
		DbInitializer dbInitializer = new DbInitializer();
		// The steps run in sequence; if any one throws, the later clears, the dismiss and the
		// toast never run.
		dbInitializer.reset();
		//清除一卡通数据
		EcardDbTable ecardDbTable = new EcardDbTable();
		ecardDbTable.clearAll();
		// 清除登录信息
		activity.getApplicationPreference().setToken("");
		// 清除共享缓存
		SharedCacheUtils.clear();
		activity.confirmDialog.dismiss();
		activity.showToastMessage("已清除缓存");
	}
}
