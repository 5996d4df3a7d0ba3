// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.TaskCompletionSource): the
// producer side of a Task. Completion may happen on any thread; listeners are posted to the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        // The result is dropped here, while the real setResult stores it for the task's
        // getResult().
        task.complete(null);
    }

    public void setException(Exception e) {
        task.complete(e);
    }

    private static final class TaskImpl<TResult> extends Task<TResult> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private Exception exception;

        void complete(Exception exception) {
            List<Runnable> toRun;
            synchronized (this) {
                if (complete) {
                    throw new IllegalStateException("Task is already complete");
                }
                complete = true;
                this.exception = exception;
                toRun = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable r : toRun) {
                mainHandler.post(r);
            }
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    // Here the listener runs for any Activity that is not destroyed, a stopped one
                    // included; the real activity-scoped listener is removed when the Activity
                    // stops.
                    if (!activity.isDestroyed()) {
                        listener.onComplete(TaskImpl.this);
                    }
                }
            };
            synchronized (this) {
                if (!complete) {
                    pending.add(delivery);
                    return this;
                }
            }
            mainHandler.post(delivery);
            return this;
        }
    }
}
