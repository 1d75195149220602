package cn.com.jalmevan.myshop.vip.bean;

import java.util.List;

/**
 * A task or an activity the user can join: a task has a taskId (and, once joined, a userTaskId),
 * an activity has an activityId and a code. received is the state the button shows (-1 or 1: can
 * join, 3: reward ready...), buttonMsg its text; eventList the steps to complete.
 */
public class TaskBean {

    private long taskId;
    private String userTaskId;
    private long activityId;
    private String code;
    private String name;
    private String intro;
    private String icon;
    private String buttonMsg;
    private int received;
    private List<Event> eventList;

    public boolean isTask() {
        return taskId > 0;
    }

    public boolean isActivity() {
        return activityId > 0;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUserTaskId() {
        return userTaskId;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon() {
        return icon;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public int getReceived() {
        return received;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    /**
     * One step of a task: done completeNum of finishTimes times. code says what to do (1 invite,
     * 2 share VIP, others: see the detail page).
     */
    public static class Event {

        private int code;
        private String eventName;
        private int completeNum;
        private int finishTimes;

        public int getCode() {
            return code;
        }

        public String getEventName() {
            return eventName;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public int getFinishTimes() {
            return finishTimes;
        }

        /**
         * The progress as text, e.g. "1/3".
         */
        public String getProcessStr() {
            return completeNum + "/" + finishTimes;
        }
    }
}
