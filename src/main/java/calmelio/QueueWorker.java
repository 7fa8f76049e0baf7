/*
 * Worker thread that polls its WorkQueue and handles each directory it gets, until the queue's
 * state becomes null.
 */
package calmelio;

import java.io.IOException;

final class QueueWorker extends Thread {

    private WorkQueue queue;

    QueueWorker(WorkQueue queue, String name) {
        super(name);
        this.queue = queue;
    }

    public final void run() {
        WatchedDirectory next;

        while (WorkQueue.getState(queue) != null) {
            next = WorkQueue.poll(queue);
            if (next != null) {
                try {
                    WorkQueue.handle(queue, next);
                } catch (IOException e) {
                    WorkQueue.logger().error(e.getMessage(), e);
                }
            }
        }
    }
}
