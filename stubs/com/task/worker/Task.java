/* Stand-in for the media engine's worker library (com.task.worker, no registry serves it): one piece of work run on a WorkerThread. */
package com.task.worker;

public interface Task {
    int execute();
}
