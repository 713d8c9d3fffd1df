/*
 * Crash handler whose only hook with a body is saveCrashLog: it gathers the logged-in user's id,
 * the stack trace text of the exception and of each nested cause, the app version code and name,
 * and the device model and Android release.
 */
package com.belvaza.crash;

import android.os.Build;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashLogger extends CrashHandlerBase {
	@Override
	public void prepare() {
		
	}

	@Override
	public void logSection(String section) {
		
	} 

	@Override
	public void saveCrashLog(String type, Throwable ex) { 
		//获取用户ID
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		String userId = String.valueOf(user.getId());
		
		//获取堆栈trace记录
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks getCause until it returns null, printing each cause into the same writer.
		while(cause != null){
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		// Closing flushes the PrintWriter, so the StringWriter holds the whole trace before it is
		// read.
		printWriter.close();
		String result = writer.toString();
		
		//获取VersionCode、VersionName、手机型号、Android系统版本
		String VersionCode= String.valueOf(AppUtils.getVersionCode(context));
		String VersionName= AppUtils.getVersionName(context);
        String Model = Build.MODEL;
        String Android = Build.VERSION.RELEASE; 
	}

	@Override
	public void reportCrash(Throwable ex) {
		
	}

}
