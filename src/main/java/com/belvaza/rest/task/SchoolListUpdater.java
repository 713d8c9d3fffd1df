package com.belvaza.rest.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.belvaza.db.SchoolDao;
import com.belvaza.net.HttpRequestSender;
import com.belvaza.rest.entities.regist.SchoolReqData;
import com.belvaza.rest.entities.regist.SchoolResponseData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.utils.Logger2;

/**
 * 学校列表获取
 */
public class SchoolListUpdater extends Thread {

    private SchoolDao schoolDao;
    private Context context;
    
    public SchoolListUpdater(Context context) {
        this.context = context;
        schoolDao = new SchoolDao(this.context);
    }
    
    UpdateCallback callback;
    
    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to
     * create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may take
     * any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        try {
            SchoolReqData reqData=new SchoolReqData();
            // Incremental sync: the server is asked only for changes since the last saved time, so
            // that time must be written only after both add and update succeed.
            reqData.setLastUpdateTime(schoolDao.getLastUpdateTime());
            Logger2.debug("--更新学校列表请求参数："+reqData.toJsonString());
            String responseData = new HttpRequestSender().request(reqData.getRequestMethod(),reqData.toJsonString(),new SchoolResponseData());
            Logger2.debug("--更新学校列表返回结果："+responseData);
            // A null or malformed response makes result or its lists unusable; the exception goes
            // to the catch, which reports failure.
            SchoolResult result=com.alibaba.fastjson.JSON.parseObject(responseData, SchoolResult.class);
            
            //更新数据库,新增
            schoolDao.addSchools(result.add);
            //修改
            schoolDao.updateSchools(result.update);
            
            // Saved last, so a failure in either database step leaves the old time and the same
            // changes are fetched again next run.
            schoolDao.saveUpdateTime(result.maxTime);
            
            handler.sendEmptyMessage(1);

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
        
    }
    
    /**
     * The Handler is created with the thread object, so it binds to the constructing thread's
     * Looper; callbacks run there, not on this worker thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case 0:
                callback.onResult(false);
                break;
            case 1:
                callback.onResult(true);
                break;
            default:
                break;
            }
        }
        
    };
    
    public interface UpdateCallback {
        void onResult(boolean result);
    }
}
