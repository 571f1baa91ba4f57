/*
 * Callback through which a running task reports its numeric progress.
 */
package com.calvidor.scratcher;

public interface TaskProgressListener {
    void publishTaskProgress(int progress);
}
