/*
 * Shows one day of a device's location history as markers on a Google map, and lets the user step
 * through them with next and previous buttons. The host activity must implement Callbacks, which
 * supplies the current day and handles moves to the previous or next day. The host sends data to
 * onGetLocationHistory, which clears the map, sorts the entries by GPS timestamp, adds a marker
 * for each parsable entry and selects the newest one. selected is an index into theMarkers, and -1
 * means none is selected. onMapReady stores the map and calls ready on the host, and the map must
 * exist before history is drawn. The fragment forwards its lifecycle calls to the MapView.
 */
package com.ralsato.ui.locationhistory;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralsato.DateTimeService;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.LocationHistory;
import com.ralsato.ui.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

public class LocationHistoryMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
	private static final String TAG = "LocHistoryMapFragment";

	/**
	 * Used only by parseSortDate to order entries. It parses in the default zone, which does not
	 * affect the relative order of timestamps that all end in Z.
	 */
	private static final SimpleDateFormat ISO8601_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	private static final SimpleDateFormat GMTTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

	private GoogleMap theMap;
	private MapView theMapView;
	private List<Marker> theMarkers;
	/**
	 * Index of the current marker in theMarkers, or -1 when there is none. previous can push it
	 * lower until new history resets it.
	 */
	private int selected;
	private Callbacks mCallbacks;
	private DateTimeService dateTimeService;

	static {
		GMTTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	private DialogFragment infoDialogFragment;

	@BindView(R.id.button_next)
	ImageButton btnNext;

	@BindView(R.id.button_prev)
	ImageButton btnPrev;

	/**
	 * Optional: if the layout has no toolbar, the field stays null and setSupportActionBar
	 * receives null.
	 */
	@Nullable
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	public LocationHistoryMapFragment() {
		dateTimeService = new DateTimeService(RalsaToApplication.getApplication().getAppPrefsManager());
	}


	public interface Callbacks {
		void previousDay();

		void nextDay();

		void ready();

		Date getCurrentDate();
	}


	public static LocationHistoryMapFragment newInstance() {
		return new LocationHistoryMapFragment();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host is checked and cached in onCreate, so every later call through mCallbacks
		// assumes a Callbacks implementation.
		if (!(getActivity() instanceof Callbacks)) {
			throw new IllegalArgumentException("Activity must implement LocationHistoryMapFragment.Callbacks");
		}

		mCallbacks = (Callbacks) getActivity();
		selected = -1;
		theMarkers = new ArrayList<>();

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_location_history_map, container, false);

		ButterKnife.bind(this, rootView);

		AppCompatActivity activity = (AppCompatActivity) getActivity();

		activity.setSupportActionBar(toolbar);
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
			activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
			activity.getSupportActionBar().setTitle(R.string.title_location_history);
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		theMapView = rootView.findViewById(R.id.location_history_mapview);
		theMapView.onCreate(savedInstanceState);

		selected = -1;
		// Both buttons start disabled because no history has been received yet.
		disableButton(btnPrev);
		disableButton(btnNext);

		// The map loads asynchronously, and theMap stays null until onMapReady runs.
		theMapView.getMapAsync(this);

		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_location_history_fragment, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_info) {
			infoDialogFragment = InfoDialogFragment.newInstance();
			// The tag suffix gives the dialog a distinct name in the activity's fragment manager.
			infoDialogFragment.show(getActivity().getSupportFragmentManager(), LocationHistoryMapFragment.class.getName() + ".Infos");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onGetLocationHistory(List<LocationHistory> locationHistory) {

		// theMap can still be null here if history arrives before onMapReady.
		if (theMap != null) {
			theMap.clear();    //Clear the previous markers off the map
		}

		theMarkers.clear();

		selected = -1;
		// Both buttons are enabled first, and the branches below may then disable Next again.
		enableButton(btnPrev);
		enableButton(btnNext);

		// The sort works on a copy, so the caller's list keeps its order.
		List<LocationHistory> sortedLocationHistory = new ArrayList<>(locationHistory);

		Collections.sort(sortedLocationHistory, (LocationHistory historyA, LocationHistory historyB) ->
		{
			// Entries whose dates are missing or cannot be parsed sort first and keep their
			// relative order, because the sort is stable.
			Date dateA = parseSortDate(historyA.getGPSDate());
			// For example, if A is null and B parses, the comparator returns -1 and A is placed
			// before B. If both are null it returns 0.
			Date dateB = parseSortDate(historyB.getGPSDate());
			if (dateA == null || dateB == null) {
				return dateA == null ? (dateB == null ? 0 : -1) : 1;
			}
			return dateA.compareTo(dateB);
		});

		// The date label shows the host's current day even when the list is empty.
		DisplayDate(mCallbacks.getCurrentDate());

		if (CollectionUtils.isNotEmpty(sortedLocationHistory)) {
			displayHistory(sortedLocationHistory);
			if (theMarkers != null && !theMarkers.isEmpty()) {
				// After the ascending sort the last marker is the newest, so the view opens on the
				// most recent fix.
				selected = theMarkers.size() - 1;
				enableButton(btnNext);
				enableButton(btnPrev);

				theMarkers.get(selected).showInfoWindow();
				DisplayLocationInfo(theMarkers.get(selected));

				if (isLastOneOfDay(selected))
					disableButton(btnNext);
			}

		} else {
			// With an empty list, selected is -1 and theMarkers.size() - 1 is also -1. In that
			// case isLastOneOfDay is true only when the day is today, so Next is disabled on an
			// empty today and enabled on an empty past day.
			if (isLastOneOfDay(selected)) {
				disableButton(btnNext);
			} else {
				enableButton(btnNext);
			}
		}
	}


	@Override
	public void onMapReady(GoogleMap googleMap) {
		theMap = googleMap;

		theMap.getUiSettings().setMapToolbarEnabled(false);
		theMap.setOnMarkerClickListener(this);

		// Move camera to the middle of US
		CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(39.8097343, -98.5556199));
		theMap.moveCamera(center);

		// Returning null from getInfoWindow keeps the map's default info window frame, and
		// getInfoContents fills it with the title, snippet and a source icon.
		theMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Nullable
			@Override
			public View getInfoWindow(Marker marker) {
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				// Getting view from the layout file info_window_with_icon
				View v = LayoutInflater.from(LocationHistoryMapFragment.this.getContext()).inflate(R.layout.info_window_with_icon, null);
				TextView tvTitle = ((TextView) v.findViewById(R.id.info_window_title));
				tvTitle.setText(marker.getTitle());

				TextView tvSnippet = ((TextView) v.findViewById(R.id.info_window_snippet));
				tvSnippet.setText(marker.getSnippet());

				// The tag is the LocationHistory attached in displayHistory.
				LocationHistory locationHistory = (LocationHistory) marker.getTag();

				int drawable;
				// Source type 1 gets the location icon, 2 gets the wifi icon, and any other value
				// gets the cell tower icon. DisplayLocationInfo uses the same mapping.
				if (locationHistory.getSourceType() == 1) {
					drawable = R.drawable.ic_icon_location_history;
				} else if (locationHistory.getSourceType() == 2) {
					drawable = R.drawable.ic_wifi_history;
				} else {
					drawable = R.drawable.ic_cell_tower_history;
				}

				ImageView iconView = ((ImageView) v.findViewById(R.id.info_window_icon));
				iconView.setImageResource(drawable);

				return v;
			}
		});

		// Tells the host the map can now take markers, so it can request or deliver history.
		mCallbacks.ready();

	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs its host's lifecycle calls forwarded to it, or the map does not render or
		// release its resources properly.
		theMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		theMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		theMapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		theMapView.onLowMemory();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// A marker not found in theMarkers gives -1 and leaves selected unchanged, but its info is
		// still displayed.
		int index = theMarkers.indexOf(marker);
		if (index >= 0) {
			selected = index;
			if (isLastOneOfDay(selected)) {
				disableButton(btnNext);
			} else {
				enableButton(btnNext);
			}
		}
		DisplayLocationInfo(marker);

		// Returning true consumes the click, so the map skips its default behavior of centering on
		// the marker and opening its info window.
		return true;
	}

	/**
	 * Advances to the next marker. Past the last one it asks the host to move forward via
	 * nextDay.
	 */
	public void next() {

		// For example, with three markers and selected at 1, next shows marker 2. A further next
		// gives 3, which is at least the size, so selected goes back to 2, the info is hidden and
		// the host is asked for the next day.
		selected++;

		if (theMarkers != null) {
			int last = theMarkers.size();
			if (selected < last) {

				// previous can leave selected at -2 or lower, so the increment can still be
				// negative. This clamps to the first marker.
				if (selected < 0) {
					selected = 0;
				}

				if (!theMarkers.isEmpty()) {
					theMarkers.get(selected).showInfoWindow();
					moveCameraToMarker(theMarkers.get(selected));
					DisplayLocationInfo(theMarkers.get(selected));
				}

				if (isLastOneOfDay(selected))
					disableButton(btnNext);

			} else
			{
				// selected becomes the last index, or -1 when there are no markers, before the
				// host moves to the next day. Next stays enabled only if a marker exists.
				selected = theMarkers.size() - 1;
				HideLocationInfo();
				if (mCallbacks != null) {
					mCallbacks.nextDay();
				}

				if (selected >= 0) {
					enableButton(btnNext);
				} else {
					disableButton(btnNext);
				}
			}
		}
	}

	/**
	 * Moves back one marker. Before the first one it asks the host to move back via previousDay.
	 */
	public void previous() {
		// Going back always leaves something after the current position, so Next is enabled. From
		// index 0 this reaches -1 and asks the host for the previous day.
		selected--;

		enableButton(btnNext);

		if (selected >= 0) {

			if (theMarkers != null && !theMarkers.isEmpty()) {

				theMarkers.get(selected).showInfoWindow();
				moveCameraToMarker(theMarkers.get(selected));
				DisplayLocationInfo(theMarkers.get(selected));
			}
		} else {
			if (mCallbacks != null) {
				HideLocationInfo();
				mCallbacks.previousDay();
			}
		}
	}

	public void moveCameraToMarker(Marker marker) {
		// Zoom level 17 is the same close zoom that displayHistory uses when a day has several
		// markers.
		CameraUpdate insert = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 17);
		theMap.animateCamera(insert);
	}

	/**
	 * Compares days as MM/dd/yyyy strings in the default zone. The result is true only when the
	 * index is the last marker and the host's day is today. For example, index 4 of 5 markers on
	 * today's date gives true, and the same index on yesterday's date gives false.
	 */
	private boolean isLastOneOfDay(int iCount) {
		boolean bLastOneOfDay = false;

		Date selectedDate = mCallbacks.getCurrentDate();
		SimpleDateFormat monthDayYearFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		String sSelectedDate = monthDayYearFormat.format(selectedDate);

		Date today = new Date();
		String sToday = monthDayYearFormat.format(today);

		bLastOneOfDay = (iCount == (theMarkers.size() - 1)) &&
			(sToday.compareToIgnoreCase(sSelectedDate) == 0);

		return bLastOneOfDay;
	}

	private void displayHistory(List<LocationHistory> history) {

		// All three descriptors load the same drawable, so every pin looks the same whatever its
		// source type.
		BitmapDescriptor BDgpsIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin_history);
		BitmapDescriptor BDwifiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin_history);
		BitmapDescriptor BDTowerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin_history);

		LatLngBounds.Builder builder = LatLngBounds.builder();
		CameraUpdate cu = null;

		for (LocationHistory locationHistory : history) {
			// Entries with no GPS date are skipped here, and unparsable ones are logged and
			// skipped in the catch block. theMarkers can therefore be shorter than the list.
			if (TextUtils.isEmpty(locationHistory.getGPSDate()))
				continue;

			LatLng marker = new LatLng(locationHistory.getLatitude(), locationHistory.getLongitude());
			String GPSDate = locationHistory.getGPSDate();

			SimpleDateFormat Time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
			SimpleDateFormat monthDayYearFormat = new SimpleDateFormat("M/dd/yy");
			SimpleDateFormat timeFormat = new SimpleDateFormat(DateFormat.is24HourFormat(getActivity()) ? "HH:mm" : "h:mm a");

			try {
				// The timestamp is read as UTC and printed in the device's zone. For example, a
				// value ending T23:30:00.000Z shows as 6:30 PM in a zone five hours behind UTC.
				Time.setTimeZone(TimeZone.getTimeZone("UTC"));
				String sDate = monthDayYearFormat.format(Time.parse(GPSDate));
				String sTime = timeFormat.format(Time.parse(GPSDate));

				final Marker mapMarker = theMap.addMarker(new MarkerOptions()
					.position(marker)
					.title(sDate)
					.snippet(sTime));

				mapMarker.setTag(locationHistory);

				if (locationHistory.getSourceType() == 1) {
					mapMarker.setIcon(BDgpsIcon);
				} else if (locationHistory.getSourceType() == 2) {
					mapMarker.setIcon(BDwifiIcon);
				} else {
					mapMarker.setIcon(BDTowerIcon);
				}

				if (theMarkers != null)
					theMarkers.add(mapMarker);

				builder.include(marker);
			} catch (ParseException ignore) {
				Timber.e(ignore.getMessage());
			}
		}

		// The camera centers on the middle of all included points. It uses zoom 15 for a single
		// marker and zoom 17 for several, and does not fit the bounds.
		if (theMarkers != null && theMarkers.size() > 0) {
			if (theMarkers.size() == 1) {
				cu = CameraUpdateFactory.newLatLngZoom(builder.build().getCenter(), 15);
			} else {
				cu = CameraUpdateFactory.newLatLngZoom(builder.build().getCenter(), 17);
			}

			if (theMap != null) {
				theMap.animateCamera(cu);
			}
		}
	}

	/**
	 * Returns null for a null or unparsable string, which the sort comparator places first.
	 */
	private static Date parseSortDate(String gpsDate) {
		if (gpsDate == null) {
			return null;
		}
		try {
			return ISO8601_FORMATTER.parse(gpsDate);
		} catch (ParseException e) {
			return null;
		}
	}

	private void enableButton(ImageButton button) {
		if (button != null) {
			button.setEnabled(true);
			button.setAlpha(1f);
		}
	}

	/**
	 * Disabled buttons are dimmed to 45% opacity so their state is visible.
	 */
	private void disableButton(ImageButton button) {
		if (button != null) {
			button.setEnabled(false);
			button.setAlpha(.45f);
		}
	}

	private void DisplayDate(Date date) {
		String sDate = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(date);
		// The date label is looked up in the activity's layout, not the fragment's. If it is
		// absent, nothing is shown.
		TextView textViewDate = getActivity().findViewById(R.id.TextViewDate);

		if (textViewDate == null) {
			return;
		}

		// The current day shows the localized "today" string instead of the formatted date.
		if (DateUtils.isToday(date.getTime())) {
			textViewDate.setText(getString(R.string.leaderboard_today));
		} else {
			textViewDate.setText(sDate);
		}
	}


	private void HideLocationInfo() {
		TextView textViewTime = getActivity().findViewById(R.id.TextViewTime);
		if (textViewTime != null) {
			textViewTime.setVisibility(View.GONE);
		}

		ImageView imageViewSource = getActivity().findViewById(R.id.ImageViewSource);
		if (imageViewSource != null) {
			imageViewSource.setVisibility(View.GONE);
		}
	}


	/**
	 * Shows the marker's source icon and its time in the activity's views. A null marker or
	 * missing tag leaves them unchanged.
	 */
	private void DisplayLocationInfo(Marker marker) {

		if (marker == null) {
			return;
		}

		LocationHistory locationHistory = (LocationHistory) marker.getTag();

		if (locationHistory == null) {
			return;
		}

		int drawable;
		switch (locationHistory.getSourceType()) {
			case 1:
				drawable = R.drawable.ic_icon_location_history;
				break;
			case 2:
				drawable = R.drawable.ic_wifi_history;
				break;
			default:
				drawable = R.drawable.ic_cell_tower_history;
		}

		ImageView imageViewSource = getActivity().findViewById(R.id.ImageViewSource);
		if (imageViewSource != null) {
			imageViewSource.setImageDrawable(ContextCompat.getDrawable(getActivity(), drawable));
			imageViewSource.setVisibility(View.VISIBLE);
		}


		String GPSDate = locationHistory.getGPSDate();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		// This label always uses 12-hour time, while the marker snippets follow the device's
		// 24-hour setting.
		SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a");
		String sDate = "";

		try {
			// If parsing fails, sDate stays empty, so the time view is shown with blank text.
			sDate = dateFormat.format(sdf.parse(GPSDate));
		} catch (Exception ex) {
			Timber.e("Error when parsing date: %s", ex.getMessage());
		}

		TextView textViewTime = getActivity().findViewById(R.id.TextViewTime);
		if (textViewTime != null) {
			textViewTime.setVisibility(View.VISIBLE);
			textViewTime.setText(sDate);
		}
	}
}
