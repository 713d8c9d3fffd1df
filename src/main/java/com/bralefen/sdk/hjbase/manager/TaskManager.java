package com.bralefen.sdk.hjbase.manager;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.base.TaskTicket;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

/**
 * The user's tasks (log in, send a danmu): when an answer of such an action carries task tickets, each is
 * kept under its task id for the task's next report.
 */
public class TaskManager {

    public enum TaskId {
        Login, SendDanMu
    }

    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    public void execTask(TaskId id, Object result, Object... params) {
        if (result instanceof BaseBean && ((BaseBean) result).taskticket != null) {
            for (TaskTicket ticket : ((BaseBean) result).taskticket) {
                if (ticket != null) {
                    PreferenceManager.setTaskTicketByTaskId(ticket.taskid, ticket.ticket);
                }
            }
        }
    }
}
