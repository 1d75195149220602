/*
 * Demonstrates a bounded producer-consumer store. main creates a store with capacity 20 and starts
 * 10 producer and 10 consumer daemon threads, each putting or taking exactly one item. It then
 * sleeps 10 seconds so they can finish. MyStore guards its LinkedList with the list's own monitor.
 * produce waits while the store is full, consume waits while it is empty, and each wakes all
 * waiters after changing the count.
 */
package cn.com.jalmevan.myshop.product;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class Test {
    public static void main(String[] args) {
        //创建生产库
        MyStore<Integer> store = new MyStore<>(20);
        for (int i = 0; i < 10; i++) {
            Procuder<Integer> procuder = new Procuder<>(store);
            procuder.set(i);
            Thread thread = new Thread(procuder);
            // Daemon threads do not keep the JVM alive, so the 10-second sleep below is their only
            // time to run.
            thread.setDaemon(true);
            thread.start();

            Consumer<Integer> consumer = new Consumer<>(store);
            Thread thread1 = new Thread(consumer);
            thread1.setDaemon(true);
            thread1.start();
        }
        try {
            TimeUnit.SECONDS.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    //生产者
    static class Procuder<T> implements Runnable {
        private MyStore<T> store;
        private T t;

        public Procuder(MyStore<T> store){
            this.store = store;
        }

        /**
         * Must be called before the thread starts with a non-null value, because produce logs
         * t.toString().
         */
        public void set(T t) {
            this.t = t;
        }

        @Override
        public void run() {
            if (null != store) {
                // Each producer adds one item and ends, blocking first if the store is full.
                store.produce(t);
            }
        }
    }

    //消费者
    static class Consumer<T> implements Runnable {

        private MyStore<T> store;

        public Consumer(MyStore<T> store) {
            this.store = store;
        }

        @Override
        public void run() {
            if (null != store) {
                // Each consumer removes one item and ends, blocking while the store is empty.
                store.consume();
            }
        }
    }

    interface IStore<T> {
        void produce(T t);
        void consume();
    }
    static class MyStore<T> implements IStore<T> {
        private LinkedList<T> list = new LinkedList<T>();

        private int MAX_NUM;
        /**
         * Tracks list.size() and is changed only while holding the list's lock.
         */
        private volatile int num;

        public MyStore(final int max){
            // A non-positive capacity falls back to 100. MyStore(0) gives 100 and MyStore(20)
            // gives 20.
            this.MAX_NUM = max <= 0 ? 100 : max;
        }

        @Override
        public void produce(T t) {
            synchronized (list) {
                // A while loop rechecks after each wake-up because notifyAll wakes producers and
                // consumers alike. With capacity 20 and num at 20, 21 > 20 keeps waiting. An
                // interrupt is printed and the wait resumes.
                while (num + 1 > MAX_NUM) {
                    try {
                        list.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                list.add(t);
                System.out.println(Thread.currentThread().getName() + " produce " + t.toString());
                num++;
                System.out.println("the store count is " + String.valueOf(num));
                list.notifyAll();
            }
        }

        @Override
        public void consume() {
            synchronized (list) {
                // Waits until at least one item exists, then takes from the head, so items leave
                // in insertion order.
                while (num == 0) {
                    try {
                        list.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                T t = list.remove();
                System.out.println(Thread.currentThread().getName() + " consume " + t.toString());
                num--;
                System.out.println("the store count is " + String.valueOf(num));
                list.notifyAll();
            }
        }
    }

}
