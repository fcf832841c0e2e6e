/*
 * An event object carrying an int code in path and an optional string in date. The static ints are
 * the codes that senders set and receivers compare path against.
 */
package com.norvenia.xclieirts.eventbus;

public class EventRefresh {
    public static int EVENTREFRESH1=500;
    public static int EVENTREFRESH15_FINISH2=128085;
    public static int EVENTREFRESH23=128050;
    public static int EVENTREFRESH24_FINISH=129110;
    public static int EVENTREFRESH25=128306;
    public static int EVENTREFRESH26=2053476;
    public static int EVENTREFRESH27=72570212;
    public static int EVENTREFRESH28=70525540;

    public String date ;
    public int path ;

    public EventRefresh(int path) {
        this.path = path;
    }
    public  EventRefresh(String date, int path) {
        this.date = date;
        this.path = path;
    }
}
