/*
 * Callback receiving an integer progress value as a task advances.
 */
package com.calvidor.scratcher;

public interface ProgressListener {

    void publishTaskProgress(int progress);

}
