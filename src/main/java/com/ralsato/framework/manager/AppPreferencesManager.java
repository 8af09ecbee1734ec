/*
 * Wraps the app's default SharedPreferences file in typed getters and setters, each pairing a
 * string key with a default that is returned while the key is absent. Most writes use apply, which
 * updates memory at once and queues the disk write; the endpoint setter uses commit instead. Lists
 * and maps are stored as Gson JSON strings and read back through TypeToken types. The announcement
 * methods share a stored last-read version and a lazily stamped end date, so showAnnouncement and
 * setAnnouncementRead work as a pair. Registered listeners hear about changes to any key in that
 * same file.
 */
package com.ralsato.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsato.framework.api.model.Analytics;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppPreferencesManager {

	public enum Units {
		metric, imperial
	}

	/**
	 * Each constant carries the int saved under the endpoint key; the constructor values equal the
	 * ordinals (0, 1, 2), so the number written by getValue and the ordinal comparison in
	 * getServerEnv read back the same constant.
	 */
	public enum ServerEnv{

		PRODUCTION(0),
		QA(1),
		PREPROD(2);

		int value;

		ServerEnv(int value){
			this.value = value;
		}

		int getValue(){
			return this.value;
		}

		/**
		 * Maps a stored int back to a constant: 1 gives QA, 2 gives PREPROD, and any other number,
		 * including 0, negatives or something like 7, falls back to PRODUCTION.
		 */
		public static ServerEnv getServerEnv(int value){
			if(value == QA.ordinal()){
				return  QA;
			}
			else if(value == PREPROD.ordinal()){
				return  PREPROD;
			}
			return PRODUCTION;
		}
	}

	/**
	 * Preference keys; renaming any of these strings leaves values already saved under the old key
	 * unreachable, so reads fall back to their defaults.
	 */
	private final String UNITS_KEY = "app.units";
	private final String SHOW_MY_LOCATION_KEY = "app.show_my_location";
	private final String SHOW_SATELLITE_VIEW = "app.show.satellite_view";
	private final String PRIMARY_USER_KEY = "app.primary_user";
	private final String LOGIN_ERROR_KEY = "app.login_error";
	private final String TRACKING_MODE_ALERT = "app.tracking.mode.alert";
	private final String REFRESH_LOCATION_PROMPT = "app.refresh.location.prompt";
	private final String DASHBOARD_COMMAND = "app.dashboard_command";
	private final String CURRENT_END_POINT_SERVER = "app.endpoint.server";
	private final String LAST_TIME_MAP_REQUEST= "app.last_time_map_request";
	private final String LAST_TIME_NOTIFICATIONS_CHECK = "app.last_time_notifications_check";
	public final String LAST_NOTIFICATIONS_COUNTER = "app.last_notifications_counter";
	private final String REFRESH_SAFEZONES_LIST = "app.refresh_safezones_list";
	private final String SHOW_MAP_VIEW_FOR_DEVICE = "app.show_map_view_for_device";
	private final String APP_ANALYTICS_LIST = "app.anals_list";
	private final String LAST_TIME_APP_NOTIFICATIONS_CHECK = "app.last_time_app_notifications_checking";
	private final String APP_NOTIFICATIONS_VIEW_CLOSED_BY_USER = "app.app_notifications_close_by_user";
	private final String APP_SUPPORT_FULL_LOGS = "app;support.full_logs";
	private final String SHOW_REPEATING_TASKS = "gabb.show.repeating_tasks";
	private final String SHOW_GABB_WATCH_MAX = "gabb.show.gabb_watch_max";
	private final String SETUP_GABB_ID = "gabb;setup_gabb_id";

	private final Context context;
	private static final String APP_FIRST_LAUNCH = "app_first_launch";
	private static final String SELECTED_DEVICE_TYPE_POSITION = "selected_device_type_position";
	private static final String SELECTED_LANGUAGE = "selected_language";
	private static final String APP_NEEDS_PUSH_REGISTRATION = "app_needs_push_registration";
	private final String mDefaultLanguageCode;

	private final SharedPreferences mDefaultSharedPreferences;
	private final Gson mGson;
	private final ServerEnv mCurrentEndPointServer;

	/**
	 * Announcement version codes; a version's position here selects its start time in
	 * ANNOUNCEMENT_START_DATES, so both must keep the same length and order (version 2 pairs with
	 * 0L, version 3 with the second entry).
	 */
	private final ArrayList<Integer> ANNOUNCEMENT_VERSIONS = new ArrayList<Integer>() {{
		add(2);

		add(3);
	}};
	/**
	 * Local offset from UTC in milliseconds, raw offset plus the zone's DST amount, added whether
	 * or not DST is in effect right now; a UTC-6 zone with one hour of DST gives -21600000 +
	 * 3600000 = -18000000.
	 */
	private final long timeOffset = TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
	/**
	 * Start instants in milliseconds, compared against the current time shifted by timeOffset; 0L
	 * puts the first version's start in the past for any clock.
	 */
	private final long[] ANNOUNCEMENT_START_DATES = new long[] {0L,1716184800000L};
	private final String ANNOUNCEMENT_END_DATE = "gabb.announcement_end_date.app";
	private final String ANNOUNCEMENT_LAST_READ_VERSION = "gabb.announcement_last_read.app";

	/**
	 * The context is kept for methods that look up the default preferences again;
	 * defaultLanguageCode is what getSelectedLanguage returns when no language is stored.
	 */
	public AppPreferencesManager(Context context, String defaultLanguageCode, ServerEnv EndPointServer) {
		this.context = context;
		mDefaultLanguageCode = defaultLanguageCode;
		mCurrentEndPointServer = EndPointServer;

		mDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		mGson = new Gson();

	}

	/**
	 * Looks up the default preferences again from the kept context rather than using the cached
	 * field; both resolve to the same default file for that context.
	 */
	public boolean isSkipButtonInSetupGabbId(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		return sharedPreferences.getBoolean(SETUP_GABB_ID, false);
	}

	public Units getUnits() {
		String unit = mDefaultSharedPreferences.getString(UNITS_KEY, Units.metric.name());

		// Units.valueOf throws IllegalArgumentException unless the stored text is exactly metric
		// or imperial, the only names updateUnits writes.
		return Units.valueOf(unit);
	}

	public void updateUnits(Units units) {
		mDefaultSharedPreferences.edit().putString(UNITS_KEY, units.name()).apply();
	}

	/**
	 * Lets callers tell a stored value from a missing key, which the getters cannot do because
	 * they return their default in both cases.
	 */
	public boolean isSet(String key)
	{
		return mDefaultSharedPreferences.contains(key);
	}

	public void setToImperial()
	{
		updateUnits(Units.imperial);
	}


	public void setToMetric()
	{
		updateUnits(Units.metric);
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}

	public boolean isShowMyLocationEnabled(){
		return mDefaultSharedPreferences.getBoolean(SHOW_MY_LOCATION_KEY, true);
	}

	public void setShowMyLocationEnabled(boolean enable){
		mDefaultSharedPreferences.edit().putBoolean(SHOW_MY_LOCATION_KEY, enable).apply();
	}

	public boolean isSatelliteEnabled(){
		return mDefaultSharedPreferences.getBoolean(SHOW_SATELLITE_VIEW, false);
	}

	public void setSatelliteEnabled(boolean enable){
		mDefaultSharedPreferences.edit().putBoolean(SHOW_SATELLITE_VIEW, enable).apply();
	}


	public String getSelectedLanguage() {
		String selectedLanguage = mDefaultSharedPreferences.getString(SELECTED_LANGUAGE, "");
		// An empty string counts as unset, so storing "" through setSelectedLanguage brings back
		// the constructor's default language.
		if(!TextUtils.isEmpty(selectedLanguage)) {
			return selectedLanguage;
		}
		return mDefaultLanguageCode;
	}

	public void setSelectedLanguage(String selectedLanguage) {
		mDefaultSharedPreferences.edit().putString(SELECTED_LANGUAGE, selectedLanguage).apply();
	}

	/**
	 * Reading consumes the flag: the first call returns true and writes false, and every later
	 * call returns false, so calling this only to peek loses the first-launch answer.
	 */
	public boolean isAppFirstLaunch() {
		SharedPreferences prefs = mDefaultSharedPreferences;
		boolean firstLaunch = prefs.getBoolean(APP_FIRST_LAUNCH, true);
		prefs.edit().putBoolean(APP_FIRST_LAUNCH, false).apply();
		return firstLaunch;
	}

	public int getSelectedDeviceTypePosition() {
		return mDefaultSharedPreferences.getInt(SELECTED_DEVICE_TYPE_POSITION, 0);
	}

	public void setSelectedDeviceTypePosition(int selectedDeviceTypePosition) {
		mDefaultSharedPreferences.edit().putInt(SELECTED_DEVICE_TYPE_POSITION, selectedDeviceTypePosition).apply();
	}

	public boolean isPrimaryUser(){
		return mDefaultSharedPreferences.getBoolean(PRIMARY_USER_KEY, false);
	}

	public void setPrimaryUser(boolean primaryUser){
		mDefaultSharedPreferences.edit().putBoolean(PRIMARY_USER_KEY, primaryUser).apply();
	}

	public boolean isLoginError(){
		return mDefaultSharedPreferences.getBoolean(LOGIN_ERROR_KEY, false);
	}

	public void setLoginError(boolean loginError){
		mDefaultSharedPreferences.edit().putBoolean(LOGIN_ERROR_KEY, loginError).apply();
	}

	public boolean isTime24HoursFormat() {
		return mDefaultSharedPreferences.getBoolean("time_format", true);
	}
	public void setTime24HoursFormat(boolean time24HoursFormat) {
		mDefaultSharedPreferences.edit().putBoolean("time_format", time24HoursFormat).apply();
	}
	public boolean isTrackingModeAlert() {
		return mDefaultSharedPreferences.getBoolean(TRACKING_MODE_ALERT, true);
	}

	public void setTrackingModeAlert(boolean trackingModeAlert){
		mDefaultSharedPreferences.edit().putBoolean(TRACKING_MODE_ALERT, trackingModeAlert).apply();
	}

	public boolean isRefreshLocationPrompt() {
		return mDefaultSharedPreferences.getBoolean(REFRESH_LOCATION_PROMPT, true);
	}

	public void setRefreshLocationPrompt(boolean refreshLocationPrompt){
		mDefaultSharedPreferences.edit().putBoolean(REFRESH_LOCATION_PROMPT, refreshLocationPrompt).apply();
	}

	public int getDashBoardCommand() {
		// -1 is returned when no command has been stored.
		return mDefaultSharedPreferences.getInt(DASHBOARD_COMMAND, -1);
	}

	public void setDashBoardCommand(int command){
		mDefaultSharedPreferences.edit().putInt(DASHBOARD_COMMAND, command).apply();
	}

	public long getLastTimeMapRequest() {
		return mDefaultSharedPreferences.getLong(LAST_TIME_MAP_REQUEST, 0);
	}

	public void setLastTimeMapRequest(long lastTimeMapRequest){
		mDefaultSharedPreferences.edit().putLong(LAST_TIME_MAP_REQUEST, lastTimeMapRequest).apply();
	}

	public ServerEnv getCurrentEndpointServer() {
		// A missing key reads as PRODUCTION's ordinal 0 and therefore maps to PRODUCTION.
		return ServerEnv.getServerEnv(mDefaultSharedPreferences.getInt(CURRENT_END_POINT_SERVER, ServerEnv.PRODUCTION.ordinal()));
	}

	public boolean isProductionEndPoint(){
		return getCurrentEndpointServer() == ServerEnv.PRODUCTION;
	}

	public boolean isPreProductionEndPoint(){
		return getCurrentEndpointServer() == ServerEnv.PREPROD;
	}

	public boolean isQAEndPoint(){
		return getCurrentEndpointServer() == ServerEnv.QA;
	}

	public void setCurrentEndpointServer(ServerEnv currentEndpointServer){
		// commit writes to disk synchronously before returning, unlike the apply used elsewhere,
		// so the new endpoint is persisted by the time this call ends.
		mDefaultSharedPreferences.edit().putInt(CURRENT_END_POINT_SERVER, currentEndpointServer.getValue()).commit();
	}

	public long getLastTimeNotificationsChecking() {
		return mDefaultSharedPreferences.getLong(LAST_TIME_NOTIFICATIONS_CHECK, 0);
	}

	public void setLastTimeNotificationsChecking(long lastTimeNotificationsChecking){
		mDefaultSharedPreferences.edit().putLong(LAST_TIME_NOTIFICATIONS_CHECK, lastTimeNotificationsChecking).apply();
	}

	public int getLastNotificationsCounter() {
		return mDefaultSharedPreferences.getInt(LAST_NOTIFICATIONS_COUNTER, 0);
	}

	public void setLastNotificationsCounter(int lastNotificationsCounter){
		mDefaultSharedPreferences.edit().putInt(LAST_NOTIFICATIONS_COUNTER, lastNotificationsCounter).apply();
	}

	public boolean isRefreshSafezoneList() {
		return mDefaultSharedPreferences.getBoolean(REFRESH_SAFEZONES_LIST, true);
	}

	public void setRefreshSafezoneList(boolean refreshSafezoneList){
		mDefaultSharedPreferences.edit().putBoolean(REFRESH_SAFEZONES_LIST, refreshSafezoneList).apply();
	}

	public boolean needsPushRegistration() {
		return mDefaultSharedPreferences.getBoolean(APP_NEEDS_PUSH_REGISTRATION, true);
	}

	public void setNeedsPushRegistration(boolean needsPushRegistration) {
		mDefaultSharedPreferences.edit().putBoolean(APP_NEEDS_PUSH_REGISTRATION, needsPushRegistration).apply();
	}

	public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mDefaultSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mDefaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * A missing or empty entry yields a new empty list; a list saved as null serializes to the
	 * text null, which Gson parses back to null rather than an empty list.
	 */
	public ArrayList<Analytics> getUnSyncedAnalytics(){
		String analyticsJson = mDefaultSharedPreferences.getString(APP_ANALYTICS_LIST, "");
		if(!TextUtils.isEmpty(analyticsJson)){

			Type type = new TypeToken<ArrayList<Analytics>>(){}.getType();
			return mGson.fromJson(analyticsJson, type);
		}

		return new ArrayList<>();
	}

	/**
	 * synchronized only orders calls to this setter on the same instance; the getter is not
	 * synchronized, so a read-modify-write sequence by a caller is not covered by it.
	 */
	public synchronized void setUnSyncedAnalytics(ArrayList<Analytics> analytics){
		mDefaultSharedPreferences.edit().putString(APP_ANALYTICS_LIST, mGson.toJson(analytics)).apply();
	}

	public int getMapViewForDevice() {
		return mDefaultSharedPreferences.getInt(SHOW_MAP_VIEW_FOR_DEVICE, -1);
	}

	public void setMapViewForDevice(int showViewForDevice){
		mDefaultSharedPreferences.edit().putInt(SHOW_MAP_VIEW_FOR_DEVICE, showViewForDevice).apply();
	}

	public long getLastTimeAppNotificationsChecking() {
		return mDefaultSharedPreferences.getLong(LAST_TIME_APP_NOTIFICATIONS_CHECK, 0);
	}

	public void setLastTimeAppNotificationsChecking(long lastTimeAppNotificationsChecking){
		mDefaultSharedPreferences.edit().putLong(LAST_TIME_APP_NOTIFICATIONS_CHECK, lastTimeAppNotificationsChecking).apply();
	}

	public boolean isAppNotificationsCloseByUser() {
		return mDefaultSharedPreferences.getBoolean(APP_NOTIFICATIONS_VIEW_CLOSED_BY_USER, false);
	}

	public void setAppNotificationsCloseByUser(boolean bIsAppNotificationsCloseByUser){
		mDefaultSharedPreferences.edit().putBoolean(APP_NOTIFICATIONS_VIEW_CLOSED_BY_USER, bIsAppNotificationsCloseByUser).apply();
	}

	public boolean isFullLogs() {
		// Defaults to true until something stores false.
		return mDefaultSharedPreferences.getBoolean(APP_SUPPORT_FULL_LOGS, true);
	}

	public void setFullLogs(boolean bFullLogs){
		mDefaultSharedPreferences.edit().putBoolean(APP_SUPPORT_FULL_LOGS, bFullLogs).apply();
	}

	public boolean areRepeatingTasksEnabled() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		return sharedPreferences.getBoolean(SHOW_REPEATING_TASKS, false);
	}

	public void setRepeatingTasksEnabled(boolean bEnabled){
		PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(SHOW_REPEATING_TASKS, bEnabled).apply();
	}

	public boolean isGabbWatchMaxMustBeShown() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		return sharedPreferences.getBoolean(SHOW_GABB_WATCH_MAX, true);
	}

	public void setGabbWatchMaxMustBeShown(boolean bEnabled){
		PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(SHOW_GABB_WATCH_MAX, bEnabled).apply();
	}

	/**
	 * Static so it can run without an instance; Integer keys become JSON object names. Within one
	 * editor, removals are applied before puts, so the key ends up holding the new JSON.
	 */
	public static void saveDeviceListManualRefresh(Context context, Map<Integer, Long> inputMap){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null){
			Gson gson = new Gson();
			String jsonString = gson.toJson(inputMap);
			prefs.edit().remove("LastRefreshTimexMap").putString("LastRefreshTimexMap", jsonString).apply();
		}
	}

	/**
	 * Returns an empty map when nothing is stored; if parsing throws, the stack trace is printed
	 * and the still-empty map is returned. The TypeToken turns the JSON name strings back into
	 * Integer keys.
	 */
	public static Map<Integer, Long> loadDeviceListManualRefresh(Context context){
		Map<Integer, Long> outputMap = new HashMap<>();
		SharedPreferences pSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		try{
			if (pSharedPref != null){
				Gson gson = new Gson();
				String jsonString = pSharedPref.getString("LastRefreshTimexMap", "");
				if (TextUtils.isEmpty(jsonString)){
					return outputMap;
				}
				Type type = new TypeToken<HashMap<Integer, Long>>(){}.getType();
				outputMap = gson.fromJson(jsonString, type);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return outputMap;
	}

	public void setSkipButtonInSetupGabbId(boolean bSkip){
		PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(SETUP_GABB_ID, bSkip).apply();
	}

	/**
	 * Returns true only when the stored last-read version is below versionCode (a missing key
	 * reads as Integer.MIN_VALUE, so any version qualifies), that version's start time has passed,
	 * and today is before the stored end date. The end date is stamped 60 days ahead on the first
	 * call that gets this far and is kept until setAnnouncementRead clears it.
	 */
	public boolean showAnnouncement(int versionCode) {

		boolean showAnnouncement = false;

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);

		int lastReadVersion = sharedPreferences.getInt(ANNOUNCEMENT_LAST_READ_VERSION, Integer.MIN_VALUE);

		if (lastReadVersion < versionCode) {

			// versionCode must appear in ANNOUNCEMENT_VERSIONS for the index to select a start
			// time; version 3 sits at index 1 and uses the second entry.
			if(ANNOUNCEMENT_START_DATES[ANNOUNCEMENT_VERSIONS.indexOf(versionCode)] < System.currentTimeMillis() + timeOffset){

				Date d = new Date();

				// Only the day is formatted, so the parsed end date is local midnight at the start
				// of that day; a window stamped on day D stays open until midnight starting day
				// D+60.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault(Locale.Category.FORMAT));
				String announcementEndDate = sharedPreferences.getString(ANNOUNCEMENT_END_DATE, "");
				if (announcementEndDate.isEmpty()) {
					Calendar c = Calendar.getInstance();
					c.setTime(d);
					c.add(Calendar.DAY_OF_YEAR, 60); // Adding 60 days
					announcementEndDate = df.format(c.getTime());
					sharedPreferences.edit().putString(ANNOUNCEMENT_END_DATE, announcementEndDate).apply();
				}
				try {
					Date anDate = df.parse(announcementEndDate);
					showAnnouncement = d.before(anDate);
				} catch (ParseException e) {
					showAnnouncement = false;
				}
			}
		}
		return showAnnouncement;
	}

	/**
	 * Clearing the end date to an empty string makes the next newer version start a fresh 60-day
	 * window on its first eligible check.
	 */
	public void setAnnouncementRead(int readVersion){
		PreferenceManager.getDefaultSharedPreferences(this.context).edit().
				putInt(ANNOUNCEMENT_LAST_READ_VERSION, readVersion).
				putString(ANNOUNCEMENT_END_DATE, "").apply();
	}

}
