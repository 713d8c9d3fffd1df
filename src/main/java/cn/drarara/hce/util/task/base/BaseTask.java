/*
 * Tracks the AsyncTask requests a task object has started and keeps extra values for callers.
 * Subclasses record each request with addTask, and each request calls removeTask when it posts or
 * is cancelled, so isFinished means nothing is pending. Subclass execute methods start work only
 * then.
 */
package cn.drarara.hce.util.task.base;

import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.Stack;

public class BaseTask extends JsonSupport {
    private Stack<AsyncTask<Void, Integer, ?>> tasks = null;
    
    private SparseArray<Object> extParams = new SparseArray<Object>();

    public BaseTask() {
        tasks = new Stack<AsyncTask<Void,Integer,?>>();
    }

    public void addExtParam(int index, Object param) {
        // Values are stored only while no request is pending; otherwise the call is ignored.
        if (isFinished()) {
            extParams.put(index, param);
        }
    }
    
    public void addExtParam(Object param) {
        addExtParam(0, param);
    }

    protected void addTask(AsyncTask<Void, Integer, ?> task) {
        tasks.add(task);
    }

    public void cancelTasks() {
        for (AsyncTask<Void, Integer, ?> task : tasks) {
            try {
                // Only RUNNING requests are cancelled here. Each request leaves the stack later,
                // in its own onCancelled.
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public Object getExtParam() {
        return getExtParam(0);
    }
    
    public Object getExtParam(int index) {
        return extParams.get(index);
    }

    public boolean isFinished() {
        return tasks.size() == 0;
    }

    public void removeTask(AsyncTask<Void, Integer, ?> task) {
        tasks.remove(task);
    }
}
