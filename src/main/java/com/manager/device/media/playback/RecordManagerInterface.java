/*
 * Declares record playback controls around one searched day. seekToTime needs the same moment in
 * two forms, and speed and minute checks answer with ints.
 */
package com.manager.device.media.playback;

/**
 * What a recording player offers: the day's search, seeking, speed and the nearest recorded
 * minute.
 */
public interface RecordManagerInterface {
    int dealWithRecordEffectiveByMinute(int minute);

    int setPlaySpeed(int speed);

    void stopDevSearchPic();

    void stopSearchFile();

    /** Plays from absTime (epoch seconds); offset is the same time as the second of the day. */
    void seekToTime(int offset, int absTime);

    /** Searches the recordings of a day {year, month, day}. */
    void searchFileByTime(int[] ymd);
}
