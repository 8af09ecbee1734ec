/*
 * Wraps AlarmApi. The full list passes through as AlarmsAll, while add, edit and delete replies
 * are each wrapped in the matching AlarmEvent type. Every call runs on the io scheduler, delivers
 * on the main thread, and converts no errors.
 */
package com.ralsato.framework.service;

import com.ralsato.framework.api.AlarmApi;
import com.ralsato.framework.model.AlarmsAll;
import com.ralsato.framework.model.EditAlarm;
import com.ralsato.framework.service.event.AlarmEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's alarms, school-mode periods and one-time alerts. A refused change ends in onError.
 */
@Singleton
public class AlarmService {

    private final AlarmApi mAlarmApi;

    @Inject
    public AlarmService(AlarmApi alarmApi) {
        mAlarmApi = alarmApi;
    }

    /**
     * Every alarm of the user; callers pick those of a watch by the ids in Alarm.getDevices().
     */
    public Observable<AlarmsAll> getAlarmsAll() {
        return mAlarmApi.getAlarmsAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AlarmEvent.Add> addAlarm(EditAlarm alarm) {
        // The wrapping map runs after observeOn, so each AlarmEvent is built on the main thread.
        return mAlarmApi.add(alarm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(AlarmEvent.Add::new);
    }

    public Observable<AlarmEvent.Edit> editAlarm(EditAlarm alarm) {
        // The path id comes from the alarm itself, so an edit needs an alarm that already carries
        // its id.
        return mAlarmApi.edit(alarm.getId(), alarm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(AlarmEvent.Edit::new);
    }

    public Observable<AlarmEvent.Delete> deleteAlarm(int id) {
        return mAlarmApi.delete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(AlarmEvent.Delete::new);
    }
}
