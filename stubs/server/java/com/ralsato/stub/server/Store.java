/*
 * Holds one instance of each area's in-memory data, plus a picture map and the country list. The
 * country list is built once from the ISO regions that have a dialling code. setCountries replaces
 * it whole.
 */
package com.ralsato.stub.server;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

/** What the stub server holds. Tests read and write it directly from the same JVM. */
public final class Store {

    private volatile List<Country> countries = buildCountries();

    // Accounts and sessions (AccountRoutes)
    private final Accounts accounts = new Accounts();

    public Accounts accounts() {
        return accounts;
    }

    // Devices area: the users' devices, their settings, commands and reports
    private final Devices devices = new Devices();

    public Devices devices() {
        return devices;
    }

    // Planner and health
    private final PlannerHealthStore plannerHealth = new PlannerHealthStore();

    public PlannerHealthStore plannerHealth() {
        return plannerHealth;
    }

    public List<Country> countries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = List.copyOf(countries);
    }

    /** The id of the country with this ISO 3166 alpha-2 code, e.g. countryId("US"). */
    public int countryId(String isoCode) {
        for (Country country : countries) {
            if (country.countryCode().equalsIgnoreCase(isoCode)) {
                return country.id();
            }
        }
        throw new NoSuchElementException("No country " + isoCode);
    }

    // Carrier entitlement (CarrierRoutes)
    private final Carrier carrier = new Carrier();

    public Carrier carrier() {
        return carrier;
    }

    // Contacts, friend requests, safe zones (ContactData) and pictures (ContactRoutes)
    private final ContactData contactData = new ContactData();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    public ContactData contactData() {
        return contactData;
    }

    /** A picture's bytes by key ("user/<id>", "contact/<id>", "device/<id>"), or null. */
    public byte[] picture(String key) {
        return pictures.get(key);
    }

    /** Keeps a picture under key; null bytes forget it. */
    public void putPicture(String key, byte[] bytes) {
        if (bytes == null) {
            pictures.remove(key);
        } else {
            pictures.put(key, bytes);
        }
    }

    /** Reference data: every ISO region with a dialling code, sorted by English name, ids 1..n. */
    private static List<Country> buildCountries() {
        PhoneNumberUtil phone = PhoneNumberUtil.getInstance();
        List<String[]> regions = new ArrayList<>();
        for (String region : Locale.getISOCountries()) {
            if (phone.getSupportedRegions().contains(region) && phone.getCountryCodeForRegion(region) != 0) {
                regions.add(new String[] {region, new Locale("", region).getDisplayCountry(Locale.ENGLISH)});
            }
        }
        Collator byName = Collator.getInstance(Locale.ENGLISH);
        regions.sort(Comparator.comparing((String[] r) -> r[1], byName));
        List<Country> result = new ArrayList<>();
        for (String[] r : regions) {
            result.add(new Country(result.size() + 1, r[1], r[0], phone.getCountryCodeForRegion(r[0])));
        }
        return List.copyOf(result);
    }

    // Messages: chats, files, preset messages, announcements (MessageRoutes)
    private final Messages messages = new Messages();

    public Messages messages() {
        return messages;
    }

    // Watch settings and a device's profile: its call log (WatchRoutes)
    private final WatchRoutes watch = new WatchRoutes();

    public WatchRoutes watch() {
        return watch;
    }

    // Calls and their signalling channels (CallRoutes)
    private final Calls calls = new Calls();

    public Calls calls() {
        return calls;
    }
}
