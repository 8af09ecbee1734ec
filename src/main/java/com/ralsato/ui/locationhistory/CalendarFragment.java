/*
 * Shows a month calendar capped at today and, whenever the selected day changes, fetches that
 * day's location history for the device held by LocationHistoryActivity and passes the list to
 * that activity. The day can change through a tap or through next, prev and selectCurrentDay. The
 * day is stored in selectedDate, which onCreate sets to today and getCurrentDate reads back. next,
 * prev and selectCurrentDay use calendarView, so they need onCreateView to have run. Each request
 * covers one local day in epoch seconds, and failures are logged and shown as a toast.
 */
package com.ralsato.ui.locationhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.LocationHistory;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.BaseFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class CalendarFragment extends BaseFragment {

	private CalendarDay selectedDate;
	private MaterialCalendarView calendarView;
	private DeviceService deviceService;

	public static CalendarFragment newInstance() {
		return new CalendarFragment();
	}

	public CalendarFragment() {
		// The service is taken from the application's component during construction, so that
		// component must exist before this fragment is created.
		deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedDate = CalendarDay.today();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		calendarView = (MaterialCalendarView) inflater.inflate(R.layout.fragment_calendar, container, false);

		// Capping the maximum date at today keeps the user from picking future days in the widget.
		calendarView.state().edit().setMaximumDate(CalendarDay.today()).commit();
		calendarView.setSelectedDate(selectedDate);
		calendarView.setOnDateChangedListener((widget, date, selected) -> {
			selectedDate = date;
			getLocationHistory(selectedDate.getDate());
		});

		return calendarView;
	}

	public void next() {
		// next stops at today, so it never moves past the calendar's maximum date. prev below has
		// no lower bound.
		if (!selectedDate.equals(CalendarDay.today())) {
			Calendar calendar = selectedDate.getCalendar();
			calendar.add(Calendar.DATE, 1);
			selectedDate = CalendarDay.from(calendar);

			calendarView.setSelectedDate(selectedDate);
			getLocationHistory(selectedDate.getDate());
		}
	}

	public void prev() {
		Calendar calendar = selectedDate.getCalendar();
		calendar.add(Calendar.DATE, -1);
		selectedDate = CalendarDay.from(calendar);

		calendarView.setSelectedDate(selectedDate);
		getLocationHistory(selectedDate.getDate());
	}

	public void selectCurrentDay() {
		selectedDate = CalendarDay.today();

		calendarView.setSelectedDate(selectedDate);
		getLocationHistory(selectedDate.getDate());
	}

	private void getLocationHistory(final Date date) {

		// The query runs from the first to the last second of the selected day, for the device
		// held statically by LocationHistoryActivity.
		deviceService
			.getLocationHistoryForPeriod(LocationHistoryActivity.device.getId(),
				toStartOfDayEpochSeconds(date),
				toEndOfDayEpochSeconds(date))
			.subscribe(new Observer<List<LocationHistory>>() {
				@Override
				public void onSubscribe(Disposable d) {
					// Adding the subscription to compositeDisposable lets the base fragment
					// dispose of it along with the fragment.
					compositeDisposable.add(d);
				}

				@Override
				public void onNext(List<LocationHistory> locationHistory) {
					((LocationHistoryActivity) getActivity()).onGetLocationHistory(locationHistory);
				}

				@Override
				public void onComplete() {
				}

				@Override
				public void onError(@NonNull Throwable e) {
					Timber.e(e);
					// Errors are logged and then shown to the user as a long toast. No result list
					// is passed to the activity, so the map keeps its previous markers.
					CalendarFragment.this.onFailure();
				}
			});
	}

	/**
	 * Drops the time of day in the default zone. For example, 15:30 local on some day becomes
	 * 00:00:00 local on that same day, returned as epoch seconds.
	 */
	private long toStartOfDayEpochSeconds(Date date) {
		return date
			.toInstant()
			.atZone(ZoneId.systemDefault())
			.toLocalDate()
			.atStartOfDay(ZoneId.systemDefault())
			.toInstant()
			.getEpochSecond();
	}

	/**
	 * Adding one day to the start of the day and subtracting one second gives 23:59:59 local. On
	 * an ordinary day that is 86,399 seconds after the start, and on a daylight-saving change day
	 * the span follows the zone's actual length.
	 */
	private long toEndOfDayEpochSeconds(Date date) {
		return date
			.toInstant()
			.atZone(ZoneId.systemDefault())
			.toLocalDate()
			.atStartOfDay(ZoneId.systemDefault())
			.plusDays(1)
			.minusSeconds(1)
			.toInstant()
			.getEpochSecond();
	}


	private void onFailure() {
		Toast.makeText(getActivity(), getString(R.string.toast_error_when_getting_location_history), Toast.LENGTH_LONG).show();
	}

	/**
	 * LocationHistoryMapFragment reaches this value through its host's getCurrentDate callback.
	 */
	public Date getCurrentDate() {
		return selectedDate.getDate();
	}
}
